/*
 * Builds ordered lists of AdSource entries, each a placement type, a tag and an AdConfig parameter
 * bundle, for named ad positions. The public methods pair a position key with a fixed set of unit
 * ids and hand them to one of four private builders: banner, exit, interstitial or rewarded. Each
 * builder appends network entries tagged "h", "m" and "r" in that order. Between them it places
 * icon or cover entries when their ids are non-empty. It then passes the finished list to
 * AdListConfigurator, with either the caller's customConfig string or the list config
 * AdDisplayUtils returns for the position key. All methods are static and share no state.
 */
package app.ads.config;

import android.content.Context;
import android.text.TextUtils;

import app.ads.config.AdDisplayUtils;
import app.ads.config.ids.AdConfigFlag;
import app.ads.config.ids.AdIdProvider;
import app.ads.config.unit.AdPositionKey;
import app.ads.config.unit.BannerAdUnit;
import app.ads.config.unit.BannerCoverUnit;
import app.ads.config.unit.BannerIconUnit;
import app.ads.config.unit.ExitAdUnit;
import app.ads.config.unit.ExitCoverUnit;
import app.ads.config.unit.InsightAdUnit;
import app.ads.config.unit.InsightIconUnit;
import app.ads.config.unit.InterstitialAdUnit;
import app.ads.config.unit.InterstitialIconUnit;
import app.ads.config.unit.NativeAdUnit;
import app.ads.config.unit.NativeCoverUnit;
import app.ads.config.unit.NativeIconUnit;
import app.ads.config.unit.RewardedAdUnit;
import app.ads.config.unit.RewardedCoverUnit;
import app.ads.config.unit.RewardedIconUnit;
import app.ads.config.unit.RewardedIdUnit;
import app.ads.network.AdNetworkType;
import app.ads.icon.AdIconType;
import app.ads.cover.AdCoverType;
import app.ads.layout.AdLayoutType;

import com.zjsoft.baseadlib.ads.AdConfig;
import com.zjsoft.baseadlib.ads.AdSource;

import java.util.ArrayList;

public class AdConfigBuilder {
    /**
     * Branches on the account type AdDisplayUtils reports for the context. Cases 1, 2 and default
     * all return the same literal, so every account type gets the same publisher id.
     */
    public static String getPublisherId(Context context) {
        switch (AdDisplayUtils.getAccountType(context)) {
            case 1:
                return "pub-3940256099942544";
            case 2:
                return "pub-3940256099942544";
            default:
                return "pub-3940256099942544";
        }
    }
    /**
     * Passes -1f as the icon size, which buildBannerAdList treats as "not given", so the icon
     * entry gets no "icon_size" parameter.
     */
    public static ArrayList<AdSource> buildBannerAds(Context context, int layoutId, int rootLayoutId, String customConfig) {
        return buildBannerAdsWithIcon(context, layoutId, rootLayoutId, customConfig, -1f);
    }
    /**
     * Uses the same -1f icon sentinel as buildBannerAds, but goes through the report position's
     * builder.
     */
    public static ArrayList<AdSource> buildReportAds(Context context, int layoutId, int rootLayoutId, String customConfig) {
        return buildReportAdsWithIcon(context, layoutId, rootLayoutId, customConfig, -1f);
    }
    /**
     * Passes null for the second and third interstitial units. The list therefore holds the "h"
     * interstitial entry plus the icon and cover entries when their ids are non-empty, at most
     * three entries before configuration. The key is not "AD_INTERSTITIAL", so no "adx_id" is set.
     */
    public static ArrayList<AdSource> buildRewardedFailedAds(Context context, String customConfig, boolean forChild) {
        return buildInterstitialAdList(context, customConfig, forChild, new AdPositionKey("I_Rewarded_failed"), new InterstitialAdUnit("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1"), new NativeAdUnit("xxxxxxxxxxxxxxx_xxxxxxxxxxxxxx"), null, new InterstitialIconUnit("INTERSTITIAL_ICON_ID_1"), new InsightIconUnit("INSIGHT_ICON_ID_1"), new InsightAdUnit("INSIGHT_AD_ID_1"), null);
    }
    /**
     * "R_V_UnlockPet" is the one rewarded key for which buildRewardedAdList adds an "adx_id"
     * parameter to the first entry.
     */
    public static ArrayList<AdSource> buildUnlockPetAds(Context context, String customConfig, boolean forChild) {
        return buildRewardedAdList(context, customConfig, forChild, new AdPositionKey("R_V_UnlockPet"), new RewardedAdUnit("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1"), new RewardedIconUnit("xxxxxxxxxxxxxxx_xxxxxxxxxxxxxx"), new RewardedAdUnit("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1"), new RewardedIdUnit("REWARDED_PLACEMENT_ID"), new RewardedCoverUnit("REWARDED_COVER_ID"), new RewardedAdUnit("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1"));
    }
    /**
     * Native ads are built by the banner builder under the "AD_B" key, via buildNativeAdsWithIcon
     * with the -1f icon sentinel.
     */
    public static ArrayList<AdSource> buildNativeAds(Context context, int layoutId, int rootLayoutId, String customConfig) {
        return buildNativeAdsWithIcon(context, layoutId, rootLayoutId, customConfig, -1f);
    }
    /**
     * Uses the "AD_R_N" key, so no_click_area and the fallback list config are looked up under
     * that key. Any iconSize other than -1f is stored on the icon entry.
     */
    public static ArrayList<AdSource> buildBannerAdsWithIcon(Context context, int layoutId, int rootLayoutId, String customConfig, float iconSize) {
        return buildBannerAdList(context, layoutId, rootLayoutId, customConfig, iconSize, new AdPositionKey("AD_R_N"), new BannerAdUnit("YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2"), new BannerIconUnit("xxxxxxxxxxxxxxx_xxxxxxxxxxxxxx"), new BannerAdUnit("YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2"), new NativeCoverUnit("NATIVE_COVER_ID_1"), new BannerCoverUnit("BANNER_COVER_ID_1"), null, new BannerAdUnit("YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2"));
    }
    /**
     * Uses the same banner unit ids as buildBannerAdsWithIcon; only the position key and the
     * native cover id differ.
     */
    public static ArrayList<AdSource> buildReportAdsWithIcon(Context context, int layoutId, int rootLayoutId, String customConfig, float iconSize) {
        return buildBannerAdList(context, layoutId, rootLayoutId, customConfig, iconSize, new AdPositionKey("R_N_Report"), new BannerAdUnit("YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2"), new BannerIconUnit("xxxxxxxxxxxxxxx_xxxxxxxxxxxxxx"), new BannerAdUnit("YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2"), new NativeCoverUnit("NATIVE_COVER_ID_2"), new BannerCoverUnit("BANNER_COVER_ID_1"), null, new BannerAdUnit("YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2"));
    }
    /**
     * Uses its own unit ids and the "AD_B" key. The key decides which no_click_area and list
     * config AdDisplayUtils returns.
     */
    public static ArrayList<AdSource> buildNativeAdsWithIcon(Context context, int layoutId, int rootLayoutId, String customConfig, float iconSize) {
        return buildBannerAdList(context, layoutId, rootLayoutId, customConfig, iconSize, new AdPositionKey("AD_B"), new BannerAdUnit("YOUR_AD_UNIT_ID_3", "YOUR_AD_UNIT_ID_3", "YOUR_AD_UNIT_ID_3"), new BannerIconUnit("xxxxxxxxxxxxxxx_xxxxxxxxxxxxxxx"), new BannerAdUnit("YOUR_AD_UNIT_ID_3", "YOUR_AD_UNIT_ID_3", "YOUR_AD_UNIT_ID_3"), new NativeCoverUnit("NATIVE_COVER_ID_3"), new BannerCoverUnit("BANNER_COVER_ID_2"), new NativeIconUnit("NATIVE_ICON_ID"), new BannerAdUnit("YOUR_AD_UNIT_ID_3", "YOUR_AD_UNIT_ID_3", "YOUR_AD_UNIT_ID_3"));
    }
    /**
     * All three interstitial units are non-null here, so the list gets "h", "m" and "r" entries.
     * "I_Insight" is not "AD_INTERSTITIAL", so neither "adx_id" nor "adc_id" is added.
     */
    public static ArrayList<AdSource> buildInsightAds(Context context, String customConfig, boolean forChild) {
        return buildInterstitialAdList(context, customConfig, forChild, new AdPositionKey("I_Insight"), new InterstitialAdUnit("YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4"), new NativeAdUnit("xxxxxxxxxxxxxxx_xxxxxxxxxxxxxx"), new InterstitialAdUnit("YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4"), new InterstitialIconUnit("INTERSTITIAL_ICON_ID_2"), new InsightIconUnit("INSIGHT_ICON_ID_2"), new InsightAdUnit("INSIGHT_AD_ID_2"), new InterstitialAdUnit("YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4"));
    }
    /**
     * Uses the same unit ids as buildUnlockPetAds. Because the key is "R_V_Main" rather than
     * "R_V_UnlockPet", the first entry gets no "adx_id".
     */
    public static ArrayList<AdSource> buildMainRewardedAds(Context context, String customConfig, boolean forChild) {
        return buildRewardedAdList(context, customConfig, forChild, new AdPositionKey("R_V_Main"), new RewardedAdUnit("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1"), new RewardedIconUnit("xxxxxxxxxxxxxxx_xxxxxxxxxxxxxx"), new RewardedAdUnit("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1"), new RewardedIdUnit("REWARDED_PLACEMENT_ID"), new RewardedCoverUnit("REWARDED_COVER_ID"), new RewardedAdUnit("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1"));
    }

    /**
     * Passes -1f for icon size and 0f for cover width. 0f fails the coverWidth > 0 check, so none
     * of these entries carries "cover_width".
     */
    public static ArrayList<AdSource> buildExitAds(Context context, int layoutId, String customConfig) {
        return buildExitAdsWithCover(context, layoutId, customConfig, -1f, 0f);
    }
    /**
     * All exit lists use the "R_N_ExitApp" key for the no_click_area lookup and for the fallback
     * exit list config.
     */
    public static ArrayList<AdSource> buildExitAdsWithCover(Context context, int layoutId, String customConfig, float iconSize, float coverWidth) {
        return buildExitAdList(context, layoutId, customConfig, iconSize, new AdPositionKey("R_N_ExitApp"), coverWidth, new BannerAdUnit("YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2"), new ExitAdUnit("xxxxxxxxxxxxxxx_xxxxxxxxxxxxxx"), new BannerAdUnit("YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2"), new NativeCoverUnit("NATIVE_COVER_ID_4"), new ExitCoverUnit("EXIT_COVER_ID"), new BannerAdUnit("YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_2"));
    }

    /**
     * "AD_INTERSTITIAL" is the key that makes buildInterstitialAdList add "adx_id" to the "h"
     * entry and "adc_id" to the "m" entry.
     */
    public static ArrayList<AdSource> buildInterstitialAds(Context context, String customConfig, boolean forChild) {
        return buildInterstitialAdList(context, customConfig, forChild, new AdPositionKey("AD_INTERSTITIAL"), new InterstitialAdUnit("YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4"), new NativeAdUnit("xxxxxxxxxxxxxxx_xxxxxxxxxxxxxx"), new InterstitialAdUnit("YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4"), new InterstitialIconUnit("INTERSTITIAL_ICON_ID_3"), new InsightIconUnit("INSIGHT_ICON_ID_3"), new InsightAdUnit("INSIGHT_AD_ID_3"), new InterstitialAdUnit("YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_4"));
    }

    // Builds the ordered source list; an empty customConfig falls back to the position's own configuration.
    private static ArrayList<AdSource> buildBannerAdList(Context context, int layoutId, int rootLayoutId, String customConfig, float iconSize, AdPositionKey positionKey, BannerAdUnit bannerUnit, BannerIconUnit bannerIconUnit, BannerAdUnit bannerAdUnit, NativeCoverUnit nativeCoverUnit, BannerCoverUnit bannerCoverUnit, NativeIconUnit nativeIconUnit, BannerAdUnit bannerAdUnit2) {
        // Entries are appended in a fixed order: "h" banner, optional icon, "m" banner, optional
        // cover, "r" banner, then a layout entry. The configurator receives them in this order.
        ArrayList<AdSource> arrayList = new ArrayList<>();
        // Each banner network entry carries both layout ids together with the unit's adh and ads
        // ids read through its getters.
        AdConfig firstConfig = new AdConfig(bannerUnit.getAdId());
        firstConfig.getParams().putInt("layout_id", layoutId);
        firstConfig.getParams().putInt("root_layout_id", rootLayoutId);
        firstConfig.getParams().putString("adh_id", bannerUnit.getAdhId());
        firstConfig.getParams().putString("ads_id", bannerUnit.getAdsId());
        arrayList.add(new AdSource(AdNetworkType.BANNER, "h", firstConfig));
        // TextUtils.isEmpty is true for null as well as "", so an icon unit with a null id is
        // skipped just like an empty one.
        if (!TextUtils.isEmpty(bannerIconUnit.getId())) {
            AdConfig iconConfig = new AdConfig(bannerIconUnit.getId());
            iconConfig.getParams().putInt("layout_id", layoutId);
            iconConfig.getParams().putInt("root_layout_id", rootLayoutId);
            // -1.0f is the only value treated as absent. Any other value, including 0f, is stored;
            // for example iconSize 0f puts "icon_size" = 0.
            if (iconSize != -1.0f) {
                iconConfig.getParams().putFloat("icon_size", iconSize);
            }
            // no_click_area is looked up per position key, so two positions sharing unit ids can
            // still differ here.
            iconConfig.getParams().putString("no_click_area", AdDisplayUtils.getNoClickArea(context, positionKey.getKey()));
            arrayList.add(new AdSource(AdIconType.BANNER, "h", iconConfig));
        }
        AdConfig secondConfig = new AdConfig(bannerAdUnit.getAdId());
        secondConfig.getParams().putInt("layout_id", layoutId);
        secondConfig.getParams().putInt("root_layout_id", rootLayoutId);
        secondConfig.getParams().putString("adh_id", bannerAdUnit.getAdhId());
        secondConfig.getParams().putString("ads_id", bannerAdUnit.getAdsId());
        arrayList.add(new AdSource(AdNetworkType.BANNER, "m", secondConfig));
        // The cover entry holds only the two layout ids and is skipped when the native cover id is
        // null or empty.
        if (!TextUtils.isEmpty(nativeCoverUnit.getId())) {
            AdConfig coverConfig = new AdConfig(nativeCoverUnit.getId());
            coverConfig.getParams().putInt("layout_id", layoutId);
            coverConfig.getParams().putInt("root_layout_id", rootLayoutId);
            arrayList.add(new AdSource(AdCoverType.BANNER, "n", coverConfig));
        }
        AdConfig thirdConfig = new AdConfig(bannerAdUnit2.getAdId());
        thirdConfig.getParams().putInt("layout_id", layoutId);
        thirdConfig.getParams().putInt("root_layout_id", rootLayoutId);
        thirdConfig.getParams().putString("adh_id", bannerAdUnit2.getAdhId());
        thirdConfig.getParams().putString("ads_id", bannerAdUnit2.getAdsId());
        arrayList.add(new AdSource(AdNetworkType.BANNER, "r", thirdConfig));
        // The layout entry has an empty ad id and carries only the layout ids.
        AdConfig layoutConfig = new AdConfig("");
        layoutConfig.getParams().putInt("layout_id", layoutId);
        layoutConfig.getParams().putInt("root_layout_id", rootLayoutId);
        arrayList.add(new AdSource(AdLayoutType.BANNER, "n", layoutConfig));
        // A null customConfig also counts as empty, so both null and "" use the per-position
        // banner list config. The configurator runs only after every entry has been appended.
        if (TextUtils.isEmpty(customConfig)) {
            AdListConfigurator.configureBannerList(AdDisplayUtils.getBannerListConfig(context, positionKey.getKey()), arrayList);
        } else {
            AdListConfigurator.configureBannerList(customConfig, arrayList);
        }
        return arrayList;
    }

    // Layout id and cover width are only set when given (non-zero / positive).
    private static ArrayList<AdSource> buildExitAdList(Context context, int layoutId, String customConfig, float iconSize, AdPositionKey positionKey, float coverWidth, BannerAdUnit bannerUnit, ExitAdUnit exitAdUnit, BannerAdUnit bannerAdUnit, NativeCoverUnit nativeCoverUnit, ExitCoverUnit exitCoverUnit, BannerAdUnit bannerAdUnit2) {
        // Follows the same order as the banner builder but uses EXIT types and never sets
        // "root_layout_id".
        ArrayList<AdSource> arrayList = new ArrayList<>();
        AdConfig firstConfig = new AdConfig(bannerUnit.getAdId());
        if (layoutId != 0) {
            firstConfig.getParams().putInt("layout_id", layoutId);
        }
        // With buildExitAds passing 0f, this and every other cover_width check is skipped.
        if (coverWidth > 0.0f) {
            firstConfig.getParams().putFloat("cover_width", coverWidth);
        }
        firstConfig.getParams().putString("adh_id", bannerUnit.getAdhId());
        firstConfig.getParams().putString("ads_id", bannerUnit.getAdsId());
        arrayList.add(new AdSource(AdNetworkType.EXIT, "h", firstConfig));
        if (!TextUtils.isEmpty(exitAdUnit.getId())) {
            AdConfig iconConfig = new AdConfig(exitAdUnit.getId());
            if (layoutId != 0) {
                iconConfig.getParams().putInt("layout_id", layoutId);
            }
            // Uses the same -1.0f "not given" sentinel as the banner builder; only the icon entry
            // can receive "icon_size".
            if (iconSize != -1.0f) {
                iconConfig.getParams().putFloat("icon_size", iconSize);
            }
            if (coverWidth > 0.0f) {
                iconConfig.getParams().putFloat("cover_width", coverWidth);
            }
            // The no_click_area lookup uses the exit position key, and only the icon entry gets
            // it.
            iconConfig.getParams().putString("no_click_area", AdDisplayUtils.getNoClickArea(context, positionKey.getKey()));
            arrayList.add(new AdSource(AdIconType.EXIT, "h", iconConfig));
        }
        AdConfig secondConfig = new AdConfig(bannerAdUnit.getAdId());
        if (layoutId != 0) {
            secondConfig.getParams().putInt("layout_id", layoutId);
        }
        if (coverWidth > 0.0f) {
            secondConfig.getParams().putFloat("cover_width", coverWidth);
        }
        secondConfig.getParams().putString("adh_id", bannerAdUnit.getAdhId());
        secondConfig.getParams().putString("ads_id", bannerAdUnit.getAdsId());
        arrayList.add(new AdSource(AdNetworkType.EXIT, "m", secondConfig));
        // The cover entry may get "layout_id" but never "cover_width" or "icon_size".
        if (!TextUtils.isEmpty(nativeCoverUnit.getId())) {
            AdConfig coverConfig = new AdConfig(nativeCoverUnit.getId());
            if (layoutId != 0) {
                coverConfig.getParams().putInt("layout_id", layoutId);
            }
            arrayList.add(new AdSource(AdCoverType.EXIT, "n", coverConfig));
        }
        AdConfig thirdConfig = new AdConfig(bannerAdUnit2.getAdId());
        if (layoutId != 0) {
            thirdConfig.getParams().putInt("layout_id", layoutId);
        }
        if (coverWidth > 0.0f) {
            thirdConfig.getParams().putFloat("cover_width", coverWidth);
        }
        thirdConfig.getParams().putString("adh_id", bannerAdUnit2.getAdhId());
        thirdConfig.getParams().putString("ads_id", bannerAdUnit2.getAdsId());
        arrayList.add(new AdSource(AdNetworkType.EXIT, "r", thirdConfig));
        // Empty-id layout entry, like the banner builder's. When layoutId is 0 it carries no
        // parameters at all.
        AdConfig layoutConfig = new AdConfig("");
        if (layoutId != 0) {
            layoutConfig.getParams().putInt("layout_id", layoutId);
        }
        arrayList.add(new AdSource(AdLayoutType.EXIT, "n", layoutConfig));
        // A null or empty customConfig falls back to the exit list config stored for the position
        // key.
        if (TextUtils.isEmpty(customConfig)) {
            AdListConfigurator.configureExitList(AdDisplayUtils.getExitListConfig(context, positionKey.getKey()), arrayList);
        } else {
            AdListConfigurator.configureExitList(customConfig, arrayList);
        }
        return arrayList;
    }
    // The second and third units are optional; null leaves them out of the list.
    private static ArrayList<AdSource> buildInterstitialAdList(Context context, String customConfig, boolean forChild, AdPositionKey positionKey, InterstitialAdUnit interstitialAdUnit, NativeAdUnit nativeAdUnit, InterstitialAdUnit interstitialAdUnit2, InterstitialIconUnit interstitialIconUnit, InsightIconUnit insightIconUnit, InsightAdUnit insightAdUnit, InterstitialAdUnit interstitialAdUnit3) {
        ArrayList<AdSource> arrayList = new ArrayList<>();
        // Besides its own ids, the first entry records the child flag and the position key.
        AdConfig firstConfig = new AdConfig(interstitialAdUnit.getAdId());
        // The string comparison picks out "AD_INTERSTITIAL" only. When AdConfigFlag.useDefaultId()
        // is true the fixed id is used; otherwise the id comes from
        // AdIdProvider.getInterstitialId().
        if (positionKey.getKey().equals("AD_INTERSTITIAL")) {
            firstConfig.getParams().putString("adx_id", AdConfigFlag.useDefaultId() ? "YOUR_AD_UNIT_ID_4" : AdIdProvider.getInterstitialId());
        }
        // "ad_for_child" goes on the "h", "m" and "r" network entries but not on the icon or cover
        // entries.
        firstConfig.getParams().putBoolean("ad_for_child", forChild);
        firstConfig.getParams().putString("adh_id", interstitialAdUnit.getAdhId());
        firstConfig.getParams().putString("ads_id", interstitialAdUnit.getAdsId());
        firstConfig.getParams().putString("ad_position_key", positionKey.getKey());
        arrayList.add(new AdSource(AdNetworkType.INTERSTITIAL, "h", firstConfig));
        // The icon entry built from the native unit carries only the position key.
        if (!TextUtils.isEmpty(nativeAdUnit.getId())) {
            AdConfig iconConfig = new AdConfig(nativeAdUnit.getId());
            iconConfig.getParams().putString("ad_position_key", positionKey.getKey());
            arrayList.add(new AdSource(AdIconType.INTERSTITIAL, "h", iconConfig));
        }
        if (interstitialAdUnit2 != null) {
            // A null second unit skips this whole block, so no "m" entry exists and no "adc_id" is
            // stored anywhere.
            AdConfig secondConfig = new AdConfig(interstitialAdUnit2.getAdId());
            secondConfig.getParams().putBoolean("ad_for_child", forChild);
            secondConfig.getParams().putString("adh_id", interstitialAdUnit2.getAdhId());
            secondConfig.getParams().putString("ads_id", interstitialAdUnit2.getAdsId());
            secondConfig.getParams().putString("ad_position_key", positionKey.getKey());
            // Same id choice as for the first entry, but stored under "adc_id" instead of
            // "adx_id".
            if (positionKey.getKey().equals("AD_INTERSTITIAL")) {
                secondConfig.getParams().putString("adc_id", AdConfigFlag.useDefaultId() ? "YOUR_AD_UNIT_ID_4" : AdIdProvider.getInterstitialId());
            }
            arrayList.add(new AdSource(AdNetworkType.INTERSTITIAL, "m", secondConfig));
        }
        // The cover entry uses the interstitial icon unit's id and carries no parameters.
        if (!TextUtils.isEmpty(interstitialIconUnit.getId())) {
            arrayList.add(new AdSource(AdCoverType.INTERSTITIAL, "n", new AdConfig(interstitialIconUnit.getId())));
        }
        if (interstitialAdUnit3 != null) {
            // The "r" entry never gets "adx_id" or "adc_id", even for "AD_INTERSTITIAL".
            AdConfig thirdConfig = new AdConfig(interstitialAdUnit3.getAdId());
            thirdConfig.getParams().putBoolean("ad_for_child", forChild);
            thirdConfig.getParams().putString("adh_id", interstitialAdUnit3.getAdhId());
            thirdConfig.getParams().putString("ads_id", interstitialAdUnit3.getAdsId());
            thirdConfig.getParams().putString("ad_position_key", positionKey.getKey());
            arrayList.add(new AdSource(AdNetworkType.INTERSTITIAL, "r", thirdConfig));
        }
        // A null or empty customConfig uses the per-position interstitial list config.
        if (TextUtils.isEmpty(customConfig)) {
            AdListConfigurator.configureInterstitialList(AdDisplayUtils.getInterstitialListConfig(context, positionKey.getKey()), arrayList);
        } else {
            AdListConfigurator.configureInterstitialList(customConfig, arrayList);
        }
        return arrayList;
    }
    private static ArrayList<AdSource> buildRewardedAdList(Context context, String customConfig, boolean forChild, AdPositionKey positionKey, RewardedAdUnit rewardedAdUnit, RewardedIconUnit rewardedIconUnit, RewardedAdUnit rewardedAdUnit2, RewardedIdUnit rewardedIdUnit, RewardedCoverUnit rewardedCoverUnit, RewardedAdUnit rewardedAdUnit3) {
        ArrayList<AdSource> arrayList = new ArrayList<>();
        // Rewarded entries record no "ad_position_key", unlike interstitial entries.
        AdConfig firstConfig = new AdConfig(rewardedAdUnit.getAdId());
        // Only "R_V_UnlockPet" gets "adx_id". The choice is between the fixed id when
        // useDefaultId() is true and AdIdProvider.getRewardedId() otherwise.
        if (positionKey.getKey().equals("R_V_UnlockPet")) {
            firstConfig.getParams().putString("adx_id", AdConfigFlag.useDefaultId() ? "YOUR_AD_UNIT_ID_1" : AdIdProvider.getRewardedId());
        }
        firstConfig.getParams().putBoolean("ad_for_child", forChild);
        firstConfig.getParams().putString("adh_id", rewardedAdUnit.getAdhId());
        firstConfig.getParams().putString("ads_id", rewardedAdUnit.getAdsId());
        arrayList.add(new AdSource(AdNetworkType.REWARDED, "h", firstConfig));
        if (!TextUtils.isEmpty(rewardedIconUnit.getId())) {
            // The icon entry has no parameters and is skipped when the icon unit's id is null or
            // empty.
            arrayList.add(new AdSource(AdIconType.REWARDED, "h", new AdConfig(rewardedIconUnit.getId())));
        }
        // Unlike the interstitial builder, the second and third units are not null-checked, so a
        // null unit throws NullPointerException on getAdId(). Both callers in this class pass
        // non-null units.
        AdConfig secondConfig = new AdConfig(rewardedAdUnit2.getAdId());
        secondConfig.getParams().putBoolean("ad_for_child", forChild);
        secondConfig.getParams().putString("adh_id", rewardedAdUnit2.getAdhId());
        secondConfig.getParams().putString("ads_id", rewardedAdUnit2.getAdsId());
        arrayList.add(new AdSource(AdNetworkType.REWARDED, "m", secondConfig));
        // The cover entry takes its id from the RewardedIdUnit argument, carries no parameters,
        // and is tagged "n" like the other builders' covers.
        if (!TextUtils.isEmpty(rewardedIdUnit.getId())) {
            arrayList.add(new AdSource(AdCoverType.REWARDED, "n", new AdConfig(rewardedIdUnit.getId())));
        }
        // The third network entry is tagged "r" and carries the same child flag and unit ids as
        // the first two.
        AdConfig thirdConfig = new AdConfig(rewardedAdUnit3.getAdId());
        thirdConfig.getParams().putBoolean("ad_for_child", forChild);
        thirdConfig.getParams().putString("adh_id", rewardedAdUnit3.getAdhId());
        thirdConfig.getParams().putString("ads_id", rewardedAdUnit3.getAdsId());
        arrayList.add(new AdSource(AdNetworkType.REWARDED, "r", thirdConfig));
        // A null or empty customConfig falls back to the rewarded list config stored for the
        // position key.
        if (TextUtils.isEmpty(customConfig)) {
            AdListConfigurator.configureRewardedList(AdDisplayUtils.getRewardedListConfig(context, positionKey.getKey()), arrayList);
        } else {
            AdListConfigurator.configureRewardedList(customConfig, arrayList);
        }
        return arrayList;
    }
}
