/*
 * Only the seven abstract methods must be written. A host that overrides an event method such as
 * onGoToMarket must call the matching listener itself, or that listener is no longer reached.
 */
package app.rate.callback;

/**
 * What the rate dialog tells its host. The host implements the listener methods (the first seven).
 * The dialog reports through the event methods after them, and each event method hands on to the
 * listener method of the same meaning: going to the store is the rating, a cancel is "later", an
 * error is a failure. logEvent and onDismissed do nothing unless the host overrides them.
 */
public interface RateCallback {

    void onStarSelected(int starRating);

    void onNever();

    void onLater();

    void onRate();

    void onFeedback(int rating, String feedback, String contact);

    void onRatingChanged(int rating);

    void onFailed(Throwable throwable);

    default void logEvent(String category, String action, String label) {
    }

    default void onGoToMarket() {
        onRate();
    }

    /**
     * The from argument is dropped on the way to onLater.
     */
    default void onCanceled(int from) {
        onLater();
    }

    default void onDismissed(int from) {
    }

    default void onError(Exception e) {
        onFailed(e);
    }
}
