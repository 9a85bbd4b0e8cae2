/*
 * Keeps one process-wide pair of e_2 instances, both built from
 * AdConfigBuilder.buildMainRewardedAds. loadAd prepares loadedAd in advance; showOrLoad either
 * moves it into shownAd or builds a fresh shownAd whose callbacks go straight to the passed
 * listener, and tryShow only ever acts on shownAd. Callers go through getInstance, then
 * showOrLoad, then tryShow after onAdDisplayed, and destroy releases both. Only showOrLoad
 * consults GlobalPrefs.isAdsRemoved.
 */
package com.seltavio.periodtracker.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import app.ads.config.AdConfigBuilder;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.AnalyticsTags;
import com.zjsoft.baseadlib.ads.ADRequestList;
import com.zjsoft.baseadlib.ads.AdError2;
import com.zjsoft.baseadlib.ads.d.e_2;

public class InterstitialAdManager {

    /**
     * Read by isLoaded and tryShow; only showOrLoad sets it and only destroy clears it.
     */
    private e_2 shownAd;
    /**
     * Ends up either moved into shownAd or released with a(activity) and nulled, never in both
     * fields.
     */
    private e_2 loadedAd;

    /**
     * The loadAd callbacks look this up when they fire, so clicks and closes from a preloaded
     * instance go to the listener of the latest showOrLoad, and are dropped while it is null.
     */
    private InterstitialAdListener listener;


    public interface InterstitialAdListener {
        void onAdClosed();

        void onAdFailed();

        void onAdClicked();

        void onAdDisplayed();
    }

    private static InterstitialAdManager instance;

    /**
     * Builds regardless of GlobalPrefs.isAdsRemoved, unlike showOrLoad.
     */
    public void loadAd(final Activity activity) {

        // Here b forwards clicks and d forwards closes; a(Context) and c do nothing, so no
        // onAdDisplayed or onAdFailed comes from a preload.
        ADRequestList list = new ADRequestList(new com.zjsoft.baseadlib.ads.e.e_2() {
            @Override
            public void a(Context context, AdError2 adError) {
                // Clears whatever loadedAd currently holds, using the activity captured by this
                // call.
                if (loadedAd != null) {
                    loadedAd.a(activity);
                    loadedAd = null;
                }
            }

            @Override
            public void a(Context context) {
            }

            @Override
            public void b(Context context) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void c(Context context) {
            }

            @Override
            public void d(Context context) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });

       // The third argument is the negation of PeriodPrefs.isShowAgeAd at build time.
       list.addAll(AdConfigBuilder.buildMainRewardedAds(activity, AnalyticsTags.getInterstitialAdTag(activity),!PeriodPrefs.isShowAgeAd(activity)));
        loadedAd = new e_2(activity, list);
    }


    /**
     * Synchronized lazy creation; destroy leaves the instance in place.
     */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }

        return instance;
    }

    /**
     * Null check first so a() is called only on an existing instance.
     */
    private boolean isLoaded() {
        return shownAd != null && shownAd.a();
    }

    /**
     * With ads removed this returns before storing the listener, so no callback ever fires.
     */
    public void showOrLoad(Activity activity, InterstitialAdListener adListener) {
        if (GlobalPrefs.isAdsRemoved(activity)) {
            return;
        }
        this.listener = adListener;
        // Fast path: onAdDisplayed fires synchronously on promotion, before tryShow is called.
        if (loadedAd != null && loadedAd.a()) {
            shownAd = loadedAd;
            loadedAd = null;
            if (adListener != null) {
                adListener.onAdDisplayed();
            }
            return;
        }
        // A preload that fails a() is released before its replacement is built.
        if (loadedAd != null) {
            loadedAd.a(activity);
            loadedAd = null;
        }
        // These callbacks use the captured adListener, not the field, so a later showOrLoad does
        // not redirect them.
        ADRequestList list = new ADRequestList(new com.zjsoft.baseadlib.ads.e.e_2() {
            @Override
            public void a(Context context, AdError2 adError) {

                if (adListener != null) {
                    adListener.onAdFailed();
                }
            }

            @Override
            public void a(Context context) {

                if (adListener != null) {
                    adListener.onAdDisplayed();
                }
            }

            @Override
            public void b(Context context) {

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void c(Context context) {
            }

            @Override
            public void d(Context context) {

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

        list.addAll(AdConfigBuilder.buildMainRewardedAds(activity, AnalyticsTags.getInterstitialAdTag(activity), !PeriodPrefs.isShowAgeAd(activity)));

        shownAd = new e_2(activity, list);
    }

    /**
     * Returns false without calling c when isLoaded is false; otherwise returns c(activity).
     */
    public boolean tryShow(Context activity) {
        return isLoaded() && shownAd.c(activity);
    }

    /**
     * Releases each instance with a(context) before dropping it; the listener field is kept.
     */
    public void destroy(Activity context) {
        if (loadedAd != null) {
            loadedAd.a(context);
            loadedAd = null;
        }
        if (shownAd != null) {
            shownAd.a(context);
            shownAd = null;
        }
    }

}
