/* Stand-in for the ad library's icon ad types: the type names an AdSource carries. */
package app.ads.icon;

public final class AdIconType {

    public static final String BANNER = "icon_banner";
    public static final String EXIT = "icon_exit";
    public static final String INTERSTITIAL = "icon_interstitial";
    public static final String REWARDED = "icon_rewarded";

    private AdIconType() {
    }
}
