/*
 * Connects the FeedbackHandler hooks to a shared full-screen ad, an event logger, Firebase
 * Analytics and a feedback dialog. showDialog only loads the ad through the InsightFullScreenAd
 * singleton. requestFeedback and checkStorageAccess try to show it and report the result to the
 * callback, and dismissDialog closes it. reset uses the Context kept from the constructor to read
 * the stored language and record it as a user property.
 */
package com.seltavio.periodtracker.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seltavio.periodtracker.ads.fullscreen.InsightFullScreenAd;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.FeedbackDialogHelper;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.zjsoft.baseadlib.ads.fullscreen.FullScreenAd;

import java.util.Locale;

import app.feedback.hook.FeedbackHandler;

public class AdManager extends FeedbackHandler {
    private Context appContext;
    public AdManager (Context context) {
        this.appContext = context;
    }
    @Override
    public void requestFeedback(Activity activity, ResultCallback callback) {
        // When showAd returns false the callback gets false right here; otherwise the listener
        // answers with isLoaded, and a show event is logged only when isLoaded is true.
        if (!InsightFullScreenAd.getInstance().showAd(activity, new FullScreenAd.OnShowListener() {
            @Override
            public void onShowResult(boolean isLoaded) {
                if(isLoaded){
                    EventLogger.logEvent(activity, "广告统计", "InsightFullScreen-show");
                }
                callback.onResult(isLoaded);
            }
        })){
            callback.onResult(false);
        }
    }

    @Override
    public void checkStorageAccess(Activity activity, ResultCallback callback) {
        // Same flow as requestFeedback: a refused show answers false at once, and an accepted one
        // answers with the listener's isLoaded.
        if (!InsightFullScreenAd.getInstance().showAd(activity, new FullScreenAd.OnShowListener() {
            @Override
            public void onShowResult(boolean isLoaded) {
                if(isLoaded){
                    EventLogger.logEvent(activity, "广告统计", "InsightFullScreen-show");
                }
                callback.onResult(isLoaded);
            }
        })){
            callback.onResult(false);
        }
    }

    @Override
    public void showDialog(Activity activity) {
        // Starts loading the ad; nothing appears until requestFeedback or checkStorageAccess calls
        // showAd.
        InsightFullScreenAd.getInstance().loadAd(activity);
    }

    @Override
    public void showFeedbackDialog(Activity activity) {
        new FeedbackDialogHelper(new FeedbackDialogHelper.FeedbackListener() {
            @Override
            public void onFeedbackSubmitted(String feedback) {
                // Submitted text is sent through FeedbackHelper with a null second argument and
                // then logged as a bug-report event; skipping does nothing.
                FeedbackHelper.sendFeedback(activity, null, feedback);
                EventLogger.logEvent(activity, "feedback", "bug report");
            }

            @Override
            public void onFeedbackSkipped() {

            }
        }).showFeedbackDialog(activity);
    }

    @Override
    public void dismissDialog(Activity activity) {
        InsightFullScreenAd.getInstance().closeAd(activity);
    }

    @Override
    public void sendLog(Context context, String category, String event) {
        EventLogger.logEvent(context, category, event);
    }

    @Override
    public void reset() {
        // Any exception from the analytics or locale calls is printed and swallowed, so reset
        // never throws to its caller.
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
            Locale locale= LanguageUtils.applyLocale(appContext, PeriodPrefs.getLanguage(appContext));

            // The language code is lower-cased before it is stored as a user property.
            firebaseAnalytics.setUserProperty("language", locale.getLanguage().toLowerCase());
            firebaseAnalytics.setUserProperty("version_name", "1.0.0");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void logEvent(Context context, int remindType) {

    }

    @Override
    public boolean isEnabled(Context context) {
        return true;
    }
}
