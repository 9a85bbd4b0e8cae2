/*
 * Defines the hooks a host app implements for feedback dialogs, storage checks, status logging and
 * event tracking. FeedbackMailer.notifyStatus reaches sendLog through whichever handler
 * FeedbackHolder holds.
 */
package app.feedback.hook;

import android.app.Activity;
import android.content.Context;

public abstract class FeedbackHandler {
    /**
     * Receives the boolean outcome of requestFeedback and checkStorageAccess.
     */
    public interface ResultCallback{
        void onResult(boolean isGood);
    }

    public abstract void reset();

    public abstract void showFeedbackDialog(Activity activity);

    public abstract void requestFeedback(Activity activity, ResultCallback callback);

    public abstract void showDialog(Activity activity);

    public abstract void dismissDialog(Activity activity);

    public abstract void checkStorageAccess(Activity activity, ResultCallback callback);

    public abstract boolean isEnabled(Context context);

    public abstract void sendLog(Context context, String source, String log);

    public abstract void logEvent(Context context, int event);
}
