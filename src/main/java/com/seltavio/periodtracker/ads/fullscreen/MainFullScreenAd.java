/*
 * Holds one process-wide full-screen ad request for the main screen. Before replacing an existing
 * request, loadAd checks three gates: ads removed, a stored day start for once per day, and a
 * cache interval. It then builds an ADRequestList from AdConfigBuilder.buildInterstitialAds, whose
 * callbacks log events and call closeAd on the close and load-failure paths. showAd uses whatever
 * request is held and reports only whether one existed. The class reads the stored last show time
 * and last load time but writes neither.
 */
package com.seltavio.periodtracker.ads.fullscreen;

import android.app.Activity;
import android.content.Context;

import app.ads.config.AdConfigBuilder;

import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.AnalyticsTags;
import com.seltavio.periodtracker.util.EventLogger;
import com.zjsoft.baseadlib.ads.ADRequestList;

public class MainFullScreenAd {

    private static MainFullScreenAd instance;
    com.zjsoft.baseadlib.ads.d.c_2 interstitialAd = null;

    public static synchronized MainFullScreenAd getInstance() {
        if (instance == null) {
            instance = new MainFullScreenAd();
        }
        return instance;
    }

    public void loadAd(final Activity activity, boolean useCache) {

        if (GlobalPrefs.isAdsRemoved(activity)) {
            return;
        }

        // 一天只显示一次全屏广告
        long today = PeriodPrefs.DateUtils.getDayStart(System.currentTimeMillis());
        long last = GlobalPrefs.getKeyLastShowTime(activity);
        // getDayStart turns the current time into the start of its day, so this matches only when
        // the stored value is that exact day-start number. Any other stored value lets loading
        // continue.
        if (today == last) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (interstitialAd != null){
            // an already created ad is only replaced once the interval has passed
            long nextShowAdTimeInterval = AdConfig.getFullAdsCacheTime(activity);
            long currentAdLoadTime = GlobalPrefs.getPetFullAdLastLoadTime(activity);
            boolean isShowAgain = false;
            // A stored load time of 0 counts as expired. For example, with a cache time of
            // 3,600,000 and a stored load time of 1,000,000, replacement happens only once now
            // exceeds 4,600,000. When nothing is held, the interval is not checked at all.
            if(currentAdLoadTime == 0 || (currentTime > (currentAdLoadTime + nextShowAdTimeInterval))){
                isShowAgain = true;
            }
            if (!isShowAgain) {
                return;
            }
            // The old request gets a(activity), as in closeAd, and the field is then overwritten
            // by the new request below without being nulled in between.
            interstitialAd.a(activity);
        }

        EventLogger.logEvent(activity,"广告统计","MainFullScreen-initAD");
        ADRequestList ads = new ADRequestList(new com.zjsoft.baseadlib.ads.e.b_2() {
            @Override
            public void a(Context context) {
                EventLogger.logEvent(activity,"广告统计","MainFullScreen-onAdLoad");
            }

            @Override
            public void b(Context context) {
                EventLogger.logEvent(activity,"广告统计","MainFullScreen-onAdClosed");
                closeAd(activity);
            }

            @Override
            public void c(Context context) {
                EventLogger.logEvent(activity,"广告统计","MainFullScreen-onAdClick");
            }

            @Override
            public void a(Context context, com.zjsoft.baseadlib.ads.AdError2 baseAdError) {
                EventLogger.logEvent(activity,"广告统计","MainFullScreen-onAdLoadFailed");
                closeAd(activity);
            }
        });

        // useCache is passed unchanged to the config builder, and the built list fills the request
        // whose callbacks were set up above.
        ads.addAll(AdConfigBuilder.buildInterstitialAds(activity, AnalyticsTags.getInterstitialTags(activity), useCache));
        interstitialAd = new com.zjsoft.baseadlib.ads.d.c_2(activity, ads);
    }

    public boolean showAd(Context context,com.zjsoft.baseadlib.ads.fullscreen.FullScreenAd.OnShowListener aCloseListener) {
        if (interstitialAd != null) {
            interstitialAd.a(context, aCloseListener, GlobalPrefs.isDebugMode(context) && AppSettings.getInstance().showTestAds, 3000);
            return true;
        }
        return false;
    }

    public void closeAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.a(activity);
            interstitialAd = null;
        }
    }
}
