/* Stand-in for the ad library's layout ad types: the type names an AdSource carries. */
package app.ads.layout;

public final class AdLayoutType {

    public static final String BANNER = "layout_banner";
    public static final String EXIT = "layout_exit";

    private AdLayoutType() {
    }
}
