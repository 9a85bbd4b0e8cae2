/*
 * Keeps one process-wide full-screen ad request for the insight screen, created by loadAd and used
 * by showAd. loadAd builds an ADRequestList from AdConfigBuilder.buildInsightAds and wraps it in a
 * c_2 held in the singleton's field. The request's callbacks log events, and on the close and
 * load-failure paths they call closeAd, which nulls the field so the next loadAd builds a fresh
 * request. showAd reports only whether a request was held.
 */
package com.seltavio.periodtracker.ads.fullscreen;

import android.app.Activity;
import android.content.Context;

import app.ads.config.AdConfigBuilder;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.AnalyticsTags;
import com.seltavio.periodtracker.util.EventLogger;
import com.zjsoft.baseadlib.ads.ADRequestList;

public class InsightFullScreenAd {
    private static InsightFullScreenAd instance;
    /**
     * Null until loadAd builds a request and again after closeAd. Every method checks it before
     * use.
     */
    private com.zjsoft.baseadlib.ads.d.c_2 interstitialAd = null;

    public static synchronized InsightFullScreenAd getInstance() {
        if (instance == null) {
            instance = new InsightFullScreenAd();
        }
        return instance;
    }

    public boolean showAd(Context context, com.zjsoft.baseadlib.ads.fullscreen.FullScreenAd.OnShowListener aCloseListener) {
        if (interstitialAd != null) {
            // The third argument is true only when debug mode and showTestAds are both on. True is
            // returned whenever a request is held, whatever a(...) then does with it.
            interstitialAd.a(context, aCloseListener, GlobalPrefs.isDebugMode(context) && AppSettings.getInstance().showTestAds, 3000);
            return  true;
        }
        return false;
    }

    public boolean isAdLoaded(){
        boolean isLoaded = false;
        if (interstitialAd != null){
            isLoaded = interstitialAd.a();
        }
        return isLoaded;
    }
    public void loadAd(final Activity activity) {

        // loadAd returns early when ads are removed, for a new user, or when the held request
        // already reports loaded through a().
        if (GlobalPrefs.isAdsRemoved(activity)) {
            return;
        }

        if ( GlobalPrefs.isNewUser(activity)) {
            return;
        }

        boolean isLoaded = isAdLoaded();
        if (isLoaded) {
            // 广告已经加载
            return;
        }

        // A held request that does not report loaded is released here and rebuilt below, so every
        // loadAd call in that state starts the request over.
        closeAd(activity);

        EventLogger.logEvent(activity,"广告统计","InsightFullScreen-init");

        ADRequestList ads = new ADRequestList(new com.zjsoft.baseadlib.ads.e.b_2() {
            @Override
            public void a(Context context) {
                EventLogger.logEvent(activity,"广告统计","InsightFullScreen-onAdLoad");
            }

            @Override
            public void b(Context context) {
                EventLogger.logEvent(activity,"广告统计","InsightFullScreen-onAdClosed");
                closeAd(activity);
            }

            @Override
            public void c(Context context) {
                EventLogger.logEvent(activity,"广告统计","InsightFullScreen-onAdClick");
            }

            @Override
            public void a(Context context, com.zjsoft.baseadlib.ads.AdError2 baseAdError) {
                EventLogger.logEvent(activity,"广告统计","InsightFullScreen-onAdLoadFailed");
                closeAd(activity);
            }
        });

        ads.addAll(AdConfigBuilder.buildInsightAds(activity, AnalyticsTags.getInterstitialTags(activity), true));
        interstitialAd = new com.zjsoft.baseadlib.ads.d.c_2(activity, ads);
    }

    public void closeAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.a(activity);
            interstitialAd = null;
        }
    }
}
