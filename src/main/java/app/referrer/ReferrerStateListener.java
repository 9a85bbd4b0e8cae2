package app.referrer;

/**
 * Hears when the referrer client is ready to answer getReferrerDetails.
 */
public interface ReferrerStateListener {

    /** The setup ended; 0 means the details can be read. */
    void onInstallReferrerSetupFinished(int responseCode);
}
