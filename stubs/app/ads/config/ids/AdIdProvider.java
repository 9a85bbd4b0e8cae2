/* Stand-in for the ad library's id provider: no ids are provided. */
package app.ads.config.ids;

public final class AdIdProvider {

    private AdIdProvider() {
    }

    public static String getInterstitialId() {
        return "";
    }

    public static String getRewardedId() {
        return "";
    }
}
