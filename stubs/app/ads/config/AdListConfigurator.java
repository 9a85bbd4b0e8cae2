/* Stand-in for the ad library's list configurator, which orders a placement's ad sources by a
   remote list config. Without a remote config the list keeps the order the builder gave it. */
package app.ads.config;

import com.zjsoft.baseadlib.ads.AdSource;

import java.util.ArrayList;

public final class AdListConfigurator {

    private AdListConfigurator() {
    }

    public static void configureBannerList(String config, ArrayList<AdSource> sources) {
    }

    public static void configureExitList(String config, ArrayList<AdSource> sources) {
    }

    public static void configureInterstitialList(String config, ArrayList<AdSource> sources) {
    }

    public static void configureRewardedList(String config, ArrayList<AdSource> sources) {
    }
}
