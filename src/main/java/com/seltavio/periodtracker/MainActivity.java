/*
 * Runs the app's home screen and decides at start what it does: set up a default user if none is
 * stored, hand a backup file from another app to the restore, send a new user to the onboarding,
 * or build the card list. loadState builds a PeriodPredictor for today and an ordered map of card
 * types that MainAdapter renders; onResume and onActivityResult call reload to rebuild both, which
 * after a reset sends the user to WelcomeActivity instead. On a fresh start handleStartExtras logs
 * notification taps, forwards sign-in requests to More, and on an app open shows the full-screen
 * ad and at most one start dialog.
 */
package com.seltavio.periodtracker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavio.periodtracker.adapter.MainAdapter;
import com.seltavio.periodtracker.ads.fullscreen.MainFullScreenAd;
import com.seltavio.periodtracker.ads.promo.InnerPromoAd;
import com.seltavio.periodtracker.ads.quitcard.QuitCardAds;
import com.seltavio.periodtracker.ads.quitcard.QuitDialog;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.BackupDialog;
import com.seltavio.periodtracker.dialog.CloudRestoreHelper;
import com.seltavio.periodtracker.dialog.DoneCallback;
import com.seltavio.periodtracker.dialog.RatePrompt;
import com.seltavio.periodtracker.dialog.SdCardDialog;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.dialog.UpdateChecker;
import com.seltavio.periodtracker.dialog.WeeklyUpdateDialog;
import com.seltavio.periodtracker.model.LoggedItem;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.model_compat.PeriodPredictor;
import com.seltavio.periodtracker.service.AutoBackupService;
import com.seltavio.periodtracker.service.JobQueue;
import com.seltavio.periodtracker.summary.NoteItemSummary;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.StorageUtils;
import com.seltavio.periodtracker.util.ToastHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The home screen: a list of cards that MainAdapter builds from today's PeriodPredictor state.
 * A new user (is_new_user not yet cleared in "Global" and no period stored) is sent to
 * WelcomeActivity instead. Screens opened from the cards come back through onActivityResult,
 * which reloads the state. Back shows the exit dialog. A backup file handed over by another app
 * (the VIEW filter) is restored through CloudRestoreHelper, which reports to restoreHandler.
 */
public class MainActivity extends ToolbarActivity {

    /**
     * MainAdapter's view types, in list order: 17 the status header, 18 the navigation card, 2
     * the cycle timeline, 20 the weekly report card, 19 the water card, 9 the PIN suggestion and 10
     * the backup card.
     */
    private static final int TYPE_TOP = 17;
    private static final int TYPE_NAV = 18;
    private static final int TYPE_PERIOD = 2;
    private static final int TYPE_WEEKLY = 20;
    private static final int TYPE_WATER = 19;
    private static final int TYPE_PIN = 9;
    private static final int TYPE_BACKUP = 10;

    private RecyclerView cardList;
    private View tipOverlay;
    private MainAdapter adapter;
    /**
     * Null until loadState runs; a screen sent to the onboarding never builds it.
     */
    private PeriodPredictor state;
    /**
     * The day the state was built for; a resume on a later day rebuilds it.
     */
    private long stateDay;
    /**
     * Non-null only when a VIEW intent started the screen; for the life of this activity it keeps
     * the new-user check from sending the user to the onboarding.
     */
    private Uri backupUri;
    private ProgressDialog progressDialog;

    /**
     * CloudRestoreHelper's messages: 5 the restore started, 3 it is done, 10 the file needs a newer
     * app, 22 no such file, 23 read-only storage, 24 no space, 25 wrong file format, 4 any other
     * failure. Success restarts the app through the splash, so the restored data (and a restored
     * PIN) apply; after a failure the app is also restarted once the user closes the message.
     */
    private final Handler restoreHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The start message shows a progress dialog that can't be cancelled; any exception
            // while showing it is only printed.
            if (msg.what == 5) {
                try {
                    progressDialog = ProgressDialog.show(MainActivity.this, null, getString(R.string.restore_data));
                    progressDialog.setCancelable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Every other code ends the restore, so the progress dialog closes first.
            dismissProgress();
            switch (msg.what) {
                case 3:
                    ToastHelper.showToast(new WeakReference<Context>(MainActivity.this), getString(R.string.restore_success));
                    // On success the restart happens at once; after an error it waits until the
                    // message is closed.
                    new CloudRestoreHelper().openAdActivity(MainActivity.this);
                    break;
                case 10:
                    showRestoreError(getString(R.string.file_type_error_tip));
                    break;
                case 22:
                    showRestoreError(getString(R.string.restore_file_not_found));
                    break;
                case 23:
                    showRestoreError(getString(R.string.restore_read_only_error));
                    break;
                case 24:
                    showRestoreError(getString(R.string.restore_no_space_error,
                            String.valueOf(new StorageUtils().getFreeSpace()), "6"));
                    break;
                case 25:
                    showRestoreError(getString(R.string.wrong_file_type_tip, getString(R.string.app_name)));
                    break;
                default:
                    showRestoreError(getString(R.string.unknown_error_restore_tip));
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default user, set up as More does, at the first start and after a reset: the
        // automatic backup needs its uid stored.
        if (!PeriodPrefs.getPrefs(this).contains("uid")) {
            // A failed first setup is tried once more; the second result is not looked at.
            if (!PeriodPrefs.noteStore.initDefaultUser(this, PeriodPrefs.periodStore)) {
                PeriodPrefs.noteStore.initDefaultUser(this, PeriodPrefs.periodStore);
            }
            // Uid 0 is stored after the setup in either case.
            PeriodPrefs.setUid(this, 0);
        }

        Intent intent = getIntent();
        // Only a VIEW intent carries a file to restore, and its data Uri is kept.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            backupUri = intent.getData();
        }
        // A backup file opened from another app is restored even before the first period is
        // entered; otherwise a new user goes through the onboarding first.
        if (backupUri == null && isNewUser()) {
            // openWelcome finishes this screen, so nothing below runs and adapter stays null,
            // which onResume and onActivityResult check.
            openWelcome();
            return;
        }

        setContentView(R.layout.activity_main);
        setupViews();
        // Runs after setupViews because the adapter is attached to cardList.
        loadState();

        // A screen rebuilt after a theme change or a rotation does not act on its start again.
        if (savedInstanceState != null) {
            return;
        }
        if (backupUri != null) {
            // The restore takes the place of the start extras; restoreHandler later restarts the
            // app.
            new CloudRestoreHelper().restoreBackup(this, backupUri, restoreHandler);
            return;
        }
        handleStartExtras(intent);
    }

    @Override
    public void setPageName() {
        pageName = "MainActivity";
    }

    /**
     * The home screen has no back arrow: the toolbar is set up here rather than by
     * ToolbarActivity's style 1.
     */
    @Override
    public int getToolbarStyle() {
        return 0;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is made the action bar so the options menu and title go to it.
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.app_name));

        cardList = (RecyclerView) findViewById(R.id.main_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        cardList.setLayoutManager(layoutManager);
        // With no item animator, card changes after a reload appear at once.
        cardList.setItemAnimator(null);
        // MainAdapter raises the slop while the timeline is dragged sideways and sets this paging
        // value back when the finger lifts.
        cardList.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);

        // The scroll tip shows until the list is first scrolled down.
        tipOverlay = findViewById(R.id.main_tip);
        tipOverlay.setVisibility(GlobalPrefs.isMainScrollTipShown(this) ? View.VISIBLE : View.GONE);
        cardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll (dy > 0) counts; once the pref is cleared, later scrolls
                // write nothing.
                if (dy > 0 && GlobalPrefs.isMainScrollTipShown(MainActivity.this)) {
                    GlobalPrefs.setMainScrollTipShown(MainActivity.this, false);
                    tipOverlay.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the early return, so it is true whenever this screen is in front, even a
        // screen that is finishing.
        AppSettings.getInstance().mainInForeground = true;
        // A reload that sent a reset user to the onboarding has finished this screen already.
        if (adapter == null || isFinishing()) {
            return;
        }
        // Data edited since the last backup is backed up in the background.
        if (PeriodPrefs.isAutoBackupNeeded(this)) {
            // The backup runs in AutoBackupService through JobQueue, not on this screen.
            JobQueue.getInstance().enqueue(this, 0, new Intent(this, AutoBackupService.class));
        }
        // A reset from the settings asks for a refresh; a new day needs new counts.
        if (AppSettings.getInstance().needRefresh || stateDay != PeriodPrefs.noteStore.getToday()) {
            // Cleared before the reload, so one request causes one rebuild.
            AppSettings.getInstance().needRefresh = false;
            reload();
        }
    }

    @Override
    protected void onPause() {
        AppSettings.getInstance().mainInForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is closed so it does not outlive the window it was shown in.
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Every screen the cards open (1 calendar, reminders, notes, water and weekly report; 101
     * period editing and the old report; 9 PIN setup; 18 More; 102 theme) may have changed what
     * the cards show, so the state is rebuilt on any return. A chosen theme, and whatever More
     * changed (theme, pet, language, units), needs the screen built again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen sent to the onboarding has no list to reload.
        if (adapter == null) {
            return;
        }
        // The theme screen (102) rebuilds only on RESULT_OK; More (18) always does, since it can
        // change settings whatever its result.
        if ((requestCode == 102 && resultCode == RESULT_OK) || requestCode == 18) {
            recreate();
            return;
        }
        reload();
    }

    /**
     * Back asks with the exit dialog when the quit card is on (it shows today's status and the
     * quit card ad, if one loaded); its quit button closes the app. Without it back closes at once.
     */
    @Override
    public void goBack() {
        // state is null when onCreate sent the user to the onboarding before loadState, and then
        // back quits at once.
        if (state != null && AdConfig.isShowQuitCard(this)) {
            try {
                // Any exception while building or showing the dialog falls through to a direct
                // quit.
                QuitDialog quitDialog = new QuitDialog(this, state, InnerPromoAd.getExitPromoView(this), new DoneCallback() {
                    @Override
                    public void onDone() {
                        quit();
                    }
                });
                quitDialog.show();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        quit();
    }

    private void quit() {
        // The quit card ad is destroyed on every way out, through the dialog or not.
        QuitCardAds.getInstance().destroy(this);
        finish();
    }

    /**
     * New while "is_new_user" is unset. A user who already has periods stored (kept from an
     * earlier version or restored) is marked as known instead of being sent to the onboarding.
     */
    private boolean isNewUser() {
        if (!GlobalPrefs.isNewUser(this)) {
            return false;
        }
        // Example: an install that still holds 3 periods with is_new_user set is marked known here
        // and stays on the home screen.
        if (PeriodPrefs.getPeriods(this).size() > 0) {
            GlobalPrefs.setNewUser(this, false);
            return false;
        }
        return true;
    }

    private void openWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    /**
     * Builds today's state and the card list from it.
     */
    private void loadState() {
        // stateDay is stamped before building so onResume can tell when the day has changed.
        stateDay = PeriodPrefs.noteStore.getToday();
        state = new PeriodPredictor(this, null);
        LinkedHashMap<Integer, Integer> itemTypes = buildItemTypes();
        // The first call creates and attaches the adapter; later calls hand it the new types and
        // state.
        if (adapter == null) {
            adapter = new MainAdapter(this, itemTypes, state, cardList, tipOverlay);
            cardList.setAdapter(adapter);
        } else {
            adapter.updateData(itemTypes, state);
        }
        // Symptom predictions are only worked out when the weekly card is in the list.
        if (itemTypes.containsValue(TYPE_WEEKLY)) {
            loadLoggedItems();
        }
    }

    /**
     * After a reset (all data and "Global" cleared) the user is new again and goes to the
     * onboarding, unless a backup file opened this screen to be restored.
     */
    private void reload() {
        if (backupUri == null && isNewUser()) {
            openWelcome();
            return;
        }
        loadState();
    }

    /**
     * Keys run 0..n-1 in list order, as MainAdapter needs. The water card always keeps its row
     * (the adapter leaves it empty when water is hidden); the timeline row is empty without periods.
     */
    private LinkedHashMap<Integer, Integer> buildItemTypes() {
        ArrayList<Integer> types = new ArrayList<>();
        // Example: weekly report on, a PIN set and no backup needed gives keys 0 to 4 mapped to
        // 17, 18, 2, 20 and 19.
        types.add(TYPE_TOP);
        types.add(TYPE_NAV);
        types.add(TYPE_PERIOD);
        // GlobalPrefs gives 0 where the weekly report is not offered.
        if (GlobalPrefs.getWeeklyReport(this) != 0) {
            types.add(TYPE_WEEKLY);
        }
        types.add(TYPE_WATER);
        if (!hasPin()) {
            types.add(TYPE_PIN);
        }
        if (needsBackup()) {
            types.add(TYPE_BACKUP);
        }
        LinkedHashMap<Integer, Integer> itemTypes = new LinkedHashMap<>();
        for (int i = 0; i < types.size(); i++) {
            itemTypes.put(i, types.get(i));
        }
        return itemTypes;
    }

    /**
     * The same lock rule as AdActivity and App: a non-empty password of type 1.
     */
    private boolean hasPin() {
        User user = PeriodPrefs.periodStore.getUser(this, PeriodPrefs.getUid(this));
        // A null user, a null or empty password, or any other password type counts as no PIN, so
        // the PIN card is added.
        return user != null && user.getPassword() != null && !user.getPassword().equals("")
                && user.getPwdType() == 1;
    }

    /**
     * Not signed in to the cloud backup, and more periods stored than at the last sign-out or
     * restore (GlobalPrefs' backup base count).
     */
    private boolean needsBackup() {
        boolean signedIn = false;
        try {
            // Any exception from FirebaseAuth counts as not signed in.
            signedIn = FirebaseAuth.getInstance().getCurrentUser() != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: a base count of 3 with 5 periods stored and no signed-in user gives true; with
        // 3 periods stored it gives false.
        return !signedIn && PeriodPrefs.getPeriods(this).size() > GlobalPrefs.getBackupTipBasePeriodCount(this);
    }

    /**
     * The weekly card shows the symptoms expected in the coming days; they are worked out off the
     * main thread.
     */
    private void loadLoggedItems() {
        // today is read on the main thread before the worker starts, so the prediction matches the
        // day of this load.
        final long today = PeriodPrefs.noteStore.getToday();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; only the result is passed to the UI thread.
                final ArrayList<LoggedItem> items = NoteItemSummary.predictedSymptomItems(MainActivity.this, today);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped when the screen is finishing by the time it
                        // arrives.
                        if (adapter != null && !isFinishing()) {
                            adapter.setLoggedItems(items);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The extras AdActivity and PinActivity pass on: notification and notification_type (the
     * reminder that was tapped), go_sign_in (a sign-in to start on More, with its source code),
     * open_app (the app was just opened) and showRate (the rate prompt may be asked).
     */
    private void handleStartExtras(Intent intent) {
        // Logs the tapped reminder with its type, 0 when the type extra is absent.
        if (intent.getBooleanExtra("notification", false)) {
            EventLogger.logEvent(this, "通知", "点击-" + intent.getIntExtra("notification_type", 0));
        }

        int goSignIn = intent.getIntExtra("go_sign_in", 0);
        // A sign-in request opens More with request 18 and skips the ad and the start dialogs.
        if (goSignIn != 0) {
            Intent moreIntent = new Intent(this, MoreActivity.class);
            moreIntent.putExtra("go_sign_in", goSignIn);
            startActivityForResult(moreIntent, 18);
            return;
        }

        // Starts without open_app stop here, with no ad and no dialog.
        if (!intent.getBooleanExtra("open_app", false)) {
            return;
        }
        // When a PIN was asked at this start, PinActivity has shown the full-screen ad already.
        if (!AppSettings.getInstance().pinRequested) {
            showFullScreenAd();
        }
        // The dialog is shown when the app is installed on the SD card.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
            new SdCardDialog().createSdCardDialog(this);
        }
        // Runs after the ad request, so a start dialog may come up under or after the ad.
        showStartDialog(intent.getBooleanExtra("showRate", false));
    }

    private void showFullScreenAd() {
        MainFullScreenAd.getInstance().showAd(this, new com.zjsoft.baseadlib.ads.fullscreen.FullScreenAd.OnShowListener() {
            @Override
            public void onShowResult(boolean success) {
                if (success) {
                    AppSettings.getInstance().fullScreenAdShowing = false;
                    // A shown ad stores today's local midnight as the last show time.
                    GlobalPrefs.setKeyLastShowTime(MainActivity.this, PeriodPrefs.DateUtils.getDayStart(System.currentTimeMillis()));
                }
                // Both outcomes are logged, shown or not.
                EventLogger.logEvent(MainActivity.this, "广告统计",
                        success ? "首页全屏广告-显示-成功" : "首页全屏广告-显示-失败");
            }
        });
    }

    /**
     * At most one prompt per start, in this order: the update prompt, the rate prompt, the weekly
     * report intro, the backup reminder.
     */
    private void showStartDialog(boolean showRate) {
        // Each step returns as soon as its dialog is shown, so this order sets the priority.
        if (new UpdateChecker().checkForUpdate(this)) {
            return;
        }
        if (showRate) {
            RatePrompt ratePrompt = new RatePrompt();
            // The rate prompt is only considered when the starter passed showRate and RatePrompt
            // agrees.
            if (ratePrompt.shouldPromptRate(this)) {
                ratePrompt.showRateDialog(this, new RatePrompt.Callback() {
                    @Override
                    public void onComplete() {
                        // The store was opened for the rating; nothing else follows.
                    }
                });
                return;
            }
        }
        if (GlobalPrefs.shouldShowWeeklyReportIntro(this)) {
            GlobalPrefs.setWeeklyReportIntroShown(this, false);
            new WeeklyUpdateDialog(this).show();
            return;
        }
        // The backup reminder comes once for each number of stored periods.
        int periodCount = PeriodPrefs.getPeriods(this).size();
        // Example: tip count 4 and 5 periods stored: the count becomes 5 and the dialog shows;
        // with still 5 stored the next start shows nothing.
        if (needsBackup() && periodCount > GlobalPrefs.getBackupTipCount(this)) {
            GlobalPrefs.setBackupTipCount(this, periodCount);
            showBackupDialog();
        }
    }

    /**
     * The reminder marks the More tab until the user goes to back up; its button opens More's
     * sign-in with source 3 (backup reminder).
     */
    private void showBackupDialog() {
        // The flag is set before the dialog shows, and the list is redrawn below so the cards read
        // it.
        GlobalPrefs.setFbLoginPointShown(this, true);
        new BackupDialog(this, new DoneCallback() {
            @Override
            public void onDone() {
                Intent moreIntent = new Intent(MainActivity.this, MoreActivity.class);
                // More is opened with request 18, so the home screen is rebuilt when it returns.
                moreIntent.putExtra("go_sign_in", 3);
                startActivityForResult(moreIntent, 18);
            }
        }).show();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showRestoreError(String message) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
            builder.setTitle(getString(R.string.tip));
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.ok), null);
            // Every way of closing the message, the button or back, restarts the app through the
            // splash.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    new CloudRestoreHelper().openAdActivity(MainActivity.this);
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared in every case, so a later start message creates a new dialog.
        progressDialog = null;
    }
}
