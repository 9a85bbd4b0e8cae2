/*
 * Shows a weekly report as a list of cards below a collapsing header, and can export the whole
 * report as a single-page PDF that is then sent by email. onCreate reads today's date and the
 * saved update position, builds the views and an initial card list. Each resume that finds
 * needRefresh set calls refreshData, which runs loadReportData to gather chart cells, note samples
 * and the card order, and posts them to the handler as message 99. The handler rebuilds the cards
 * and passes the data to the adapter, while message 100 later attaches the predicted symptom items
 * to the type-4 card. The export path runs menu item, storage permission check, a main-thread
 * capture of all cards into one bitmap, then a worker thread that writes the PDF and reports back
 * with message 1 or 2. loggedItems, hasNotes and the update and scroll positions are shared
 * between the main thread and those workers.
 */
package com.seltavio.periodtracker.report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.PageSize;
import com.seltavio.periodtracker.EntryActivity;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.WeeklyReportAdapter;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.ShareHistory;
import com.seltavio.periodtracker.util.StoragePermissions;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.summary.NoteItemSummary;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.LoggedItem;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.view.AppBarStateChangeListener;
import com.seltavio.periodtracker.view.LinearLayoutManagerWithScrollTop;
import com.seltavio.periodtracker.view.PCRecyclerView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

/**
 * Fills in the hooks it overrides from ToolbarActivity (setPageName, applyTheme, setupViews) and
 * sets the inherited toolbarStyle, navIconStyle and analyticsName fields before the matching super
 * calls.
 */
public class WeeklyActivity extends ToolbarActivity{

    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private PCRecyclerView recyclerView;
    /**
     * Set once to today's date by readIntentExtras; loadReportData counts both the week window and
     * the chart days from it, and the predicted symptom items are computed for it.
     */
    private long reportDate;
    private WeeklyReportAdapter adapter;
    /**
     * Starts false, is reset by refreshData and becomes true in loadReportData when at least one
     * note exists; it decides whether the export menu and the demo layout show, and its inverse is
     * passed to the adapter.
     */
    private boolean hasNotes = false;
    /**
     * Sized like the visible header in setupViews; captureBitmap draws it as the first slice of
     * the export image.
     */
    private ImageView topTempImage;
    private View demoLayout;
    /**
     * Adapter index of the card whose type equals updatePosition, or -1 when no card matches;
     * buildItems sets it and message 99 scrolls to it.
     */
    private int scrollPosition = -1;
    /**
     * Holds a card type, not a list index; -1 means no card to bring into view. It is cleared
     * after each data load.
     */
    private int updatePosition;
    /**
     * When true, the next onResume reloads the report and clears the flag.
     */
    public boolean needRefresh = false;
    /**
     * Set when the demo layout opens the entry screen, so the following resume rereads the stored
     * update position.
     */
    private boolean openedFromDemo = false;
    /**
     * Lets the blocking dialog plus background note reload in refreshData happen at most once per
     * activity instance.
     */
    private boolean firstLoad = true;
    /**
     * Shared by the loading and the export flows; the handler dismisses whichever one is current.
     */
    private ProgressDialog progressDialog;
    // 1: pdf written, 2: export failed, 99: report data loaded, 100: logged items loaded
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, because the Handler was built without a Looper argument
            // while the activity was created there; the worker threads only post messages and
            // never touch views directly.
            switch (msg.what) {
                case 1:
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            // The PDF path arrives as msg.obj; anything else is turned into an
                            // export-failure message. If the dialog is no longer showing, no email
                            // is sent and only the click lock is released.
                            if (msg.obj instanceof String) {
                                ShareHistory.sendHistoryEmail(WeeklyActivity.this, (String) msg.obj);
                            } else
                                sendEmptyMessage(2);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Released after every outcome of this case, so a new export can be started.
                    clickLocked = false;
                    break;
                case 2:
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // The toast receives only a weak reference to the activity.
                    ToastHelper.showToast(new WeakReference<Context>(WeeklyActivity.this), getString(R.string.share_error));
                    clickLocked = false;
                    break;
                case 99:
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // The keys read here must match the ones loadReportData puts into the bundle.
                    Bundle bundle = msg.getData();
                    // Rebuilding the list also recomputes scrollPosition and updates the demo
                    // layout from the freshly set hasNotes; the type-4 card only gets the logged
                    // items if loggedItems is already filled.
                    ArrayList<HashMap<String, Object>> items = buildItems(bundle.getString("order"));
                    // The unchecked casts hold because loadReportData always stores ArrayLists
                    // under these keys.
                    adapter.setData(items,
                            (ArrayList<Cell>) bundle.getSerializable("chartCells"),
                            (ArrayList<Cell>) bundle.getSerializable("currentWeekCells"),
                            (ArrayList<Note>) bundle.getSerializable("recentWeight"),
                            (ArrayList<Note>) bundle.getSerializable("recentTemp"),
                            !hasNotes, true);
                    // The scroll is posted 300 ms later through a new main-thread Handler, after
                    // the adapter has received its new data.
                    if (scrollPosition != -1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollToPosition(scrollPosition);
                            }
                        }, 300);
                    }
                    // Clearing both the field and the stored value makes the jump happen once;
                    // later reloads do not scroll unless a new position is saved.
                    updatePosition = -1;
                    GlobalPrefs.setWeeklyUpdatePosition(WeeklyActivity.this, -1);
                    // Makes onCreateOptionsMenu run again, so the export item follows the hasNotes
                    // value set by this load.
                    invalidateOptionsMenu();
                    break;
                // Logged items finished on a worker after the list was already built; they are
                // stored in place into the item map of the first type-4 card. The return leaves
                // handleMessage at that card, and an empty result leaves the card's map unchanged.
                case 100:
                    ArrayList<HashMap<String, Object>> adapterItems = adapter.getItems();
                    int count = adapterItems.size();
                    for (int i = 0; i < count; i++) {
                        HashMap<String, Object> item = adapterItems.get(i);
                        int type = (int) item.get("type");
                        switch (type) {
                            case 4:
                                if (loggedItems.size() > 0) {
                                    item.put("list", loggedItems);
                                }
                                return;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written by the worker threads in refreshData and read on the main thread by buildItems and
     * message 100. It starts as an empty list, so buildItems can run before any result arrives.
     */
    private ArrayList<LoggedItem> loggedItems;

    /**
     * Reads no Intent. It sets reportDate to today, starts loggedItems empty and loads the stored
     * update position. It must run before setupViews, which reads updatePosition, and before
     * setupRecycler, which needs all three.
     */
    public void readIntentExtras() {
        reportDate = PeriodPrefs.dateUtils.getToday();
        loggedItems = new ArrayList<>();
        updatePosition = GlobalPrefs.getWeeklyUpdatePosition(this);
    }

    /**
     * Builds the first card list from the saved order before any report data exists. buildItems
     * touches demoLayout, so setupViews must already have run.
     */
    public void setupRecycler() {
        setTitle(getString(R.string.report_center_title));
        recyclerView.setSpeedScale(1.5);
        LinearLayoutManagerWithScrollTop linearLayoutManager = new LinearLayoutManagerWithScrollTop(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, the data swap in message 99 redraws cards without change
        // animations.
        recyclerView.setItemAnimator(null);
        String reportOrder = PeriodPrefs.getReportOrder(this);
        if (reportOrder.equals("")) {
            // Example: this default tokenizes to types 1, 2, 4, 3, 5, 6, 7, 8, 9, so the type-4
            // card sits at index 2, and buildItems adds a type-10 card after type 9.
            reportOrder = "1#2#4#3#5#6#7#8#9#";
        }
        ArrayList<HashMap<String, Object>> items = buildItems(reportOrder);
        adapter = new WeeklyReportAdapter(this, reportDate, items, !hasNotes);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Export starts only when checkStoragePermission returns true and no export holds the click
     * lock. The listener passed to it requests both storage permissions under request code 1,
     * which onRequestPermissionsResult matches.
     */
    public void startExport() {
        // Clearing needRefresh keeps the resume that follows the permission dialog from reloading
        // the report.
        needRefresh = false;
        if (StoragePermissions.checkStoragePermission(WeeklyActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(WeeklyActivity.this, new String[]{
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }, true) && !clickLocked) {
            // Taking the lock before generatePdf stops a second tap from starting another export;
            // handler messages 1 and 2 release it.
            lockClick();
            generatePdf();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; setupViews later switches it to 0 before calling
        // super.setupViews.
        this.toolbarStyle = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_report);
        // Forces the first onResume to load the report data.
        this.needRefresh = true;
        // The order matters: readIntentExtras supplies updatePosition and loggedItems, setupViews
        // creates demoLayout and the recycler, and setupRecycler needs all of them.
        readIntentExtras();
        setupViews();
        setupRecycler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The export item is added only once notes are known to exist; hasNotes is false at
        // creation, and message 99 invalidates the menu after it is set.
        if (hasNotes)
            getMenuInflater().inflate(R.menu.menu_weekly_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_export: {

                // Logged under the page name set in setPageName.
                EventLogger.logEvent(WeeklyActivity.this, this.analyticsName, "menu-export");
                startExport();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions[i] pairs with grantResults[i]. Only the write permission under request code
        // 1 triggers any action; the read result is ignored.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Both sides are compared as decimal strings, which gives the same result as comparing
            // the ints.
            String result = grantResults[i] + "";
            if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") && requestCode == 1) {
                if (result.equals(PackageManager.PERMISSION_GRANTED + "")) {
                    EventLogger.logEvent(this, "要读写权限-周报页面-导出", "成功");

                    // On a grant, export runs again through startExport, which repeats the
                    // permission and lock checks.
                    startExport();
                } else {
                    // On a denial, a dialog is shown. Its retry listener runs the permission check
                    // again and re-requests both permissions with code 1; its cancel listener only
                    // shows a toast.
                    StoragePermissions.showPermissionDeniedDialog(this, "要读写权限", getString(R.string.storage_permission_explained_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoragePermissions.checkStoragePermission(WeeklyActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventLogger.logEvent(WeeklyActivity.this, "要读写权限-周报页面-导出", "retry");
                                    ActivityCompat.requestPermissions(WeeklyActivity.this, new String[]{
                                            "android.permission.READ_EXTERNAL_STORAGE",
                                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                                }
                            }, true);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastHelper.showToast(new WeakReference<Context>(WeeklyActivity.this), getString(R.string.share_cancle), "");
                        }
                    });

                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stored weekly-report states 0 and 4 are kept; any other value is replaced by 3 on every
        // resume.
        if (GlobalPrefs.getWeeklyReport(this) != 0 && GlobalPrefs.getWeeklyReport(this) != 4) {
            GlobalPrefs.setWeeklyReport(this, 3);
        }
        // Reloads only when needRefresh is set: on the first resume after onCreate, and on return
        // from the entry screen opened by openAddEntry.
        if (this.needRefresh) {
            this.needRefresh = false;
            // Only after an entry opened from the demo layout does the resume reread the update
            // position, so buildItems can target that card.
            if (this.openedFromDemo) {
                this.openedFromDemo = false;
                this.updatePosition = GlobalPrefs.getWeeklyUpdatePosition(this);
                if (this.updatePosition != -1) {
                    AppBarLayout.LayoutParams params;
                    params = (AppBarLayout.LayoutParams) this.collapsingToolbar.getLayoutParams();
                    // 3 is SCROLL_FLAG_SCROLL (1) combined with SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    // (2).
                    params.setScrollFlags(3);
                    this.collapsingToolbar.setLayoutParams(params);
                    // Inside this branch updatePosition is never -1, so this always collapses the
                    // header without animation.
                    appBarLayout.setExpanded(updatePosition == -1, false);
                }
            }
            refreshData();
        }
    }

    @Override
    public void setPageName() {
        // Used as the event category for the EventLogger calls in this activity.
        this.analyticsName = "周报页面";
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Applied after the base theme, so the dark toolbar style overrides it.
        setTheme(R.style.ThemeToolBarDark);
    }

    @Override
    public void setupViews() {
        // Both styles must be set before super.setupViews.
        this.navIconStyle = 1;
        this.toolbarStyle = 0;
        super.setupViews();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.vector_close_black);
        // One color, chosen by dark or light theme, is used for the status bar view, the collapsed
        // toolbar scrim, the list and header backgrounds, and the status bar once collapsed.
        int color = getResources().getColor(
                ThemeResources.isDarkTheme(this)
                        ? R.color.theme_background_dark
                        : R.color.weekly_status_bar_light);
        // On Lollipop and later, the root padding is removed and a view the height of the status
        // bar is painted in its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParams;
            findViewById(R.id.root_layout).setPadding(0, 0, 0, 0);
            View statusBar = findViewById(R.id.v_statusbar);
            statusBar.setBackgroundColor(color);
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this));
            statusBar.setLayoutParams(layoutParams);
        }
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        // A collapsed bar uses the theme color; any other state switches the status bar to the
        // weekly report color.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                int colorTo = (state == State.COLLAPSED) ? color : getResources().getColor(R.color.status_weekly_report);
                WeeklyActivity.this.setStatusBarColor(colorTo, ThemeResources.isDarkTheme(WeeklyActivity.this));
            }
        });
        recyclerView = (PCRecyclerView) findViewById(R.id.rv_weekly_report);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setContentScrimColor(color);
        // A pending update position collapses the header at once, a new user sees it expanded, and
        // everyone else sees it collapse with animation after 500 ms.
        if (this.updatePosition != -1) {
            appBarLayout.setExpanded(false, false);
        } else {
            if (GlobalPrefs.isNewUser(this)) {
                appBarLayout.setExpanded(true, false);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appBarLayout.setExpanded(false, true);
                    }
                }, 500);
            }
        }
        ImageView topImage = (ImageView) findViewById(R.id.iv_top);
        recyclerView.setBackgroundColor(color);
        topImage.setBackgroundColor(color);
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The header keeps a 0.634 height-to-width ratio; for example, a 1080 px wide screen gives
        // (int) 684.72 = 684 px.
        int height = (int) (screenWidth * 0.634f);
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        topImage.setLayoutParams(layoutParams);
        // This copy of the header has the same size and color; captureBitmap draws it into the
        // export.
        topTempImage = (ImageView) findViewById(R.id.iv_top_temp);
        topTempImage.setBackgroundColor(color);
        ViewGroup.LayoutParams layoutParams1 = topTempImage.getLayoutParams();
        layoutParams1.width = screenWidth;
        layoutParams1.height = height;
        topTempImage.setLayoutParams(layoutParams1);
        demoLayout = findViewById(R.id.rl_demo);
        // Opening the entry screen sets needRefresh through openAddEntry, and openedFromDemo makes
        // the next resume reread the update position.
        demoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent(WeeklyActivity.this, analyticsName, "add note");
                openedFromDemo = true;
                openAddEntry();
            }
        });
    }

    /**
     * There are two paths. If no notes are cached on the first load, a non-cancelable dialog is
     * shown and a worker reloads the notes, computes the logged items and runs loadReportData, so
     * the items are ready when message 99 builds the cards. Otherwise loadReportData runs on the
     * calling thread, and a worker computes the logged items and attaches them later through
     * message 100.
     */
    public void refreshData() {
        // Reset before loading; loadReportData sets it again before message 99 reads it in
        // buildItems.
        hasNotes = false;
        if (PeriodPrefs.getNotes().size() == 0 && firstLoad) {
            firstLoad = false;
            progressDialog = new ProgressDialog(WeeklyActivity.this, ThemeResources.getProgressDialogTheme(this));
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PeriodPrefs.reloadNotes(WeeklyActivity.this);
                    loggedItems = NoteItemSummary.predictedSymptomItems(WeeklyActivity.this, reportDate);
                    loadReportData();
                }
            }).start();
        } else {
            loadReportData();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loggedItems = NoteItemSummary.predictedSymptomItems(WeeklyActivity.this, reportDate);
                    handler.sendEmptyMessage(100);
                }
            }).start();
        }
    }

    /**
     * Gathers everything the report needs without touching views, so it can run either on the main
     * thread or on a worker. The result reaches the main thread as one message 99.
     */
    private void loadReportData() {
        long weekStartDate = PeriodPrefs.dateUtils.getFirstDayOfWeek(this, reportDate);
        // The window for the cell and note maps runs from startTimestamp to three days after the
        // start of the week that contains reportDate.
        long endTimestamp = PeriodPrefs.dateUtils.addDays(weekStartDate, 3);
        int recentLoggedDataType = GlobalPrefs.getRecentLoggedDataType(this);
        int days;
        // A stored type of 1 covers 30 days, 6 covers 180 days, and any other value covers 90
        // days.
        switch (recentLoggedDataType) {
            case 0:
            default:
                days = -90;
                break;
            case 1:
                days = -30;
                break;
            case 6:
                days = -180;
                break;
        }
        long startTimestamp = PeriodPrefs.dateUtils.addDays(weekStartDate, days);

        ArrayList<Cell> chartCells = new ArrayList<>(), currentWeekCells = new ArrayList<>();
        // Both maps are keyed by formatDate strings for the window, so each lookup below uses the
        // same formatting.
        LinkedHashMap<String, Cell> cellMap = new CellBuilder().buildCellMap(WeeklyActivity.this, PeriodPrefs.dateUtils, PeriodPrefs.periodStore, startTimestamp, endTimestamp);
        LinkedHashMap<String, Note> noteMap = PeriodPrefs.periodStore.getNoteMap(WeeklyActivity.this, PeriodPrefs.getNotes(), startTimestamp, endTimestamp);
        // Adds one chart cell per day, starting at reportDate and going back abs(days) days,
        // newest first; for example, a range of -30 gives 30 cells ending at reportDate minus 29
        // days. Any date missing from the maps gets a fresh cell or an empty note.
        for (int i2 = 0; i2 < Math.abs(days); i2++) {
            long date = PeriodPrefs.dateUtils.addDays(reportDate, -i2);
            String dateString = PeriodPrefs.dateUtils.formatDate(date);
            if (!cellMap.containsKey(dateString)) {
                Cell cell = new Cell();
                // A fresh cell takes its blocked flag from the first period whose menses range
                // contains the date; if no period matches, the flag stays at its default.
                for (int i3 = 0; i3 < PeriodPrefs.getPeriods(WeeklyActivity.this).size(); i3++) {
                    PeriodCompat period = PeriodPrefs.getPeriods(this).get(i3);
                    long menstruationStartDate = period.getMenses_start();
                    long menstruationEndDate = period.getMensesEnd();
                    if (date >= menstruationStartDate && date <= menstruationEndDate) {
                        cell.setBlocked(period.isPregnancy());
                        break;
                    }
                }
                if (noteMap.containsKey(dateString)) {
                    Note note = noteMap.get(dateString);
                    // Cells from cellMap are updated in place: each gets its stored note, or an
                    // empty note carrying only the date.
                    cell.setNote(note);
                } else {
                    Note note = new Note();
                    note.setDate(date);
                    cell.setNote(note);
                }
                chartCells.add(cell);
            } else {
                Cell cell = cellMap.get(dateString);
                if (noteMap.containsKey(dateString)) {
                    Note note = noteMap.get(dateString);
                    cell.setNote(note);
                } else {
                    Note note = new Note();
                    note.setDate(date);
                    cell.setNote(note);
                }
                chartCells.add(cell);
            }
        }

        // Adds 14 cells counting back from endTimestamp, from three days after the week start down
        // to ten days before it, newest first. Unlike the chart cells, fresh cells here get no
        // blocked flag.
        int count = 14;
        for (int i2 = 0; i2 < count; i2++) {
            long date = PeriodPrefs.dateUtils.addDays(endTimestamp, -i2);
            String dateString = PeriodPrefs.dateUtils.formatDate(date);
            if (cellMap.containsKey(dateString)) {
                Cell cell = cellMap.get(dateString);
                if (noteMap.containsKey(dateString)) {
                    Note note = noteMap.get(dateString);
                    cell.setNote(note);
                } else {
                    Note note = new Note();
                    note.setDate(date);
                    cell.setNote(note);
                }
                currentWeekCells.add(cell);
            } else {
                Cell cell = new Cell();
                if (noteMap.containsKey(dateString)) {
                    Note note = noteMap.get(dateString);
                    cell.setNote(note);
                } else {
                    Note note = new Note();
                    note.setDate(date);
                    cell.setNote(note);
                }
                currentWeekCells.add(cell);
            }
        }
        // Set here, on whichever thread runs this method, before the handler's buildItems reads
        // it.
        hasNotes = PeriodPrefs.getNotes().size() > 0;
        // Each list holds at most the first three notes in getNotes order that have a nonzero
        // value.
        ArrayList<Note> recentWeight = getNotesWithWeight();
        ArrayList<Note> recentTemp = getNotesWithTemperature();
        // Uses the same default order as setupRecycler when none is saved.
        String reportOrder = PeriodPrefs.getReportOrder(this);
        if (reportOrder.equals("")) {
            reportOrder = "1#2#4#3#5#6#7#8#9#";
        }
        Message obtain = Message.obtain();
        obtain.what = 99;
        Bundle bundle = new Bundle();
        bundle.putSerializable("chartCells", chartCells);
        bundle.putSerializable("currentWeekCells", currentWeekCells);
        bundle.putSerializable("recentWeight", recentWeight);
        bundle.putSerializable("recentTemp", recentTemp);
        bundle.putString("order", reportOrder);
        obtain.setData(bundle);
        handler.sendMessage(obtain);
    }

    // Builds the report card list in the given "#"-separated order and finds the card to scroll to.
    private ArrayList<HashMap<String, Object>> buildItems(String orderString) {
        // Reset first, so an order with no card of type updatePosition leaves -1 and nothing is
        // scrolled.
        scrollPosition = -1;
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        // For an empty order, types 1 through 9 are added in numeric order, so the matching card's
        // index is always its type minus one.
        if (orderString.equals("")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 1);
            list.add(map);
            if (updatePosition == (int) map.get("type")) {
                scrollPosition = 0;
            }

            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("type", 2);
            list.add(map2);

            if (updatePosition == (int) map2.get("type")) {
                scrollPosition = 1;
            }

            HashMap<String, Object> map3 = new HashMap<>();
            map3.put("type", 3);
            list.add(map3);
            if (updatePosition == (int) map3.get("type")) {
                scrollPosition = 2;
            }

            HashMap<String, Object> map4_0 = new HashMap<>();
            map4_0.put("type", 4);
            // The "list" entry is added only when logged items exist; otherwise the card's map
            // carries no list.
            if (loggedItems.size() > 0) {
                map4_0.put("list", loggedItems);
            }
            list.add(map4_0);
            if (updatePosition == (int) map4_0.get("type")) {
                scrollPosition = 3;
            }

            HashMap<String, Object> map5 = new HashMap<>();
            map5.put("type", 5);
            list.add(map5);
            if (updatePosition == (int) map5.get("type")) {
                scrollPosition = 4;
            }

            HashMap<String, Object> map6 = new HashMap<>();
            map6.put("type", 6);
            list.add(map6);
            if (updatePosition == (int) map6.get("type")) {
                scrollPosition = 5;
            }

            HashMap<String, Object> map7 = new HashMap<>();
            map7.put("type", 7);
            list.add(map7);
            if (updatePosition == (int) map7.get("type")) {
                scrollPosition = 6;
            }

            HashMap<String, Object> map8 = new HashMap<>();
            map8.put("type", 8);
            list.add(map8);
            if (updatePosition == (int) map8.get("type")) {
                scrollPosition = 7;
            }

            HashMap<String, Object> map9 = new HashMap<>();
            map9.put("type", 9);
            list.add(map9);
            if (updatePosition == (int) map9.get("type")) {
                scrollPosition = 8;
            }
        } else {
            // Each "#"-separated token is parsed as an int. StringTokenizer merges repeated "#"
            // and yields no empty token after a trailing one. Non-numeric tokens are skipped with
            // a stack trace, numbers outside 1 to 9 add no card, and a repeated type adds a card
            // each time, with the last match setting scrollPosition.
            ArrayList<Integer> arrayList = new ArrayList();

            StringTokenizer tokenizer = new StringTokenizer(orderString, "#");
            while (tokenizer.hasMoreElements()) {
                try {
                    arrayList.add(Integer.parseInt(tokenizer.nextElement().toString()));
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
            }
            int count = arrayList.size();
            // i2 counts only the cards actually added, so it equals their list index. Example:
            // "1#x#4#12#" adds cards 1 and 4 at indexes 0 and 1, and an updatePosition of 4 gives
            // scrollPosition 1.
            int i2 = 0;
            for (int i = 0; i < count; i++) {
                int type = arrayList.get(i);
                HashMap<String, Object> map;
                switch (type) {
                    case 1:
                        map = new HashMap<>();
                        map.put("type", 1);
                        list.add(map);
                        if (updatePosition == (int) map.get("type")) {
                            scrollPosition = i2;
                        }

                        i2++;
                        break;
                    case 2:
                        map = new HashMap<>();
                        map.put("type", 2);
                        list.add(map);

                        if (updatePosition == (int) map.get("type")) {
                            scrollPosition = i2;
                        }

                        i2++;
                        break;
                    case 3:
                        map = new HashMap<>();
                        map.put("type", 3);
                        list.add(map);
                        if (updatePosition == (int) map.get("type")) {
                            scrollPosition = i2;
                        }

                        i2++;
                        break;
                    case 4:
                        map = new HashMap<>();
                        map.put("type", 4);
                        if (loggedItems.size() > 0) {
                            map.put("list", loggedItems);
                        }
                        list.add(map);
                        if (updatePosition == (int) map.get("type")) {
                            scrollPosition = i2;
                        }
                        i2++;
                        break;
                    case 5:
                        map = new HashMap<>();
                        map.put("type", 5);
                        list.add(map);
                        if (updatePosition == (int) map.get("type")) {
                            scrollPosition = i2;
                        }

                        i2++;
                        break;
                    case 6:
                        map = new HashMap<>();
                        map.put("type", 6);
                        list.add(map);
                        if (updatePosition == (int) map.get("type")) {
                            scrollPosition = i2;
                        }

                        i2++;
                        break;
                    case 7:
                        map = new HashMap<>();
                        map.put("type", 7);
                        list.add(map);
                        if (updatePosition == (int) map.get("type")) {
                            scrollPosition = i2;
                        }

                        i2++;
                        break;
                    case 8:
                        map = new HashMap<>();
                        map.put("type", 8);
                        list.add(map);
                        if (updatePosition == (int) map.get("type")) {
                            scrollPosition = i2;
                        }

                        i2++;
                        break;
                    case 9:
                        map = new HashMap<>();
                        map.put("type", 9);
                        list.add(map);
                        if (updatePosition == (int) map.get("type")) {
                            scrollPosition = i2;
                        }

                        i2++;
                        break;
                }
            }
        }
        // A type-10 card always comes last in every list; captureBitmap leaves out the last
        // adapter item.
        HashMap<String, Object> item = new HashMap<>();
        int type = 10;
        item.put("type", type);
        list.add(item);
        // Needs demoLayout from setupViews. Shows the demo prompt only while no notes exist.
        demoLayout.setVisibility(hasNotes ? View.GONE : View.VISIBLE);
        return list;
    }

    /**
     * Opens the entry screen for today and sets needRefresh, so returning to this activity reloads
     * the report.
     */
    public void openAddEntry() {
        this.needRefresh = true;
        Intent intent = new Intent(this, EntryActivity.class);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        intent.putExtra("action_bar_type", 1);
        // Calendar.MONTH is zero-based (January is 0) and is passed to toMillis unchanged.
        intent.putExtra("date", PeriodPrefs.dateUtils.toMillis(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
        intent.putExtra("from", 5);
        this.startActivityForResult(intent, 0);
    }

    /**
     * Synchronized on the activity. It walks the notes in getNotes order and returns as soon as
     * three have a nonzero weight. Example: weights 0, 60, 0, 61, 62, 63 return the notes with 60,
     * 61 and 62.
     */
    private synchronized ArrayList<Note> getNotesWithWeight() {
        ArrayList<Note> arrayList = new ArrayList<>();
        for (int i = 0; i < PeriodPrefs.getNotes().size(); i++) {
            Note note = PeriodPrefs.getNotes().get(i);
            if (note.getWeight() != 0) {
                arrayList.add(note);
                if (arrayList.size() > 2) {
                    return arrayList;
                }
            }
        }
        return arrayList;
    }

    /**
     * Same walk as getNotesWithWeight, but checks temperature; it returns at most three notes.
     */
    private synchronized ArrayList<Note> getNotesWithTemperature() {
        ArrayList<Note> arrayList = new ArrayList<>();
        for (int i = 0; i < PeriodPrefs.getNotes().size(); i++) {
            Note note = PeriodPrefs.getNotes().get(i);
            if (note.getTemperature() != 0) {
                arrayList.add(note);
                if (arrayList.size() > 2) {
                    return arrayList;
                }
            }
        }
        return arrayList;
    }

    private void generatePdf() {
        // Unlike the loading dialog, this one is not set non-cancelable; handler message 1 or 2
        // dismisses it.
        progressDialog = new ProgressDialog(this, ThemeResources.getProgressDialogTheme(this));
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        // The capture creates, binds and lays out views, so it runs here on the main thread.
        // Tries a capture at double resolution first. captureBitmap returns null on any
        // exception or error, including running out of memory, so one retry is made at
        // screen resolution before export failure is reported.
        Bitmap captured = captureBitmap(2);
        final Bitmap mergeBitmap = captured != null ? captured : captureBitmap(1);
        // PDF writing and file I/O run on this worker; results go back only through handler
        // messages.
        new Thread() {
            public void run() {
                // A null bitmap means both capture attempts failed.
                if (mergeBitmap == null) {
                    handler.sendEmptyMessage(2);
                } else {
                    // page size in points; the report image is centered and scaled down to fit
                    float f = 2384.0f;
                    float f2 = 3370.0f;
                    File file = null;
                    String sharePath = null;
                    Document document = null;
                    PdfWriter writer = null;
                    FileOutputStream fileStream = null;
                    try {
                        // A0 with zero margins matches the 2384 by 3370 point page used for
                        // placement below.
                        document = new Document(PageSize.A0, 0f, 0f, 0f, 0f);
                        String folderPath = BackupUtils2.getPdfDir(WeeklyActivity.this);
                        // The name is the report title plus the formatted current date; an
                        // existing file with the same name is deleted and replaced.
                        File fileTemp = new File(folderPath, getString(R.string.report_center_title) + "-" + PeriodPrefs.dateUtils.formatDate(System.currentTimeMillis()) + ".pdf");
                        file = fileTemp;
                        if (fileTemp.exists()) {
                            fileTemp.delete();
                        }
                        fileStream = new FileOutputStream(fileTemp);
                        writer = PdfWriter.getInstance(document, fileStream);
                        document.open();
                        document.setPageCount(1);
                        // A single raw pixel with three 8-bit components, stretched over the whole
                        // page as a background.
                        Image backgroundImg = Image.getInstance(1, 1, 3, 8, new byte[]{(byte) 255, (byte) 255, (byte) 255});
                        backgroundImg.scaleAbsolute(f, f2);
                        // Placed at the page's origin like the report image, so that image is
                        // drawn over it on the same page (OpenPDF starts a new page for an image
                        // added after a full page of flowing content).
                        backgroundImg.setAbsolutePosition(0, 0);
                        document.add(backgroundImg);
                        // Bitmap pixels are used directly as PDF points.
                        float width = (float) mergeBitmap.getWidth();
                        float height = (float) mergeBitmap.getHeight();
                        // An image smaller than the page in both directions is added unscaled,
                        // centered horizontally at the bottom. Example: a width of 2160 gives x =
                        // 1192 - 1080 = 112. A size exactly equal to the page goes to the scaling
                        // branch with a rate of 1.
                        if (width < f && height < f2) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            mergeBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            Image bitmap = Image.getInstance(stream.toByteArray());
                            bitmap.setAlignment(9);
                            bitmap.setAbsolutePosition((f / 2) - (width / 2), 0);
                            document.add(bitmap);
                            try {
                                stream.close();
                            } catch (Exception e) {
                            }
                        } else {
                            // The side that overflows more sets the scale, and the aspect ratio is
                            // kept. Example: 2160 by 6740 gives rateX ≈ 0.906 and rateY = 2.0, so
                            // the height becomes 3370, the width 1080, and x = 1192 - 540 = 652.
                            float newWidth;
                            float newHeight;
                            float rateX = width / f;
                            float rateY = height / f2;
                            if (rateX >= rateY) {
                                newWidth = f;
                                newHeight = height / rateX;
                            } else {
                                float temp = width / rateY;
                                newHeight = f2;
                                newWidth = temp;
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            Bitmap resizedBitmap = BitmapUtils.getResizedBitmap(WeeklyActivity.this, mergeBitmap, (int) newWidth, (int) newHeight);
                            // If the resize returns null, no report image is added, yet sharePath
                            // is still set below.
                            if (resizedBitmap != null) {
                                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                Image bitmap = Image.getInstance(stream.toByteArray());
                                bitmap.setAlignment(9);
                                bitmap.setAbsolutePosition((f / 2) - (newWidth / 2), 0);
                                document.add(bitmap);
                            }
                            try {
                                stream.close();
                            } catch (Exception e) {
                            }
                        }
                        // sharePath is set only when no exception or error occurred, and it serves
                        // as the success signal.
                        sharePath = fileTemp.getAbsolutePath();
                    } catch (Exception e) {
                        try {
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e1) {
                        }
                        handler.sendEmptyMessage(2);
                        e.printStackTrace();
                    } catch (Error e) {
                        try {
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e1) {
                        }
                        handler.sendEmptyMessage(2);
                        e.printStackTrace();
                    }
                    // Cleanup runs after both success and failure, closing the document, then the
                    // writer, then the stream.
                    if (document != null) {
                        document.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                    if (fileStream != null) {
                        try {
                            fileStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (sharePath != null) {
                        // The path travels as msg.obj; message 1 dismisses the dialog and emails
                        // the file.
                        Message msg = Message.obtain(handler, 1, sharePath);
                        msg.sendToTarget();
                    }
                }
            }
        }.start();
    }

    // Draws the header image and every report card but the last one into a single bitmap.
    private Bitmap captureBitmap(int ratio) {
        int imgIndex = 0;
        // LruCache's default sizeOf counts entries, so this limit is an entry count; a 256 MB heap
        // gives 32768, far more than the number of cards, so nothing is evicted before drawing.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        LruCache<String, Bitmap> map = new LruCache<>(cacheSize);
        int height = 0;
        try {
            // The header is captured first; a null cache skips it, and its height is left out of
            // the total.
            topTempImage.setDrawingCacheEnabled(true);
            topTempImage.buildDrawingCache();
            Bitmap bitmap = topTempImage.getDrawingCache();
            if (bitmap != null) {
                String key = String.valueOf(imgIndex);
                map.put(key, bitmap);
                height += topTempImage.getMeasuredHeight();
                imgIndex++;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                int count = adapter.getItemCount();
                // count - 1 leaves out the trailing type-10 card. Each other card is created,
                // bound, measured at the list width with unbounded height, laid out and cached off
                // screen, without being attached to the list.
                for (int position = 0; position < count - 1; position++) {
                    int type = adapter.getItemViewType(position);
                    RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView, type);
                    adapter.onBindViewHolder(viewHolder, position);
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    viewHolder.itemView.measure(widthSpec, heightSpec);
                    viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
                    viewHolder.itemView.setDrawingCacheEnabled(true);
                    viewHolder.itemView.buildDrawingCache();
                    Bitmap bitmap2 = viewHolder.itemView.getDrawingCache();
                    // Only the cards that produce a cache are stored and counted, which keeps the
                    // keys 0 to imgIndex - 1 contiguous.
                    if (bitmap2 != null) {
                        String key = String.valueOf(imgIndex);
                        map.put(key, bitmap2);
                        height += viewHolder.itemView.getMeasuredHeight();
                        imgIndex++;
                    }
                }
            }
            int marginY = 0;
            // The output width is the screen width times ratio, not the list width. Example: a
            // 1080 px screen, a 684 px header and three 600 px cards at ratio 2 give 2160 by 4968
            // pixels, which at 4 bytes each is about 42.9 MB.
            int width = ScreenUtils.getScreenWidth(this) * ratio;

            height *= ratio;

            Bitmap finalBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBmp);

            // Scaling the canvas lets each slice be drawn at its own size while it fills the
            // enlarged bitmap.
            canvas.scale(ratio, ratio);
            Drawable drawable = recyclerView.getBackground();
            // The list background, set to a ColorDrawable in setupViews, fills the canvas; any
            // other drawable leaves it transparent.
            if (drawable instanceof ColorDrawable) {
                int color = ((ColorDrawable) drawable).getColor();
                canvas.drawColor(color);
            }
            Paint paint = new Paint();
            // Slices are stacked top to bottom in capture order, with marginY advancing by each
            // slice's height.
            for (int i = 0; i < imgIndex; i++) {
                Bitmap bmp = map.get(String.valueOf(i));
                canvas.drawBitmap(bmp, 0f, marginY, paint);
                marginY += bmp.getHeight();
            }
            map.evictAll();
            return finalBmp;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Launches this screen for a result using the caller's request code.
     */
    public static void start(Activity context, int requestCode) {
        Intent starter = new Intent(context, WeeklyActivity.class);
        context.startActivityForResult(starter, requestCode);
    }
}
