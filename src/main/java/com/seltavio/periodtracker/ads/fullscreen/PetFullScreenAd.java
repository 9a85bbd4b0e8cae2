/*
 * Holds one process-wide full-screen ad request built from AdConfigBuilder.buildRewardedFailedAds,
 * plus a close listener supplied by the latest showAd. loadAd replaces a held request only after
 * the cache interval, counted from the stored load time, has passed, and it records the current
 * time as that load time each time it builds a request. On the close callback the stored listener
 * runs before closeAd drops the request. The load-failure callback drops it without notifying.
 * reloadAd clears the field first, so the interval check is skipped.
 */
package com.seltavio.periodtracker.ads.fullscreen;

import android.app.Activity;
import android.content.Context;

import app.ads.config.AdConfigBuilder;

import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.AnalyticsTags;
import com.seltavio.periodtracker.util.EventLogger;
import com.zjsoft.baseadlib.ads.ADRequestList;

public class PetFullScreenAd {
    private static PetFullScreenAd instance;
    com.zjsoft.baseadlib.ads.d.c_2 interstitialAd = null;
    /**
     * Set by every showAd call, including ones that return false. It is kept after the close
     * callback and replaced only by the next showAd.
     */
    private OnCloseListener closeListener;

    public static synchronized PetFullScreenAd getInstance() {
        if (instance == null) {
            instance = new PetFullScreenAd();
        }
        return instance;
    }

    public void loadAd(final Activity activity, boolean useCache) {

        if (GlobalPrefs.isAdsRemoved(activity)) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (interstitialAd != null){
            // an already created ad is only replaced once the interval has passed
            long nextShowAdTimeInterval = AdConfig.getFullAdsCacheTime(activity);
            long currentAdLoadTime = GlobalPrefs.getPetFullAdLastLoadTime(activity);
            boolean isShowAgain = false;
            // A stored time of 0 counts as expired. For example, with a cache time of 600,000 and
            // a stored time of 1,000,000, the held request stays until now passes 1,600,000. With
            // nothing held, a new request is always built.
            if(currentAdLoadTime == 0 || (currentTime > (currentAdLoadTime + nextShowAdTimeInterval))){
                isShowAgain = true;
            }
            if (!isShowAgain) {
                return;
            }
            interstitialAd.a(activity);
        }

        // Written before the request is built, so the interval is measured from request creation,
        // not from the load callback, and a failed load still restarts it.
        GlobalPrefs.setPetFullAdLastLoadTime(activity, currentTime);
        EventLogger.logEvent(activity,"广告统计","PetFullScreen-initAD");
        ADRequestList ads = new ADRequestList(new com.zjsoft.baseadlib.ads.e.b_2() {
            @Override
            public void a(Context context) {
                EventLogger.logEvent(activity,"广告统计","PetFullScreen-onAdLoad");
            }

            @Override
            public void b(Context context) {
                EventLogger.logEvent(activity,"广告统计","PetFullScreen-onAdClosed");
                // The listener runs before closeAd, so code in onClose still sees the request in
                // the field.
                if (closeListener != null){
                    closeListener.onClose();
                }
                closeAd(activity);
            }

            @Override
            public void c(Context context) {
                EventLogger.logEvent(activity,"广告统计","PetFullScreen-onAdClick");
            }

            @Override
            public void a(Context context, com.zjsoft.baseadlib.ads.AdError2 baseAdError) {
                EventLogger.logEvent(activity,"广告统计","PetFullScreen-onAdLoadFailed");
                closeAd(activity);
            }
        });

        ads.addAll(AdConfigBuilder.buildRewardedFailedAds(activity, AnalyticsTags.getInterstitialTags(activity), useCache));
        interstitialAd = new com.zjsoft.baseadlib.ads.d.c_2(activity, ads);
    }

    public void reloadAd(Activity activity, boolean useCache){
        // closeAd nulls the field first, so the loadAd below always builds a new request and
        // updates the load time, unless ads are removed.
        closeAd(activity);
        loadAd(activity, useCache);
    }

    public boolean showAd(Context context, com.zjsoft.baseadlib.ads.fullscreen.FullScreenAd.OnShowListener aCloseListener, OnCloseListener onCloseListener) {
        // Stored before the null check, so a call that finds no request still replaces the
        // listener used by a later close.
        closeListener = onCloseListener;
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

    public interface OnCloseListener{
        void onClose();
    }
}
