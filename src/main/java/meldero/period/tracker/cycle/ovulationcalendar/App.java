/*
 * Application class that writes feedback and insight settings on a worker thread, initialises
 * device checks, Firebase and mobile ads, and tracks activities to detect moves between foreground
 * and background. The lifecycle callbacks keep a list of created activities and a count of started
 * ones. A count going from 0 to 1 marks a return to the foreground, where the PIN screen may be
 * opened; a count going back to 0 marks leaving, where session durations are logged. The password
 * check uses the same cache rules as the splash screen's resolveTargetIntent.
 */
package meldero.period.tracker.cycle.ovulationcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import android.app.Application;

import app.feedback.hook.FeedbackHolder;
import app.insight.InsightPrefs;
import app.lp.insight.ui.detail.ArticleDetailActivity;

import com.google.firebase.FirebaseApp;
import com.google.newsdk.android.gms.ads.MobileAds;
import com.google.newsdk.android.gms.ads.initialization.InitializationStatus;
import com.google.newsdk.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.seltavio.periodtracker.PinActivity;
import com.seltavio.periodtracker.WelcomeActivity;
import com.seltavio.periodtracker.adapter.AdManager;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;

import startup.device.check.DeviceCheck;

import java.util.ArrayList;

public class App extends Application {
    
    /**
     * Activities in creation order, added in onActivityCreated and removed in onActivityDestroyed;
     * the last entry is the one checked on a return to the foreground.
     */
    private ArrayList<Activity> activities;
    /**
     * Number of activities started but not yet stopped; 0 means no activity is visible.
     */
    private int startedCount = 0;
    /**
     * Day value from noteStore.getToday() saved on moving to the background; it stays 0 until that
     * first happens.
     */
    private long lastActiveDate = 0;

    /**
     * Time of the last return to the foreground, from which the foreground duration in seconds is
     * computed.
     */
    private long foregroundStartTime = 0;

    /**
     * Created at the end of onCreate and held in a static field.
     */
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // Feedback and insight settings are written off the main thread, so onCreate does not wait
        // for them.
        new Thread() {
            @Override
            public void run() {
                FeedbackHolder.getInstance().setHandler(new AdManager(App.this));
                InsightPrefs.getInstance().setLanguage(App.this, LanguageUtils.applyLocale(App.this, PeriodPrefs.getLanguage(App.this)).getLanguage());
                InsightPrefs.getInstance().setUrlAutoFeedback(App.this, "https://api.example/feedback_email.php");
                InsightPrefs.getInstance().setEmailFeedback(App.this, "support@mail.example");
                InsightPrefs.getInstance().setDebugMode(App.this, GlobalPrefs.isDebugMode(App.this));
                InsightPrefs.getInstance().setPdfFolderName(App.this, "OvulationTracker");
                InsightPrefs.getInstance().setFileProvider(App.this, getString(R.string.fileprovider));
                InsightPrefs.getInstance().setVersionCode(App.this, String.valueOf(66));
            }
        }.start();

        DeviceCheck.init(this);
        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception ex) {
            FirebaseApp.initializeApp(this);
        }

        // Created before the callbacks are registered, so the first activity's creation is
        // recorded.
        activities = new ArrayList<>();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activities != null && !activities.contains(activity)) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the move from 0 to 1 counts as entering the foreground; the reading
                // counters for the session are reset here.
                if (startedCount == 0) {
                    foregroundStartTime = System.currentTimeMillis();
                    ArticleDetailActivity.totalReadSeconds = 0;
                    if (ArticleDetailActivity.pageIndexByArticle != null)
                        ArticleDetailActivity.pageIndexByArticle.clear();
                    EventLogger.logEvent(App.this, "App", "切回前台");
                    // Logs an issue when the day changed while the app was in the background,
                    // unless the activity being started is the splash.
                    if (!(activity instanceof AdActivity)
                            && lastActiveDate != 0
                            && (PeriodPrefs.noteStore.getToday() != lastActiveDate)) {
                        EventLogger.logIssue(App.this, "切回前台日期已变");
                    }

                    AppSettings.getInstance().inForeground = true;

                    // activityStarted is set only after a first start, so the PIN check is skipped
                    // on the first launch of the process; it is also skipped when the started
                    // activity's class is named SignInHubActivity.
                    if (activities.size() > 0
                            && AppSettings.getInstance().activityStarted
                            && !activity.getClass().getSimpleName().equals("SignInHubActivity")) {
                        Activity activity1 = activities.get(activities.size() - 1);

                        // If the last created activity is the splash or the PIN screen, no PIN
                        // screen is opened on top of it. Otherwise the cache rules match the
                        // splash, but the PIN screen gets fromBg true and is started from the
                        // returning activity.
                        if (!(activity1 instanceof AdActivity) && !(activity1 instanceof PinActivity)) {
                            String pwdCache = PeriodPrefs.getPwdCache(App.this);
                            if (pwdCache.equals("")) {
                                User user = PeriodPrefs.periodStore.getUser(App.this, PeriodPrefs.getUid(App.this));
                                if (user != null && user.getPassword() != null) {
                                    if (!user.getPassword().equals("") && user.getPwdType() == 1) {
                                        AppSettings.getInstance().pinRequested = true;

                                        Intent startIntent = new Intent(App.this, PinActivity.class);
                                        startIntent.putExtra("doAnmi", false);
                                        startIntent.putExtra("fromBg", true);
                                        activity.startActivity(startIntent);
                                    } else {
                                        // 没有密码
                                        PeriodPrefs.setPwdCache(App.this, "52ad07b08b2e3356b7000004");
                                        PeriodPrefs.setPwdCacheType(App.this, 0);
                                    }
                                }
                            } else if (!pwdCache.equals("52ad07b08b2e3356b7000004")) {
                                AppSettings.getInstance().pinRequested = true;

                                Intent startIntent = new Intent(App.this, PinActivity.class);
                                startIntent.putExtra("doAnmi", false);
                                startIntent.putExtra("fromBg", true);
                                activity.startActivity(startIntent);
                            }
                        }
                    }
                }
                // Incremented after the check, so the test above sees the count from before this
                // start.
                startedCount++;
                AppSettings.getInstance().activityStarted = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching 0 means the last started activity stopped. The duration is in whole
                // seconds, so 125400 ms in the foreground logs 125, and anything under 1000 ms
                // logs nothing.
                startedCount--;
                if (startedCount == 0) {
                    long duration = (System.currentTimeMillis() - foregroundStartTime) / 1000;
                    if (duration > 0) {
                        EventLogger.logEvent(App.this, "App_duration", String.valueOf(duration));
                    }
                    // Reading time and the number of articles from the session are logged only
                    // when they are non-zero.
                    if (ArticleDetailActivity.totalReadSeconds > 0)
                        EventLogger.logEvent(App.this, "insight_duration", String.valueOf(ArticleDetailActivity.totalReadSeconds));
                    if (ArticleDetailActivity.pageIndexByArticle != null && ArticleDetailActivity.pageIndexByArticle.size() > 0)
                        EventLogger.logEvent(App.this, "insight_number", String.valueOf(ArticleDetailActivity.pageIndexByArticle.size()));
                    EventLogger.logEvent(App.this, "App", "切换到后台");
                    lastActiveDate = PeriodPrefs.noteStore.getToday();
                    AppSettings.getInstance().inForeground = false;

                    // A welcome screen left in the background is finished after applyLocale with
                    // -1, unless keepWelcomeInBackground is set.
                    if (activity instanceof WelcomeActivity) {
                        if (!AppSettings.getInstance().keepWelcomeInBackground) {
                            LanguageUtils.applyLocale(activity, -1);
                            activity.finish();
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activities != null && activities.contains(activity)) {
                    activities.remove(activity);
                }
            }
        });

        // The completion listener is empty, so nothing waits on ad initialisation.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        appOpenManager = new AppOpenManager(this);
    }
}
