/*
 * Splash screen that starts ad loading and session bookkeeping, plays an intro animation, and then
 * opens either the PIN screen or the main screen. onCreate records session state in AppSettings
 * and checks ANR step markers left by an earlier run. It then either shows the animated layout or
 * launches the next screen at once, and in both cases starts a worker thread that checks free
 * storage and database health. The end of the animation posts message 1, and the handler launches
 * the next screen unless the launched flag is set. The worker can set that flag and remove message
 * 1 to show a low-memory or database dialog instead.
 */
package meldero.period.tracker.cycle.ovulationcalendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.PinActivity;
import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.ads.quitcard.QuitCardAds;
import com.seltavio.periodtracker.ads.fullscreen.MainFullScreenAd;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.DiagnosticLogger;
import com.seltavio.periodtracker.dialog.LowMemoryDialog;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.notification.PillReminder;
import com.seltavio.periodtracker.notification.UpdateScheduler;
import com.seltavio.periodtracker.theme.PetThemeUtils;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.AnrAdPrefs;
import com.seltavio.periodtracker.util.AppUpdater;
import com.seltavio.periodtracker.util.CrashHandler;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ResultCodes;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.StorageUtils;

import app.insight.InsightPrefs;

import java.util.Locale;

public class AdActivity extends Activity {
    /**
     * Message codes for messageHandler; code 1 is used as a literal and launches the next screen.
     */
    private static final int MSG_LOW_MEMORY = 2;
    private static final int MSG_DIAGNOSE_DB = 3;

    /**
     * Value of the go_sign_in extra read in onCreate, 0 when absent, passed on unchanged to
     * whichever screen launchNext opens.
     */
    private int goSignIn = 0;
    /**
     * Set when the next screen is launched from the handler or when a background check takes over
     * the flow; message 1 does nothing while it is true.
     */
    private boolean launched = false;
    /**
     * Cleared by the worker thread only when it reaches the end of both checks; if message 1
     * arrives while it is still true, a timeout event is logged.
     */
    private boolean checksPending = true;

    LottieAnimationView loot;

    /**
     * Set in onDestroy so that a late message 1 does not launch a screen from a splash that is
     * already gone.
     */
    public boolean destroyed;
    /**
     * Assigned to the newest splash in onCreate and not cleared anywhere in this class.
     */
    public static AdActivity instance;
    private ImageView bgImage, lineImage, title1Image, title2Image, iconImage;

    /**
     * Created in a field initializer, so it is bound to the UI thread's looper; messages sent by
     * the worker thread therefore show dialogs and launch screens on the UI thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case 1: // 显示主界面
                    if (!destroyed && !launched) {
                        launched = true;

                        launchNext(getIntent());

                        // checksPending still being true means the animation ended before the
                        // worker finished, so the launch went ahead without waiting for the
                        // checks.
                        if (checksPending) EventLogger.logEvent(AdActivity.this, "超时检测", "超时");
                    }
                    break;

                case MSG_LOW_MEMORY: // 内存不足
                    LowMemoryDialog ld = new LowMemoryDialog();
                    // arg1 carries the free space measured by the worker, truncated to an int.
                    ld.showLowMemoryDialog(AdActivity.this, String.valueOf(message.arg1), ResultCodes.getSharedInstance().code60000);
                    break;

                case MSG_DIAGNOSE_DB: // 开始诊断数据库
                    DiagnosticLogger dl = new DiagnosticLogger(AdActivity.this);
                    dl.reportIssue("splash 数据库检测");
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Applies the saved language before any layout is inflated and reports it to
            // analytics; a failure is only printed, so the splash still starts.
            Locale locale = LanguageUtils.applyLocale(this, PeriodPrefs.getLanguage(this));
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setUserProperty("language", locale.getLanguage().toLowerCase());
            firebaseAnalytics.setUserProperty("version_name", "1.0.0");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // setNavigationBarColor exists only from Lollipop on, and only the dark theme gets a black
        // navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ThemeResources.isDarkTheme(this)) {
                getWindow().setNavigationBarColor(Color.BLACK);
            }
        }

        // Ads are preloaded only for returning users; the full-screen ad receives the inverse of
        // the age-ad preference.
        if (!GlobalPrefs.isNewUser(this)) {
            MainFullScreenAd.getInstance().loadAd(this, !PeriodPrefs.isShowAgeAd(this));
            if (AdConfig.isShowQuitCard(this)) {
                QuitCardAds.getInstance().loadAd(this);
            }
        }

        ScreenUtils.init(this);
        // These AppSettings flags are shared with other screens; splashFinished starts out false
        // here.
        instance = this;
        AppSettings.getInstance().splashStarted = true;
        AppSettings.getInstance().appStartTime = System.currentTimeMillis();
        AppSettings.getInstance().inForeground = true;
        AppSettings.getInstance().entryActivityName = AdActivity.class.getName();
        AppSettings.getInstance().splashFinished = false;

        InsightPrefs.getInstance().shuffleSavedInsight(this);

        try {
            // The uncaught exception handler is process-wide and is given the application context,
            // not this activity.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this.getApplicationContext()));

            new AsyncTask<Integer, Integer, String>() {
                @Override
                protected String doInBackground(Integer... ii) {
                    return null;
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error er) {
            er.printStackTrace();
        }

        AdConfig.requestMsgs(this);
        PetThemeUtils.downloadPetResources(this);

        try {
            CrashReporter.getInstance().appendToLog(this, "open app");
            AppSettings.getInstance().appOpened = true;
            AppSettings.getInstance().sessionStarted = true;

            // Must run before startBackgroundChecks, because the worker overwrites the ANR step
            // that this method reads from the previous run.
            checkAnrFlags();

            Intent intent = getIntent();
            // show_anim defaults to true; when it is false the layout is skipped and the next
            // screen opens at once, while the background checks still run.
            boolean showAnim = intent.getBooleanExtra("show_anim", true);
            goSignIn = intent.getIntExtra("go_sign_in", 0);

            if (showAnim) {
                LanguageUtils.applyLocale(this, PeriodPrefs.getLanguage(this));
                setContentView(R.layout.activity_splash);
                initViews();
            } else {
                launchNext(intent);
            }

            startBackgroundChecks();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while reading the intent or building the layout is reported as a splash
            // layout problem.
            new DiagnosticLogger(this).reportIssue("splash layout加载");
        }
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        super.onDestroy();
    }

    /**
     * The worker stores 1001 before the storage check, 1002 before the database check and 1005 at
     * the end, so finding 1001 or 1002 means the previous run stopped inside that check. The step
     * is then recorded, logged and set to 1005. For example, a hang in the storage check leaves
     * 1001, which is added to the already-ANR list, and startBackgroundChecks skips the storage
     * check on every later start.
     */
    private void checkAnrFlags() {
        GlobalPrefs.setLastOpenTime(this);

        int step_anr = AnrAdPrefs.getAnrStep(this);
        if (step_anr == 1001 || step_anr == 1002) {
            AnrAdPrefs.addAlreadyAnrStep(this, String.valueOf(step_anr));
            EventLogger.logEvent(this, "ANR", "CHECK_ANR=" + step_anr);
            AnrAdPrefs.setAnrStep(this, 1005);
            CrashReporter.getInstance().appendToLog(this, String.valueOf(step_anr));
        }

        // Reading 1001 logs an AdMob ANR and advances the marker to 1002, so the same value is not
        // logged again on the next start.
        int step_admob = AnrAdPrefs.getInitAdStep(this);
        if (step_admob == 1001) {
            EventLogger.logEvent(this, "ANR", "ADMOB_ANR=" + step_admob);
            AnrAdPrefs.setInitAdStep(this, 1002);
            CrashReporter.getInstance().appendToLog(this, String.valueOf(step_admob));
        }

        // For the FAN marker, 1001 or 1003 is logged and replaced with 1004.
        int step_fan = AnrAdPrefs.getInitFanAdStep(this);
        if (step_fan == 1001 || step_fan == 1003) {
            EventLogger.logEvent(this, "ANR", "FAN_ANR=" + step_fan);
            AnrAdPrefs.setInitFanAdStep(this, 1004);
            CrashReporter.getInstance().appendToLog(this, String.valueOf(step_fan));
        }
    }

    /**
     * Reads view positions and heights, so it needs a finished layout; initViews calls it through
     * bgImage.post for that reason. Timeline: at 0 ms the titles and icon slide into place over
     * 1500 ms while invisible; at 800 ms the line drops in and all three fade in; at 2200 ms every
     * view scales to 105% over 1800 ms. The end of the background's scale sends message 1, about
     * 4000 ms after the start.
     */
    private void startAnimations() {
        float title1Top = title1Image.getY();
        float title2Top = title2Image.getY();
        float iconTop = iconImage.getY();

        int lineHeight = lineImage.getHeight();
        // The line starts one height above the top edge and is later animated back to translationY
        // 0.
        lineImage.setY(-lineHeight);

        // Title 1 starts one height below its laid-out position and moves up by that height; title
        // 2 and the icon start one height above and move down, so each one ends where the layout
        // placed it.
        int tv1Height = title1Image.getHeight();
        title1Image.setY(title1Top + tv1Height);
        title1Image.setAlpha(0);
        title1Image.setVisibility(View.VISIBLE);
        title1Image.animate().translationYBy(-tv1Height).setDuration(1500).start();

        int tv2Height = title2Image.getHeight();
        title2Image.setY(title2Top - tv2Height);
        title2Image.setAlpha(0);
        title2Image.setVisibility(View.VISIBLE);
        title2Image.animate().translationYBy(tv2Height).setDuration(1500).start();

        int icHeight = iconImage.getHeight();
        iconImage.setY(iconTop - icHeight);
        iconImage.setAlpha(0);
        iconImage.setVisibility(View.VISIBLE);
        iconImage.animate().translationYBy(icHeight).setDuration(1500).start();

        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lineImage.setVisibility(View.VISIBLE);
                lineImage.animate().translationY(0).setDuration(500).start();

                title1Image.animate().alpha(1).setDuration(1500).start();
                title2Image.animate().alpha(1).setDuration(1500).start();
                iconImage.animate().alpha(1).setDuration(1500).start();
            }
        }, 800);

        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                title1Image.animate().scaleX(1.05f).scaleY(1.05f).setDuration(1800).start();
                title2Image.animate().scaleX(1.05f).scaleY(1.05f).setDuration(1800).start();
                iconImage.animate().scaleX(1.05f).scaleY(1.05f).setDuration(1800).start();
                lineImage.animate().scaleX(1.05f).scaleY(1.05f).setDuration(1800).start();
                // Only the background animation has the listener, so the five parallel scale
                // animations send message 1 once.
                bgImage.animate().scaleX(1.05f).scaleY(1.05f).setDuration(1800).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        messageHandler.sendEmptyMessage(1);
                    }
                }).start();
            }
        }, 800 + 1400);
    }

    /**
     * Runs on the worker thread. The update-later counter advances only while it is between 1 and
     * 5: 3 becomes 4, 5 becomes 6 and then stays, and 0 is never raised here.
     */
    private void initUserSession() {
        int lc = GlobalPrefs.getUpdateLaterCount(this);
        if (lc > 0 && lc < 6) {
            lc = lc + 1;
            GlobalPrefs.setUpdateLaterCount(this, lc);
        }

        // A user counts as new when the global prefs have no is_new_user key.
        AppSettings.getInstance().newUser = !GlobalPrefs.getGlobalPrefs(this).contains("is_new_user");

        AppUpdater au = new AppUpdater();
        au.checkUpgrade(this);
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        loot = (LottieAnimationView) this.findViewById(R.id.smallLabel);

        loot.setAnimation(R.raw.lood);
        loot.loop(true);
        loot.playAnimation();
        lineImage = findViewById(R.id.view_line);
        title1Image = findViewById(R.id.iv_title1);
        title2Image = findViewById(R.id.iv_title2);
        iconImage = findViewById(R.id.iv_icon);

        try {
            bgImage.setImageResource(R.drawable.bg_splash);
        } catch (Exception | Error ex) {
            bgImage.setImageResource(R.color.bg_splash);
            EventLogger.logEvent(this, "OOM", "AdActivity");
        }

        bgImage.post(new Runnable() {
            @Override
            public void run() {
                startAnimations();
            }
        });
    }

    /**
     * Runs session setup, the storage check and the database check in that order on a new thread.
     * Before each check it writes an ANR step, so that checkAnrFlags can tell on the next start
     * which check never finished; 1005 marks the end.
     */
    private void startBackgroundChecks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initUserSession();

                String anrStepString = AnrAdPrefs.getAlreadyAnrStep(AdActivity.this);

                // 仅在此前未在该步骤发生 ANR 时执行存储空间检测
                try {
                    if (!anrStepString.contains("1001")) {
                        // Written before the check so that a hang inside getFreeSpace leaves 1001
                        // stored for the next start.
                        AnrAdPrefs.setAnrStep(AdActivity.this, 1001);

                        // 存储空间检测
                        StorageUtils su = new StorageUtils();
                        float lessSpace = su.getFreeSpace();
                        // Below 10 the normal launch is cancelled: message 1 is removed and
                        // launched is set so a late end of the animation is ignored, and the
                        // low-memory dialog is shown instead of the next screen.
                        if (lessSpace < 10) {
                            messageHandler.removeMessages(1);
                            launched = true;
                            AnrAdPrefs.setAnrStep(AdActivity.this, 1005);
                            Message msg = Message.obtain();
                            msg.what = MSG_LOW_MEMORY;
                            msg.arg1 = (int) lessSpace;
                            messageHandler.sendMessage(msg);
                            EventLogger.logEvent(AdActivity.this, "内部空间检测", String.valueOf(lessSpace));

                            return;
                        }
                    }
                } catch (VerifyError er) {
                    er.printStackTrace();
                }

                AnrAdPrefs.setAnrStep(AdActivity.this, 1002);

                try {
                    // An unhealthy database cancels the launch in the same way and opens the
                    // diagnostic report; an exception from the check is only printed, and the run
                    // finishes as if the database were healthy.
                    if (!PeriodPrefs.periodStore.checkDatabaseHealth(AdActivity.this)) {
                        AnrAdPrefs.setAnrStep(AdActivity.this, 1005);
                        messageHandler.removeMessages(1);
                        launched = true;
                        messageHandler.sendEmptyMessage(MSG_DIAGNOSE_DB);
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                AnrAdPrefs.setAnrStep(AdActivity.this, 1005);
                checksPending = false;
            }
        }).start();
    }

    /**
     * Picks the PIN screen or the main screen from the password cache. An empty cache leads to
     * reading the stored user: a non-empty password with type 1 opens PIN, while any other
     * password stores the marker string with type 0, so later starts skip the lookup. A cache
     * equal to the marker opens the main screen, and any other non-empty cache opens PIN. If there
     * is no user or the password is null, the cache stays empty and the main screen opens.
     */
    private Intent resolveTargetIntent(Intent intent) {
        String pwdCache = PeriodPrefs.getPwdCache(this);
        Intent startIntent = null;
        if (pwdCache.equals("")) {
            User user = PeriodPrefs.periodStore.getUser(this, PeriodPrefs.getUid(this));
            if (user != null && user.getPassword() != null) {
                if (!user.getPassword().equals("") && user.getPwdType() == 1) {
                    // 设置密码
                    AppSettings.getInstance().pinRequested = true;

                    startIntent = new Intent(this, PinActivity.class);
                    startIntent.putExtra("doAnmi", false);
                    startIntent.putExtra("go_sign_in", goSignIn);
                } else {
                    // 没有密码
                    PeriodPrefs.setPwdCache(this, "52ad07b08b2e3356b7000004");
                    PeriodPrefs.setPwdCacheType(this, 0);
                }
            }
        } else if (!pwdCache.equals("52ad07b08b2e3356b7000004")) {
            AppSettings.getInstance().pinRequested = true;

            startIntent = new Intent(this, PinActivity.class);
            startIntent.putExtra("doAnmi", false);
            startIntent.putExtra("go_sign_in", goSignIn);
        }

        if (startIntent == null) {
            startIntent = new Intent(this, MainActivity.class);
            startIntent.putExtra("showRate", true);
            startIntent.putExtra("open_app", true);
            startIntent.putExtra("go_sign_in", goSignIn);
        }

        // Notification extras are copied onto whichever screen was chosen, with the type
        // defaulting to 0.
        if (intent.getBooleanExtra("notification", false)) {
            startIntent.putExtra("notification", true);
            startIntent.putExtra("notification_type", intent.getIntExtra("notification_type", 0));
        }

        return startIntent;
    }

    /**
     * Loads periods, refreshes the period and pill caches and resets alarms on the calling thread
     * before it chooses and starts the next screen.
     */
    private void launchNext(Intent intent) {
        PeriodPrefs.ensurePeriodsLoaded(this);
        PeriodCacheManager.getInstance();
        PillReminder.getInstance();
        PeriodCacheManager.getInstance().refreshCacheIfNeeded(this, false);
        PillReminder.getInstance().refreshPillCache(this, false);

        UpdateScheduler.getInstance().resetAlarms(this);

        Intent startIntent = resolveTargetIntent(intent);

        try {
            startActivity(startIntent);
        } catch (NullPointerException ex) {
            Intent startInt = new Intent(this, MainActivity.class);
            startInt.putExtra("open_app", true);
            startInt.putExtra("go_sign_in", goSignIn);
            startActivity(startInt);
            ex.printStackTrace();
        }
    }
}
