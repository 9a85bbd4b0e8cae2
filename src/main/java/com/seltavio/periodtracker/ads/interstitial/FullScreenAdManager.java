/*
 * Keeps one process-wide pair of e_2 instances, both built from AdConfigBuilder.buildUnlockPetAds.
 * loadAd prepares loadedAd ahead of time, and showOrLoad either promotes it to shownAd or replaces
 * it with a fresh shownAd wired to the caller's listener; tryShow only ever acts on shownAd. The
 * expected order is getInstance, optionally loadAd, then showOrLoad, then tryShow after onLoaded,
 * and destroy to release both. When GlobalPrefs.isAdsRemoved is true, loadAd and showOrLoad return
 * at once, so nothing is built and no listener method runs.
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

public class FullScreenAdManager {

    /**
     * Checked with a() and called with c by tryShow; only showOrLoad sets it and only destroy
     * clears it.
     */
    private e_2 shownAd;
    /**
     * Either moves into shownAd or is released with a(activity) and nulled, so it never sits in
     * both fields.
     */
    private e_2 loadedAd;

    /**
     * The loadAd callbacks read this field when they fire, so a preloaded instance reports to
     * whichever listener the latest showOrLoad passed. Before the first showOrLoad their events
     * are dropped.
     */
    private FullScreenAdListener listener;


    public interface FullScreenAdListener {
        void onClosed();

        void onLoadFailed();

        void onRewarded();

        void onLoaded();
    }

    private static FullScreenAdManager instance;


    public void loadAd(final Activity activity) {
        if (GlobalPrefs.isAdsRemoved(activity)) {
            return;
        }
        // Only the error, c and d callbacks act here, so a preloaded instance never sends onLoaded
        // or onLoadFailed.
        ADRequestList list = new ADRequestList(new com.zjsoft.baseadlib.ads.e.e_2() {
            @Override
            public void a(Context context, AdError2 adError) {
                // Uses the activity captured by this loadAd call, and leaves showOrLoad to build a
                // fresh instance later.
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
            }

            @Override
            public void c(Context context) {
                if (listener != null) {
                    listener.onRewarded();
                }
            }

            @Override
            public void d(Context context) {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });

       // The last argument is the negation of PeriodPrefs.isShowAgeAd, read anew each time a list
       // is built.
       list.addAll(AdConfigBuilder.buildUnlockPetAds(activity, AnalyticsTags.getInterstitialAdTag(activity),!PeriodPrefs.isShowAgeAd(activity)));

        loadedAd = new e_2(activity, list);
    }


    /**
     * Synchronized so concurrent first calls create a single instance; destroy does not reset it.
     */
    public static synchronized FullScreenAdManager getInstance() {
        if (instance == null) {
            instance = new FullScreenAdManager();
        }

        return instance;
    }

    private boolean isLoaded() {
        return shownAd != null && shownAd.a();
    }

    public void showOrLoad(Activity activity, FullScreenAdListener adListener) {
        if (GlobalPrefs.isAdsRemoved(activity)) {
            return;
        }
        this.listener = adListener;
        // Fast path: the preload becomes shownAd and onLoaded fires synchronously with no new
        // request.
        if (loadedAd != null && loadedAd.a()) {
            shownAd = loadedAd;
            loadedAd = null;
            if (adListener != null) {
                adListener.onLoaded();
            }
            return;
        }
        // A preload that fails a() is released before its replacement is built.
        if (loadedAd != null) {
            loadedAd.a(activity);
            loadedAd = null;
        }
        // These callbacks capture adListener itself rather than the field, so a later showOrLoad
        // with another listener does not redirect them.
        ADRequestList list = new ADRequestList(new com.zjsoft.baseadlib.ads.e.e_2() {
            @Override
            public void a(Context context, AdError2 adError) {

                if (adListener != null) {
                    adListener.onLoadFailed();
                }
            }

            @Override
            public void a(Context context) {

                if (adListener != null) {
                    adListener.onLoaded();
                }
            }

            @Override
            public void b(Context context) {
            }

            @Override
            public void c(Context context) {

                if (adListener != null) {
                    adListener.onRewarded();
                }
            }

            @Override
            public void d(Context context) {

                if (adListener != null) {
                    adListener.onClosed();
                }
            }
        });

        list.addAll(AdConfigBuilder.buildUnlockPetAds(activity, AnalyticsTags.getInterstitialAdTag(activity), !PeriodPrefs.isShowAgeAd(activity)));



        shownAd = new e_2(activity, list);
    }

    /**
     * Short-circuits: c is called only when shownAd is non-null and a() is true.
     */
    public boolean tryShow(Context activity) {
        return isLoaded() && shownAd.c(activity);
    }

    /**
     * The singleton and the listener field survive, so showOrLoad can be called again afterwards.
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
