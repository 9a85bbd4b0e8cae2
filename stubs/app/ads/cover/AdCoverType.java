/* Stand-in for the ad library's cover ad types: the type names an AdSource carries. */
package app.ads.cover;

public final class AdCoverType {

    public static final String BANNER = "cover_banner";
    public static final String EXIT = "cover_exit";
    public static final String INTERSTITIAL = "cover_interstitial";
    public static final String REWARDED = "cover_rewarded";

    private AdCoverType() {
    }
}
