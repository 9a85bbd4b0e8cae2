/* Stand-in for the ad library's network ad types: the type names an AdSource carries. */
package app.ads.network;

public final class AdNetworkType {

    public static final String BANNER = "network_banner";
    public static final String EXIT = "network_exit";
    public static final String INTERSTITIAL = "network_interstitial";
    public static final String REWARDED = "network_rewarded";

    private AdNetworkType() {
    }
}
