/* Stand-in for the ad library's id switch: no id provider is set up, so the default ids are used. */
package app.ads.config.ids;

public final class AdConfigFlag {

    private AdConfigFlag() {
    }

    public static boolean useDefaultId() {
        return true;
    }
}
