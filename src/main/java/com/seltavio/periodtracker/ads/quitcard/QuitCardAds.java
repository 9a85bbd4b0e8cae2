/*
 * Lazily created singleton that requests exit-card views through AdManager, using buildExitAds
 * with the ad_layout_card_quit layout and AnalyticsTags.getNativeTags. It keeps the last non-null
 * view handed to onAdLoad and moves that view into a caller's container through fillContainer.
 * loadAd must run before isAdLoaded or fillContainer can succeed. destroy drops the AdManager, the
 * view and the singleton itself, so the next getInstance starts empty.
 */
package com.seltavio.periodtracker.ads.quitcard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ads.config.AdConfigBuilder;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.AnalyticsTags;
import com.seltavio.periodtracker.util.EventLogger;
import com.zjsoft.baseadlib.ads.ADRequestList;
import com.zjsoft.baseadlib.ads.AdError2;
import com.zjsoft.baseadlib.ads.manager.AdManager;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class QuitCardAds {

    /**
     * Filled asynchronously by onAdLoad; stays null after a failed load.
     */
    private View adView;
    private AdManager quitAd;
    private static QuitCardAds instance;


    /**
     * Checks the preference on every call, so removing ads later makes this false even with a
     * cached view.
     */
    public boolean isAdLoaded(Activity context) {
        return !GlobalPrefs.isAdsRemoved(context) && adView != null;
    }

    /**
     * Does nothing for a null context or when ads are removed; each event along the way is logged
     * through EventLogger.
     */
    public synchronized void loadAd(Activity context) {
        if (context != null && !GlobalPrefs.isAdsRemoved(context)) {
            EventLogger.logEvent(context, "广告统计", "QuitCardAds-initAD");
            ADRequestList list = new ADRequestList(new com.zjsoft.baseadlib.ads.listener.AdListener2() {
                @Override
                public void onAdLoad(Context ctx, View view) {
                    EventLogger.logEvent(ctx, "广告统计", "QuitCardAds-onAdLoad");
                    // A null delivery leaves any earlier view in place.
                    if (view != null) {
                        adView = view;
                    }
                }

                @Override
                public void onAdClick(Context ctx) {
                    EventLogger.logEvent(ctx, "广告统计", "QuitCardAds-onAdClick");

                }

                @Override
                public void onAdLoadFailed(Context ctx, AdError2 adError) {
                    EventLogger.logEvent(ctx, "广告统计", "QuitCardAds-onAdLoadFailed");
                }
            });

            list.addAll(AdConfigBuilder.buildExitAds(context, R.layout.ad_layout_card_quit, AnalyticsTags.getNativeTags(context)));
            quitAd = new AdManager(context, list);
        }
    }

    public static synchronized QuitCardAds getInstance() {
        if (instance == null) {
            instance = new QuitCardAds();
        }
        return instance;
    }


    /**
     * Returns true only when a cached view was attached; a missing view returns false, and so does
     * any exception, such as a null container, after it is logged.
     */
    public boolean fillContainer(ViewGroup container) {
        try {
            if (adView != null) {
                // Cleared first so the container ends up holding only the ad view.
                container.removeAllViews();
                // A View that still has a parent cannot be added elsewhere, so its current parent
                // is emptied first.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                container.addView(adView);
                return true;
            }
            //加载广告失败
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void destroy(Activity context) {
        if (quitAd != null) {
            quitAd.destroy(context);
            quitAd = null;
        }
        adView = null;
        // Resetting the singleton makes the next getInstance return a new object with no view and
        // no AdManager.
        instance = null;
    }
}
