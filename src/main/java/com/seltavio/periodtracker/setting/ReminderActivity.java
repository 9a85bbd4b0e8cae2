/*
 * Shows the reminder settings screen: a list of water, cycle-event and contraceptive reminders
 * built from stored preferences, plus optional banners and menu entries that lead to
 * background-permission guides. onCreate reads its flags and then runs setupViews, initAdapter,
 * setupListeners and loadReminderItems in that order, because each step needs the views, adapter
 * or flags set by the step before. loadReminderItems fills the shared reminderInfo model and
 * refreshes the adapter. It runs again from onActivityResult whenever a settings screen opened by
 * openReminderSetting returns. onResume calls checkReminderState, which may show the auto-start
 * guide once per activity instance; the guide callbacks request storage with code 1, and
 * onRequestPermissionsResult answers that code with a feedback dialog.
 */
package com.seltavio.periodtracker.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.ReminderAdapter;
import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.FeedbackDialogHelper;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.model_compat.DayData;
import com.seltavio.periodtracker.notification.PeriodRemindSetActivity;
import com.seltavio.periodtracker.permission.PermissionGuideActivity;
import com.seltavio.periodtracker.permission.PowerGuideHelper;
import com.seltavio.periodtracker.pill.Pill;
import com.seltavio.periodtracker.pill.PillContraceptive;
import com.seltavio.periodtracker.pill.PillImplant;
import com.seltavio.periodtracker.pill.PillInjection;
import com.seltavio.periodtracker.pill.PillIud;
import com.seltavio.periodtracker.pill.PillPatch;
import com.seltavio.periodtracker.pill.PillVRing;
import com.seltavio.periodtracker.report.water.WaterNotificationSetActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.AutoStartGuide;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.MedicationDialog;
import com.seltavio.periodtracker.util.StoragePermissions;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderActivity extends ToolbarActivity
{
    /**
     * Container for the enable-reminder banner. It stays null until showAdBanner looks it up,
     * which is why the guide callbacks check for null before clearing it.
     */
    private LinearLayout adLayout;
    /**
     * Stub in the top-right area, inflated at most once, in setupListeners, with the reminder tip.
     * Later setVisibility calls on the stub apply to the inflated view.
     */
    private ViewStub topRightStub;
    private RecyclerView recyclerView;
    private ReminderAdapter adapter;
    private FloatingActionButton addButton;

    /**
     * Set in onCreate when the auto-check has not passed. checkReminderState clears it before
     * trying the guide, so the guide is attempted at most once per activity instance.
     */
    private boolean needPermissionCheck;
    /**
     * True only when no power guide is needed, auto-check is enabled and its tip has not been
     * closed. setupListeners reads it to decide whether to show the banner.
     */
    private boolean needEnableTip;
    /**
     * Read from AdConfig in onCreate. When it is true, the two flags above keep their false
     * defaults; the value is also handed to the add-medication dialog.
     */
    private boolean isReminderFlag;
    /**
     * Model shared with the adapter. initAdapter creates it and passes it in, and
     * loadReminderItems replaces its lists in place before notifying the adapter.
     */
    private DayData reminderInfo;

    @Override
    public void setPageName() {
        // Used as the category in event log calls and as the prefix of the add-dialog source tag.
        pageName = "提醒页面";
    }

    @Override
    public void setupViews() {
        // Set before calling super.setupViews so the value is already in place when the parent's
        // setup runs.
        navIconStyle = 1;
        super.setupViews();
        topRightStub = (ViewStub) findViewById(R.id.top_right_view);
        addButton = findViewById(R.id.btn_add);
        // Tints the add button with the current theme's accent color instead of a fixed color.
        addButton.setBackgroundTintList(ColorStateList.valueOf(ThemeResources.getAccentColor(this)));
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A null item animator turns off change animations, so the full refreshes from
        // notifyDataSetChanged redraw rows without animated transitions.
        recyclerView.setItemAnimator(null);

    }

    /**
     * Builds the section ids for the adapter from the stored entry order. 2 always comes first and
     * 3 always last, with 1 added when the water entry is visible and 4 when the medication entry
     * is visible. For example, the order "3#-9#5" hides water and keeps medication, giving [2, 4,
     * 3]; an empty order keeps both and gives [2, 1, 4, 3]. Must run after setupViews because it
     * attaches the adapter to recyclerView.
     */
    public void initAdapter()
    {
        reminderInfo = new DayData();
        ArrayList<Integer> titleIds = new ArrayList<>();
        titleIds.add(2);

        String entrys = PeriodPrefs.getEntryOrder(this);
        boolean showMedicationPointSetting = true;
        boolean showWaterSetting = true;
        if (!entrys.equals("")) {
            // '#'-separated item ids; a negative id means the item is hidden
            StringTokenizer stringTokenizer = new StringTokenizer(entrys, "#");
            while (stringTokenizer.hasMoreElements()) {
                try {
                    int num = Integer.parseInt(stringTokenizer.nextElement().toString());
                    // Only ids 9 and 5 matter here and other ids are skipped. If an id appears
                    // twice, its last occurrence decides the visibility.
                    switch (Math.abs(num)) {
                        case 9:
                            showWaterSetting = num > 0;
                            break;
                        case 5:
                            showMedicationPointSetting = num > 0;
                            break;
                    }
                } catch (NumberFormatException e) {
                    // A token that is not a number is logged and skipped, so both flags keep
                    // whatever value they already had.
                    e.printStackTrace();
                }
            }
        }

        if(showWaterSetting) {
            titleIds.add(1);
        }
        if(showMedicationPointSetting) {
            titleIds.add(4);
        }
        titleIds.add(3);

        adapter = new ReminderAdapter(this, titleIds, reminderInfo);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds every reminder row from preferences, stores the rows in reminderInfo, then
     * refreshes the adapter. Each row keeps its title string id in setCycleLength, its icon in
     * setLutealLength and its time or date text in setDisplayName. setLocked holds whether the
     * reminder is on; rows that are off also get setVisible(false) and an empty text. initAdapter
     * must have run first, since this method writes into reminderInfo and notifies adapter.
     */
    @SuppressLint("RestrictedApi")
    public void loadReminderItems()
    {
        addButton.setVisibility(View.VISIBLE);

        ArrayList<PeriodSettings> flowSymptoms = new ArrayList<>();
        PeriodSettings drinkWaterItem = new PeriodSettings();
        drinkWaterItem.setCycleLength(R.string.water);
        drinkWaterItem.setNickname(getString(R.string.water));
        // Cup types 0 and 1 each pick their own icon; any other value falls back to the third
        // icon.
        int type = PeriodPrefs.getWaterCupType(this);
        switch (type)
        {
            case 0:
                drinkWaterItem.setLutealLength(R.drawable.ic_setting_water1);
                break;
            case 1:
                drinkWaterItem.setLutealLength(R.drawable.ic_setting_water2);
                break;
            default:
                drinkWaterItem.setLutealLength(R.drawable.ic_setting_water3);
                break;
        }

        boolean isDrinkWaterNotificationOn = PeriodPrefs.isWaterNotificationOn(this);
        if(isDrinkWaterNotificationOn) {
            String json = PeriodPrefs.getWaterReminderJson(this);
            // Times are packed as hour*100+minute, so the defaults mean 10:00 to 21:00. An empty
            // string or unreadable JSON leaves these defaults in place.
            int start = 1000, end = 2100;
            if (!json.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    start = jsonObject.optInt("startTime", 1000);
                    end = jsonObject.optInt("endTime", 2100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Unpacks the stored value: 930 gives hour 9 and minute 30, and 2145 gives hour 21 and
            // minute 45.
            int startHour = start / 100;
            int startMin = start % 100;
            int endHour = end / 100;
            int endMin = end % 100;
            drinkWaterItem.setDisplayName(
                    PeriodPrefs.DateUtils.formatTime(this, startHour, startMin)
                            + "-"
                            + PeriodPrefs.DateUtils.formatTime(this, endHour, endMin));
            drinkWaterItem.setLocked(true);
        }
        else {
            drinkWaterItem.setLocked(false);
            drinkWaterItem.setVisible(false);
            drinkWaterItem.setDisplayName("");
        }
        flowSymptoms.add(drinkWaterItem);
        // The notification model is a bit mask. Value 1 is the period reminder, 2 fertile, 4
        // ovulation and 0x40 period input, matching the model codes accepted by
        // openReminderSetting.
        reminderInfo.setDayIndex(PeriodPrefs.getNotificationModel(this));
        ArrayList<PeriodSettings> notes = new ArrayList<>();

        PeriodSettings periodItem = new PeriodSettings();
        periodItem.setCycleLength(R.string.legend_period);
        periodItem.setNickname(getString(R.string.legend_period));
        periodItem.setLutealLength(R.drawable.npc_icon_setting_period_length);
        if ((reminderInfo.getDayIndex() & 1) == 1) {
            String json = PeriodPrefs.getPeriodReminderJson(this);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Missing keys fall back to 12:00. If the JSON cannot be parsed, the row is still
                // marked on but gets no time text.
                int hour = jsonObject.optInt("hour", 12);
                int min = jsonObject.optInt("minute", 0);
                periodItem.setDisplayName(PeriodPrefs.DateUtils.formatTime(this, hour, min));
            } catch (Exception ignored) {
            }
            periodItem.setLocked(true);
        }
        else {
            periodItem.setLocked(false);
            periodItem.setVisible(false);
            periodItem.setDisplayName("");
        }
        notes.add(periodItem);

        PeriodSettings fertileItem = new PeriodSettings();
        fertileItem.setCycleLength(R.string.fertile_active);
        fertileItem.setNickname(getString(R.string.fertile_active));
        fertileItem.setLutealLength(R.drawable.npc_icon_setting_cycle_length);
        // Same pattern as the period row, tested against value 2 and read from the fertility JSON.
        if ((reminderInfo.getDayIndex() & 2) == 2) {
            String json = PeriodPrefs.getFertilityReminderJson(this);
            try {
                JSONObject jsonObject = new JSONObject(json);
                int hour = jsonObject.optInt("hour", 12);
                int min = jsonObject.optInt("minute", 0);
                fertileItem.setDisplayName(PeriodPrefs.DateUtils.formatTime(this, hour, min));
            } catch (Exception ignored) {
            }
            fertileItem.setLocked(true);
        }
        else {
            fertileItem.setLocked(false);
            fertileItem.setVisible(false);
            fertileItem.setDisplayName("");
        }
        notes.add(fertileItem);

        PeriodSettings ovuItem = new PeriodSettings();
        ovuItem.setCycleLength(R.string.ovulation_day);
        ovuItem.setNickname(getString(R.string.ovulation_day));
        ovuItem.setLutealLength(R.drawable.npc_icon_setting_fertile_length);
        // Same pattern again, tested against value 4 and read from the ovulation JSON.
        if ((reminderInfo.getDayIndex() & 4) == 4) {
            String json = PeriodPrefs.getOvulationReminderJson(this);
            try {
                JSONObject jsonObject = new JSONObject(json);
                int hour = jsonObject.optInt("hour", 12);
                int min = jsonObject.optInt("minute", 0);
                ovuItem.setDisplayName(PeriodPrefs.DateUtils.formatTime(this, hour, min));
            } catch (Exception ignored) {
            }
            ovuItem.setLocked(true);
        }
        else {
            ovuItem.setLocked(false);
            ovuItem.setVisible(false);
            ovuItem.setDisplayName("");
        }
        notes.add(ovuItem);

        PeriodSettings periodInputItem = new PeriodSettings();
        periodInputItem.setCycleLength(R.string.period_input_reminder_title);

        // English gets a fixed short label. Other languages format the title resource with both of
        // its format arguments set to empty strings.
        if(locale.getLanguage().toLowerCase().equals("en")){
            periodInputItem.setNickname("Period input");
        }
        else{
            periodInputItem.setNickname(getString(R.string.period_input_reminder_title,"",""));
        }

        periodInputItem.setLutealLength(R.drawable.npc_icon_setting_period_input);
        // Default text. The stored time replaces it when bit 0x40 is set, and it is cleared when
        // the bit is not set; if the JSON fails to parse, this tip text stays.
        periodInputItem.setDisplayName(getString(R.string.period_input_tip));
        if((reminderInfo.getDayIndex() & 0x40) == 0x40){
            String json = PeriodPrefs.getPeriodInputReminderJson(this);
            try {
                JSONObject jsonObject = new JSONObject(json);
                int hour = jsonObject.optInt("hour", 12);
                int min = jsonObject.optInt("minute", 0);
                periodInputItem.setDisplayName(
                        PeriodPrefs.DateUtils.formatTime(this, hour, min));
            } catch (Exception ignored) {
            }
            periodInputItem.setLocked(true);
        }

        else{
            periodInputItem.setLocked(false);
            periodInputItem.setVisible(false);
            periodInputItem.setDisplayName("");
        }
        notes.add(periodInputItem);
        reminderInfo.setNotes(notes);

        ArrayList<PeriodSettings> drugs = new ArrayList<>();
        // Each stored pill becomes one row, and status 1 means the pill reminder is on.
        // setCycleLength gets the pill's position i, which matches its index in the pills list
        // also stored in reminderInfo.
        ArrayList<Pill> pills = PeriodPrefs.PillRepository.loadUserPills(this);
        for(int i=0;i<pills.size();i++)
        {
            Pill pill = pills.get(i);
            PeriodSettings drugItem = new PeriodSettings();
            drugItem.setLocked(pill.getStatus() == 1);
            drugItem.setCycleLength(i);

            // The type picks the title and icon through the strings set below. An unlisted type
            // still adds a row, but with neither title nor icon.
            switch (pill.getPillType())
            {
                case 3:
                    drugItem.setNickname(getString(R.string.contracptive_pill));
                    drugItem.setLutealLength(R.drawable.ic_contraceptive);
                    if(drugItem.isLocked()) {
                        PillContraceptive pc = new PillContraceptive(pill);
                        drugItem.setDisplayName(PeriodPrefs.DateUtils.formatTime(this, pc.getHour(), pc.getMinute()));
                    }
                    else
                    {
                        drugItem.setVisible(false);
                        drugItem.setDisplayName("");
                    }
                    break;
                case 5:
                    drugItem.setNickname(getString(R.string.contracptive_injection));
                    drugItem.setLutealLength(R.drawable.ic_injection);
                    if(drugItem.isLocked()) {
                        PillInjection pc = new PillInjection(pill);
                        // Finds the next injection date. Starting from the first injection, it
                        // steps by 7*value days for unit 0 or by value months for unit 1 until it
                        // reaches today or later. For example, with unit 0, value 12 and a start
                        // 100 days ago, one step lands 16 days ago and a second lands 68 days
                        // ahead, which is the date shown.
                        long now = PeriodPrefs.DateUtils.getToday();
                        long time = pc.getStartTime();
                        while(time < now) {
                            switch (pc.getUnit()) {
                                case 0:
                                    time = PeriodPrefs.DateUtils.addDays(time, 7*pc.getEffectiveValue());
                                    break;
                                case 1:
                                     Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(time);
                                    calendar.add(Calendar.MONTH,pc.getEffectiveValue());
                                    time = calendar.getTimeInMillis();
                                    break;
                                default:break;
                            }
                        }
                        drugItem.setDisplayName(getString(R.string.contraceptive_injection_next_time) + " - "+ PeriodPrefs.DateUtils.formatDate(this, time, locale));
                    }
                    else
                    {
                        drugItem.setVisible(false);
                        drugItem.setDisplayName("");
                    }
                    break;
                case 9:
                    drugItem.setNickname(getString(R.string.contracptive_implant));
                    drugItem.setLutealLength(R.drawable.ic_implant);
                    if(drugItem.isLocked()) {
                        PillImplant pc = new PillImplant(pill);
                        drugItem.setDisplayName(getString(R.string.insert_date) + " - " + PeriodPrefs.DateUtils.formatDate(this, pc.getStartTime(), locale));
                    }
                    else
                    {
                        drugItem.setVisible(false);
                        drugItem.setDisplayName("");
                    }
                    break;

                case 8:
                    drugItem.setNickname(getString(R.string.contracptive_iud));
                    drugItem.setLutealLength(R.drawable.ic_iud);
                    if(drugItem.isLocked()) {
                        PillIud pc = new PillIud(pill);
                        drugItem.setDisplayName(getString(R.string.insert_date) + " - " + PeriodPrefs.DateUtils.formatDate(this, pc.getStartTime(), locale));
                    }
                    else
                    {
                        drugItem.setVisible(false);
                        drugItem.setDisplayName("");
                    }
                    break;

                case 7:
                    drugItem.setNickname(getString(R.string.contracptive_patch));
                    drugItem.setLutealLength(R.drawable.ic_patch);
                    if(drugItem.isLocked()) {
                        PillPatch PillPatch = new PillPatch(pill);
                        drugItem.setDisplayName(getString(R.string.the_patch_tip_3) + " - " + PeriodPrefs.DateUtils.formatDate(this, PillPatch.getStartTime(), locale));
                    }
                    else
                    {
                        drugItem.setVisible(false);
                        drugItem.setDisplayName("");
                    }
                    break;
              case 6:
                  drugItem.setNickname(getString(R.string.contracptive_vring));
                  drugItem.setLutealLength(R.drawable.ic_ring);
                  if(drugItem.isLocked()) {
                      PillVRing PillPatch = new PillVRing(pill);
                      drugItem.setDisplayName(getString(R.string.insert_date) + " - " + PeriodPrefs.DateUtils.formatDate(this, PillPatch.getStartTime(), locale));
                  }
                  else
                  {
                      drugItem.setVisible(false);
                      drugItem.setDisplayName("");
                  }
                  break;
              default:
                  break;
            }
            drugs.add(drugItem);
        }

        // The floating add button shows only when no pill is stored.
        if(pills.size() > 0) {
            addButton.setVisibility(View.GONE);
        }
        else{
            addButton.setVisibility(View.VISIBLE);
        }

        // The water row goes into the flow list and the medication rows into the mood list of the
        // shared model, all before the single refresh below.
        reminderInfo.setFlowNotes(flowSymptoms);
        reminderInfo.setMoodNotes(drugs);
        reminderInfo.setPills(pills);
        adapter.notifyDataSetChanged();
    }

    public void setupListeners() {
        setTitle(getString(R.string.set_reminders));
        // The add dialog receives a source tag built from pageName, plus the reminder flag read in
        // onCreate.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new MedicationDialog()).showAddDialog(ReminderActivity.this, pageName + "-Fab", isReminderFlag,null);
            }
        });

        // Shows at most one tip. The top-right link goes to test group B users who still need a
        // power guide and have not tapped the tip; otherwise the banner shows when needEnableTip
        // holds and the guide can show. This runs once from onCreate, which matters because a
        // ViewStub can only be inflated once.
        if (AdConfig.getTestGroup(this).equals("B") && PowerGuideHelper.needsAnyGuide(this) && !PeriodPrefs.hasClickedReminderTip(this)) {
            topRightStub.setLayoutResource(R.layout.layout_reminder_menu_tips);
            View view = topRightStub.inflate();
            TextView textView = view.findViewById(R.id.text_reminder_tips);
            textView.setText(Html.fromHtml("<u>" + getString(R.string.cant_receive_reminders) + "</u>"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReminderActivity.this, PermissionGuideActivity.class);
                    // Hiding the stub hides the inflated tip, so the tip is gone when the user
                    // comes back from the guide.
                    topRightStub.setVisibility(View.GONE);
                    startActivity(intent);
                    EventLogger.logEvent(ReminderActivity.this, "提醒不来", "pop");
                }
            });
        }
        else if (needEnableTip && AutoStartGuide.getInstance().canShowGuide(this)) {
            // Passes false to showGuide when the banner is tapped, unlike the true that
            // checkReminderState passes.
            showAdBanner(false);
        }
    }


    /**
     * Reloads every row whatever the request or result code, so changes made in the period or
     * water settings screens show on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadReminderItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        // These flags must be set before setupListeners, which reads needEnableTip to choose a
        // tip.
        isReminderFlag = AdConfig.getReminderFlag(this);
        if (!isReminderFlag) {
            if (PowerGuideHelper.needsAnyGuide(this) || !AutoCheckManager.getInstance().isCheckEnabled(this) || AutoCheckManager.getInstance().isTipClosed(this)) {
                needEnableTip = false; //then there should be no enable tip
            } else {
                needEnableTip = true;
            }

            if (!AutoCheckManager.getInstance().isCheckPassed(this)) {
                needPermissionCheck = true;
            }
        }
        // Order matters: views first, then the adapter that needs recyclerView, then the listeners
        // that may inflate the stub, then the data load that needs the adapter.
        setupViews();
        initAdapter();
        setupListeners();
        loadReminderItems();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Adds the help item with id 3 under the same condition as the top-right tip, without
            // the tip-clicked check; onOptionsItemSelected handles that id.
            if (AdConfig.getTestGroup(this).equals("B") && PowerGuideHelper.needsAnyGuide(this)) {
                MenuItem collectItem = menu.add(Menu.NONE, 3, Menu.NONE, getString(R.string.cant_receive_reminders));
                collectItem.setIcon(R.drawable.vector_video_help);
                collectItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        } catch (IndexOutOfBoundsException e) {
            // A failure while adding the item or finding its resources is only logged, so the
            // parent still builds the rest of the menu.
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Id 3 is the help item from onCreateOptionsMenu. It opens the permission guide and
            // also hides the top-right tip.
            case 3:
                Intent intent = new Intent(this, PermissionGuideActivity.class);
                startActivity(intent);
                EventLogger.logEvent(this, "提醒不来", "menu");
                topRightStub.setVisibility(View.GONE);
                break;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Answers request code 1, the storage request made from the guide callbacks. Success is logged
     * only when write access is granted, but the feedback dialog opens in either case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Walked by index because permissions and grantResults line up one to one.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && requestCode == 1) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    EventLogger.logEvent(this, "要读写权限-提醒页-引导", "成功");
                }
                FeedbackDialogHelper helper = new FeedbackDialogHelper(new FeedbackDialogHelper.FeedbackListener() {
                    @Override
                    public void onFeedbackSubmitted(String reason) {
                        FeedbackHelper.sendFeedback(ReminderActivity.this, null, "Reminder Feedback");
                    }
                    @Override
                    public void onFeedbackSkipped() {

                    }
                });
                helper.showFeedbackDialog(this);
                EventLogger.logEvent(this, "feedback", "enable notification");
            }
        }
    }

    /**
     * Runs on every resume. The guide part fires only while needPermissionCheck is set and the
     * user has an empty test group or needs no power guide; clearing the flag first stops it from
     * running on later resumes. The banner part consumes the global needShowReminderBanner flag,
     * so the banner shows once each time that flag is set.
     */
    private void checkReminderState()
    {
        if (needPermissionCheck && (AdConfig.getTestGroup(this).equals("") || !PowerGuideHelper.needsAnyGuide(this))) {
            needPermissionCheck = false;
            // The guide shows only when auto-check is enabled, has not passed and the guide is
            // allowed; the banner then shows with the enable-reminder part.
            if (AutoCheckManager.getInstance().isCheckEnabled(this) && !AutoCheckManager.getInstance().isCheckPassed(this) && AutoStartGuide.getInstance().canShowGuide(this)) {
                 AutoStartGuide.getInstance().showGuide(ReminderActivity.this, new AutoStartGuide.ResultCallback() {
                    @Override
                    public void onResult(boolean hasDone) {
                        if (hasDone && adLayout != null) {
                            adLayout.removeAllViews();
                        }
                    }
                }, new AutoStartGuide.VendorNameCallback() {
                    @Override
                    public void onVendorName(String vendorName) {
                        // The click listener passed to the storage check requests read and write
                        // storage with code 1, which onRequestPermissionsResult answers with the
                        // same feedback dialog. When the check returns true, the dialog opens here
                        // directly.
                        if (StoragePermissions.checkStoragePermission(ReminderActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(ReminderActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }, false)) {
                            EventLogger.logEvent(ReminderActivity.this, "通知问题", "enable dialog-" + vendorName + "-点击 feedback");
                            FeedbackDialogHelper helper = new FeedbackDialogHelper(new FeedbackDialogHelper.FeedbackListener() {
                                @Override
                                public void onFeedbackSubmitted(String reason) {
                                    FeedbackHelper.sendFeedback(ReminderActivity.this, null, "Reminder Feedback");
                                }
                                @Override
                                public void onFeedbackSkipped() {

                                }
                            });
                            helper.showFeedbackDialog(ReminderActivity.this);
                            EventLogger.logEvent(ReminderActivity.this, "feedback", "enable notification");
                        }
                    }
                }, true);
                showAdBanner(true);
                EventLogger.logEvent(ReminderActivity.this, "通知问题", "自启设置");
            }
        }

        if (AppSettings.getInstance().needShowReminderBanner) {
            AppSettings.getInstance().needShowReminderBanner = false;
            // The enable-reminder part of the banner is requested only while auto-check has not
            // passed.
            showAdBanner(!AutoCheckManager.getInstance().isCheckPassed(this));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        checkReminderState();
    }

    /**
     * Replaces whatever is in the ad layout with one tappable banner that reopens the auto-start
     * guide. A second call clears the old banner first, so banners never stack. Does nothing when
     * the content view has no ad layout. needEnableReminderLayout is passed on to showGuide when
     * the banner is tapped.
     */
    private void showAdBanner(final boolean needEnableReminderLayout) {
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        if (adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
            adLayout.removeAllViews();
            ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
            if (layoutParams != null) {
                // -1 is MATCH_PARENT, so the container spans the full width.
                layoutParams.width = -1;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adLayout.setLayoutParams(layoutParams);
            }
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // Inflated without a parent; the sizing set above applies to adLayout, not to this
            // banner view.
            View view = layoutInflater.inflate(R.layout.banner_enable_reminder, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoStartGuide.getInstance().showGuide(ReminderActivity.this, new AutoStartGuide.ResultCallback() {
                        @Override
                        public void onResult(boolean hasDone) {
                            // When the guide reports it is done, the banner is removed, but
                            // adLayout itself stays visible.
                            if (hasDone && adLayout != null) {
                                adLayout.removeAllViews();
                            }
                        }
                    }, new AutoStartGuide.VendorNameCallback() {
                        @Override
                        public void onVendorName(String vendorName) {
                            if (StoragePermissions.checkStoragePermission(ReminderActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(ReminderActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                }
                            }, false)) {
                                EventLogger.logEvent(ReminderActivity.this, "通知问题", "enable dialog-" + vendorName +"-点击 feedback");
                                FeedbackDialogHelper helper = new FeedbackDialogHelper(new FeedbackDialogHelper.FeedbackListener() {
                                    @Override
                                    public void onFeedbackSubmitted(String reason) {
                                        FeedbackHelper.sendFeedback(ReminderActivity.this, null, "Reminder Feedback");
                                    }
                                    @Override
                                    public void onFeedbackSkipped() {

                                    }
                                });
                                helper.showFeedbackDialog(ReminderActivity.this);
                                EventLogger.logEvent(ReminderActivity.this, "feedback", "enable notification");
                            }
                        }
                    }, needEnableReminderLayout);
                    EventLogger.logEvent(ReminderActivity.this, "通知问题", "自启设置");
                }
            });
            adLayout.addView(view);
            // Logged each time the banner is shown, not when it is tapped.
            EventLogger.logEvent(this, "通知问题", "提示用户off");
        }
    }

    /**
     * Opens the settings screen for one reminder. Models 1, 2, 4 and 64 match the bits read in
     * loadReminderItems and go to PeriodRemindSetActivity along with the model; 11 goes to the
     * water screen; any other value does nothing. key is sent as change_switch. Both screens start
     * with request code 0, and onActivityResult reloads the list on return. While clickLocked is
     * set, the tap returns early.
     */
    public void openReminderSetting(int model, boolean key)
    {
        switch (model) {
            case 1:
            case 2:
            case 4:
            case 64:
                if(clickLocked) {
                    return;
                }
                lockClick();
                EventLogger.logEvent(this, pageName, "go period-" +model);
                Intent intent = new Intent(ReminderActivity.this, PeriodRemindSetActivity.class);
                intent.putExtra("model", model);
                intent.putExtra("change_switch", key);
                startActivityForResult(intent, 0);
                break;
            case 11:
                if(clickLocked) {
                    return;
                }
                lockClick();
                EventLogger.logEvent(this, pageName, "go water");
                intent = new Intent(ReminderActivity.this, WaterNotificationSetActivity.class);
                intent.putExtra("change_switch", key);
                startActivityForResult(intent, 0);
                break;
            default:break;
        }
    }

    /**
     * Shows a tip asking the user to turn something on. Type 0 puts the future-period text, and
     * type 1 the ovulation text, in red inside the enable_tip message; any other type leaves the
     * dialog without a message. Turn on opens ShowHideOptionActivity, behind the same clickLocked
     * check as openReminderSetting.
     */
    public void showEnableDialog(int type)
    {
        AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
        builder.setTitle(getString(R.string.tip));
        switch (type) {
            case 0:
                builder.setMessage(Html.fromHtml(getString(R.string.enable_tip, "<font color=\"red\">" + getString(R.string.future_period) + "</font>")));
                break;
            case 1:
                builder.setMessage(Html.fromHtml(getString(R.string.enable_tip, "<font color=\"red\">" + getString(R.string.set_has_ovulation) + "</font>")));
                break;
        }
        builder.setPositiveButton(getString(R.string.turn_on), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(clickLocked) {
                    return;
                }

                lockClick();
                EventLogger.logEvent(ReminderActivity.this, pageName, "showNoticeDialog-turn on");
                Intent intent = new Intent(ReminderActivity.this, ShowHideOptionActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventLogger.logEvent(ReminderActivity.this, pageName, "showNoticeDialog-cancle");
            }
        });
        builder.create();
        builder.show();
        EventLogger.logEvent(this, pageName, "showNoticeDialog-show");
    }
}
