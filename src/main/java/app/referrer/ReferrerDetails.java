package app.referrer;

/**
 * What is known about how the app was installed: the referrer string the install link carried
 * ("" when there was none) and the time the install began, in seconds since the epoch.
 */
public class ReferrerDetails {
    private final String installReferrer;
    private final long installBeginTimestampSeconds;

    public ReferrerDetails(String installReferrer, long installBeginTimestampSeconds) {
        this.installReferrer = installReferrer;
        this.installBeginTimestampSeconds = installBeginTimestampSeconds;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginTimestampSeconds;
    }
}
