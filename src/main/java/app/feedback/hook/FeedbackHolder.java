/*
 * Keeps one process-wide FeedbackHandler, created lazily without synchronization. The handler
 * stays null until setHandler runs, so callers such as notifyStatus must check for null.
 */
package app.feedback.hook;

public class FeedbackHolder {
    private FeedbackHandler handler;
    private static FeedbackHolder instance;

    public static FeedbackHolder getInstance() {
        if(instance == null) {
            instance = new FeedbackHolder();
        }
        return instance;
    }

    public void setHandler(FeedbackHandler handler) {
        this.handler = handler;
    }

    public FeedbackHandler getHandler() {
        return this.handler;
    }
}
