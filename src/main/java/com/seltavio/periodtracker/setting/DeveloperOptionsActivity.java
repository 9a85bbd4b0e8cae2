/*
 * Provides a developer settings screen: a list of rows, each a PeriodSettings whose cycle length
 * field holds a string resource id that acts as the row's key. refreshItems rebuilds the whole
 * list from current preference values and static flags. onItemClick switches on that key to flip a
 * flag, open a dialog or start a task, and most cases then call refreshItems so the list shows the
 * new state. Long work reports back through the shared progressDialog field: the test data thread
 * posts to handler, and the storage deletion uses a completion listener. onCreate must call
 * setupViews, initData and initListeners in that order, because each uses what the one before it
 * set up.
 */
package com.seltavio.periodtracker.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.seltavio.periodtracker.adapter.SettingAdapter;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.util.AnalyticsTags;
import com.seltavio.periodtracker.util.AutoStartGuide;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.FeedbackMailBuilder;
import com.seltavio.periodtracker.util.FingerprintHelper;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.iap.v11.custom.BasePremiumActivity;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.model.SleepItem;
import com.seltavio.periodtracker.model.WaterItem;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.notification.ReminderNotifier;
import com.seltavio.periodtracker.theme.ThemeResources;

import app.insight.InsightPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class DeveloperOptionsActivity extends BasePremiumActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Backing list for the adapter. refreshItems clears and refills this same instance, the one
     * handed to the adapter in initData, instead of assigning a new list, so notifyDataSetChanged
     * on the existing adapter is the only call needed after a rebuild.
     */
    private ArrayList<PeriodSettings> items;
    private SettingAdapter adapter;
    /**
     * Shared by createTestData and confirmRemoveFirebaseFile, and each replaces it with a new
     * dialog before starting work. handler and the storage completion listener act on whichever
     * instance the field holds when they run.
     */
    private ProgressDialog progressDialog;
    /**
     * Read once in initData. refreshItems adds the two storage-file rows only when this is
     * non-null, and those rows are the only route into confirmRemoveFirebaseFile, which calls
     * getUid on it.
     */
    private FirebaseUser firebaseUser;

    /**
     * Built during activity construction with the no-argument constructor, so it is bound to that
     * thread's looper. Messages sent from the test data thread are therefore handled on the thread
     * that owns the dialogs. what 0 is a per-note update, 1 marks the last note and 2 marks a
     * failed clear.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //progress of a single note
                    if (progressDialog.isShowing()) {
                        // Worked example: for createDay 7, the first note inserted successfully
                        // arrives with arg1 1 and arg2 6, giving "create note <date> success", a
                        // blank line, then "6 left". obj is the note's database date.
                        progressDialog.setMessage("create note "+msg.obj+" "+(msg.arg1 == 1?"success":"failed")+"\n\n"+msg.arg2+" left");
                    }
                    break;
                case 1:
                    //complete
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 2:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Sent only when existing notes or periods could not be deleted. In that case
                    // no test data is written and the dialog closes before the toast appears.
                    ToastHelper.showToast(new WeakReference<Context>(DeveloperOptionsActivity.this), "clear old data failed", "");
                    break;
            }
        }
    };

    /**
     * Asks for confirmation, then removes every entry in the insight folder under the app's files
     * directory and resets the saved insight preference. The Cancel button has no listener, so it
     * only closes the dialog.
     */
    private void showDeleteInsightDialog() {

        androidx.appcompat.app.AlertDialog.Builder deleteDialog = new ThemedAlertDialog2.ThemedBuilder(this);

        deleteDialog.setMessage("Delete insight data?");

        deleteDialog.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File folder = new File(getFilesDir() + "/insight/");
                // listFiles returns null when the folder is missing or cannot be listed. The null
                // check skips the loop in that case, and the preference is still reset afterwards.
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // File.delete removes only empty directories, so each subdirectory's
                        // contents go to BackupUtils2.deleteFiles first. Plain files skip that
                        // step and are deleted directly.
                        if (file.isDirectory()) {
                            BackupUtils2.deleteFiles(file);
                        }
                        file.delete();
                    }
                }
                // Clearing the preference and then rebuilding the list updates the locale text of
                // the developer_text_20 row, which reads this same value.
                InsightPrefs.getInstance().setSavedInsight(DeveloperOptionsActivity.this, "");
                refreshItems();
            }
        });

        deleteDialog.setNegativeButton(getString(R.string.cancel), null);

        deleteDialog.show();
    }

    /**
     * Discards all rows and rebuilds them in a fixed order. Four sort orders recur: 0 carries only
     * a label, 1 adds a locked flag copied from a toggle, 10 is marked invisible and separates
     * groups, and 11 adds display text. Some rows are added only when a condition holds, so
     * positions shift between calls. This is why onItemClick keys on the stored resource id and
     * not on the position.
     */
    private void refreshItems() {
        items.clear();

        // Reused for every invisible separator row. A new PeriodSettings is created each time, so
        // the list never holds the same object twice.
        PeriodSettings insightLanguage;

        PeriodSettings split0 = new PeriodSettings();
        split0.setSortOrder(11);
        split0.setCycleLength(R.string.developer_text_15);
        split0.setNickname(getString(R.string.developer_text_15));
        // Shows the boolean from FingerprintHelper.isAvailable as text, so the value reads true or
        // false. developer_text_15 has no case in onItemClick, so this row is display only.
        split0.setDisplayName(String.valueOf(FingerprintHelper.isAvailable(this)));
        items.add(split0);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        PeriodSettings title = new PeriodSettings();
        title.setSortOrder(0);
        title.setCycleLength(R.string.developer_text_13);
        title.setNickname(getString(R.string.developer_text_13));
        // Tapping this row opens a dialog with FeedbackMailBuilder's info text. It has no display
        // text of its own.
        items.add(title);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        PeriodSettings adItem = new PeriodSettings();
        adItem.setSortOrder(11);
        // remove_ad has no case in onItemClick, so this row only shows the three stored values and
        // does nothing when tapped.
        adItem.setCycleLength(R.string.remove_ad);
        adItem.setNickname(getString(R.string.remove_ad));
        // The display name is HTML-like text: &emsp; entities separate the three values, and <br>
        // tags are used in the rows below.
        adItem.setDisplayName(GlobalPrefs.isAdsRemoved(this)+"&emsp;&emsp;IapType:"+
                PeriodPrefs.getIapType(this)+"&emsp;&emsp;NoAdDate:"+GlobalPrefs.getNoAdDate(this));
        items.add(adItem);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        adItem = new PeriodSettings();
        adItem.setSortOrder(11);
        adItem.setCycleLength(R.string.developer_text_20);
        adItem.setNickname(getString(R.string.developer_text_20));
        // The server line comes from AdConfig. The locale line joins the saved insight string and
        // its saved version with no separator. The developer_text_20 case in onItemClick offers to
        // delete that data.
        adItem.setDisplayName("Server: "+ AdConfig.getInsightConfig(this) +"<br><br><br>Locale: "+InsightPrefs.getInstance().getSavedInsight(this)+InsightPrefs.getInstance().getSavedInsightVersion(this));
        items.add(adItem);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        split0 = new PeriodSettings();
        split0.setSortOrder(0);
        split0.setCycleLength(R.string.developer_text_22);
        split0.setNickname(getString(R.string.developer_text_22));
        // Tapping this row writes a fixed list into the saved insight preference. The result then
        // appears in the locale line of the developer_text_20 row above.
        items.add(split0);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        adItem = new PeriodSettings();
        adItem.setSortOrder(11);
        adItem.setCycleLength(R.string.developer_text_24);
        adItem.setNickname(getString(R.string.developer_text_24));
        // Puts the pets config from AdConfig next to the copy stored in GlobalPrefs so the two can
        // be compared. developer_text_24 has no case in onItemClick, so the row is display only.
        adItem.setDisplayName("Server: "+ AdConfig.getPetsConfig(this) +"<br><br><br>Locale: "+GlobalPrefs.getPetsConfig(this));
        items.add(adItem);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        PeriodSettings insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.developer_text_1);
        insightItem.setNickname(getString(R.string.developer_text_1));
        // setLocked copies the current toggle value. Each row of this kind has a matching
        // onItemClick case that negates the same AppSettings field and calls refreshItems, so the
        // shown state follows every tap. Adding a toggle means adding a row here and a case there
        // with the same resource id.
        insightItem.setLocked(AppSettings.getInstance().developerText1Enabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.developer_text_7);
        insightItem.setNickname(getString(R.string.developer_text_7));
        insightItem.setLocked(AppSettings.getInstance().developerText7Enabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.developer_text_8);
        insightItem.setNickname(getString(R.string.developer_text_8));
        insightItem.setLocked(AppSettings.getInstance().developerText8Enabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.developer_text_10);
        insightItem.setNickname(getString(R.string.developer_text_10));
        insightItem.setLocked(AppSettings.getInstance().developerText10Enabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.developer_text_11);
        insightItem.setNickname(getString(R.string.developer_text_11));
        insightItem.setLocked(AppSettings.getInstance().developerText11Enabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.developer_text_12);
        insightItem.setNickname(getString(R.string.developer_text_12));
        insightItem.setLocked(AppSettings.getInstance().developerText12Enabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.developer_text_21);
        insightItem.setNickname(getString(R.string.developer_text_21));
        insightItem.setLocked(AppSettings.getInstance().developerText21Enabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.developer_text_17);
        // The label is lower-cased before display, unlike the developer_text rows above, which
        // keep the resource's own case.
        insightItem.setNickname(getString(R.string.developer_text_17).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().developerText17Enabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.developer_text_19);
        insightItem.setNickname(getString(R.string.developer_text_19).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().developerText19Enabled);
        items.add(insightItem);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        PeriodSettings createDataItem = new PeriodSettings();
        createDataItem.setSortOrder(11);
        createDataItem.setCycleLength(R.string.developer_text_3);
        createDataItem.setNickname(getString(R.string.developer_text_3));
        // The note warns that generating data replaces what is stored. createTestData deletes
        // every existing note and period before inserting anything.
        createDataItem.setDisplayName("create test data will clear current data");
        items.add(createDataItem);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        // Both storage-file rows and their separator exist only for a signed-in user. This keeps
        // confirmRemoveFirebaseFile from being reached when firebaseUser is null.
        if (firebaseUser != null) {
            PeriodSettings exportDataItem = new PeriodSettings();
            exportDataItem.setSortOrder(0);
            exportDataItem.setCycleLength(R.string.developer_text_18);
            exportDataItem.setNickname(getString(R.string.developer_text_18));
            items.add(exportDataItem);

            exportDataItem = new PeriodSettings();
            exportDataItem.setSortOrder(0);
            exportDataItem.setCycleLength(R.string.developer_text_23);
            exportDataItem.setNickname(getString(R.string.developer_text_23));
            items.add(exportDataItem);

            insightLanguage = new PeriodSettings();
            insightLanguage.setSortOrder(10);
            insightLanguage.setVisible(false);
            items.add(insightLanguage);
        }

        split0 = new PeriodSettings();
        split0.setSortOrder(0);
        split0.setCycleLength(R.string.developer_text_26);
        split0.setNickname(getString(R.string.developer_text_26));
        items.add(split0);

        split0 = new PeriodSettings();
        split0.setSortOrder(0);
        split0.setCycleLength(R.string.developer_text_25);
        split0.setNickname(getString(R.string.developer_text_25));
        items.add(split0);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.developer_text_9);
        insightItem.setNickname(getString(R.string.developer_text_9));
        // This toggle also controls the next block: after a tap flips notificationTestEnabled,
        // refreshItems adds or drops the three notification trigger rows.
        insightItem.setLocked(AppSettings.getInstance().notificationTestEnabled);
        items.add(insightItem);

        // These three rows have sort order 11 but no display text. Each maps to an onItemClick
        // case that posts fixed reminders through ReminderNotifier.
        if (AppSettings.getInstance().notificationTestEnabled) {
            PeriodSettings sendNotificationItem = new PeriodSettings();
            sendNotificationItem.setSortOrder(11);
            sendNotificationItem.setCycleLength(R.string.developer_text_4);
            sendNotificationItem.setNickname(getString(R.string.developer_text_4));
            items.add(sendNotificationItem);

            sendNotificationItem = new PeriodSettings();
            sendNotificationItem.setSortOrder(11);
            sendNotificationItem.setCycleLength(R.string.developer_text_5);
            sendNotificationItem.setNickname(getString(R.string.developer_text_5));
            items.add(sendNotificationItem);

            sendNotificationItem = new PeriodSettings();
            sendNotificationItem.setSortOrder(11);
            sendNotificationItem.setCycleLength(R.string.developer_text_6);
            sendNotificationItem.setNickname(getString(R.string.developer_text_6));
            items.add(sendNotificationItem);
        }
        
        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.ad_type_1);
        insightItem.setNickname(getString(R.string.ad_type_1).toLowerCase());
        // These toggles are static fields of AnalyticsTags, not AppSettings fields, but follow the
        // same pattern: a row copies the flag here and an onItemClick case negates it.
        insightItem.setLocked(AnalyticsTags.anHomeEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.ad_type_4);
        insightItem.setNickname(getString(R.string.ad_type_4).toLowerCase());
        insightItem.setLocked(AnalyticsTags.anRightEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.ad_type_2);
        insightItem.setNickname(getString(R.string.ad_type_2).toLowerCase());
        insightItem.setLocked(AnalyticsTags.fnHomeEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.ad_type_11);
        insightItem.setNickname(getString(R.string.ad_type_11).toLowerCase());
        insightItem.setLocked(AnalyticsTags.vkEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.ad_type_3);
        insightItem.setNickname(getString(R.string.ad_type_3).toLowerCase());
        insightItem.setLocked(AnalyticsTags.sEnabled);
        items.add(insightItem);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.ad_type_8);
        insightItem.setNickname(getString(R.string.ad_type_8).toLowerCase());
        insightItem.setLocked(AnalyticsTags.aiHomeEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.ad_type_10);
        insightItem.setNickname(getString(R.string.ad_type_10).toLowerCase());
        insightItem.setLocked(AnalyticsTags.aiRightEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.ad_type_6);
        insightItem.setNickname(getString(R.string.ad_type_6).toLowerCase());
        insightItem.setLocked(AnalyticsTags.fiHomeEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.ad_type_7);
        insightItem.setNickname(getString(R.string.ad_type_7).toLowerCase());
        insightItem.setLocked(AnalyticsTags.fiRightEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.ad_type_12);
        insightItem.setNickname(getString(R.string.ad_type_12).toLowerCase());
        insightItem.setLocked(AnalyticsTags.vkInterEnabled);
        items.add(insightItem);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.notification_alarm_manager);
        insightItem.setNickname(getString(R.string.notification_alarm_manager).toLowerCase());
        // The notification toggles read AppSettings fields. Their onItemClick cases are listed in
        // reverse order, but matching is by resource id, so order does not matter there.
        insightItem.setLocked(AppSettings.getInstance().alarmManagerNotificationEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.notification_job);
        insightItem.setNickname(getString(R.string.notification_job).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().jobNotificationEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.notification_fcm1);
        insightItem.setNickname(getString(R.string.notification_fcm1).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().fcm1NotificationEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.notification_fcm2);
        insightItem.setNickname(getString(R.string.notification_fcm2).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().fcm2NotificationEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.notification_fcm3);
        insightItem.setNickname(getString(R.string.notification_fcm3).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().fcm3NotificationEnabled);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.notification_fcm_test);
        insightItem.setNickname(getString(R.string.notification_fcm_test).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().fcmTestNotificationEnabled);
        items.add(insightItem);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.reminder_show_video_guide);
        insightItem.setNickname(getString(R.string.reminder_show_video_guide).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().showVideoGuideReminder);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.permission_guide_type);
        insightItem.setNickname(getString(R.string.permission_guide_type).toLowerCase());
        // Each row in this group is a boolean field on the AppSettings instance. The tap handler
        // negates it and rebuilds the list, the same as the developer_text toggles.
        insightItem.setLocked(AppSettings.getInstance().permissionGuideType);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.calendar_legend_type);
        insightItem.setNickname(getString(R.string.calendar_legend_type).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().calendarLegendType);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.reminder_default_type);
        insightItem.setNickname(getString(R.string.reminder_default_type).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().reminderDefaultType);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.funny_remove_ad_type_fpc);
        insightItem.setNickname(getString(R.string.funny_remove_ad_type_fpc).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().funnyRemoveAdTypeFpc);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.muti_intercourse_type_fpc);
        insightItem.setNickname(getString(R.string.muti_intercourse_type_fpc).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().multiIntercourseTypeFpc);
        items.add(insightItem);

        insightItem = new PeriodSettings();
        insightItem.setSortOrder(1);
        insightItem.setCycleLength(R.string.show_quit_card_fpc);
        insightItem.setNickname(getString(R.string.show_quit_card_fpc).toLowerCase());
        insightItem.setLocked(AppSettings.getInstance().showQuitCardFpc);
        items.add(insightItem);

        insightLanguage = new PeriodSettings();
        insightLanguage.setSortOrder(10);
        insightLanguage.setVisible(false);
        items.add(insightLanguage);

        // The reset row is offered only while ads are recorded as removed. After the reset sets
        // that flag to false, the next refreshItems call drops this row.
        if (GlobalPrefs.isAdsRemoved(this)) {
            PeriodSettings clearRemoveAdsState = new PeriodSettings();
            clearRemoveAdsState.setSortOrder(0);
            clearRemoveAdsState.setCycleLength(R.string.clear_remove_ads_status);
            clearRemoveAdsState.setNickname(getString(R.string.clear_remove_ads_status).toLowerCase());
            items.add(clearRemoveAdsState);

            insightLanguage = new PeriodSettings();
            insightLanguage.setSortOrder(10);
            insightLanguage.setVisible(false);
            items.add(insightLanguage);
        }

        // Called once after the whole rebuild, so the list is redrawn once per call and not once
        // per added row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // findViewById depends on the layout set by setContentView in onCreate, so this must run
        // after it.
        listView = (ListView) findViewById(R.id.setting_list);
    }

    /**
     * Creates the list and adapter before the first refreshItems call. refreshItems calls
     * items.clear and adapter.notifyDataSetChanged, so both must exist first.
     */
    public void initData() {
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        items = new ArrayList<>();
        adapter = new SettingAdapter(this, items);
        listView.setAdapter(adapter);
        refreshItems();
    }

    public void initListeners() {
        setTitle(getString(R.string.set_developer_options));
        // Registers this activity as the list's click listener. Clicks are handled by onItemClick
        // below.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // setupViews must run first because initData and initListeners both use the listView it
        // assigns.
        setupViews();
        initData();
        initListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the tapped row by position in the current list and switches on its stored
        // resource id. A row whose id matches no case does nothing when tapped.
        switch (items.get(position).getCycleLength()) {
            case R.string.developer_text_1:
                AppSettings.getInstance().developerText1Enabled = !AppSettings.getInstance().developerText1Enabled;
                refreshItems();
                break;
            case R.string.developer_text_7:
                AppSettings.getInstance().developerText7Enabled = !AppSettings.getInstance().developerText7Enabled;
                refreshItems();
                break;
            case R.string.developer_text_8:
                AppSettings.getInstance().developerText8Enabled = !AppSettings.getInstance().developerText8Enabled;
                refreshItems();
                break;
            case R.string.developer_text_9:
                AppSettings.getInstance().notificationTestEnabled = !AppSettings.getInstance().notificationTestEnabled;
                refreshItems();
                break;
            case R.string.developer_text_10:
                AppSettings.getInstance().developerText10Enabled = !AppSettings.getInstance().developerText10Enabled;
                refreshItems();
                break;
            case R.string.developer_text_11:
                AppSettings.getInstance().developerText11Enabled = !AppSettings.getInstance().developerText11Enabled;
                refreshItems();
                break;
            case R.string.developer_text_12:
                AppSettings.getInstance().developerText12Enabled = !AppSettings.getInstance().developerText12Enabled;
                refreshItems();
                break;
            case R.string.developer_text_13:
                // Shows the text from FeedbackMailBuilder.buildFeedbackInfo in a dialog with a
                // single OK button. Nothing is changed and the list is not rebuilt.
                androidx.appcompat.app.AlertDialog.Builder debugDialog = new ThemedAlertDialog2.ThemedBuilder(this);
                debugDialog.setMessage(FeedbackMailBuilder.buildFeedbackInfo(this));
                debugDialog.setPositiveButton(getString(R.string.ok), null);
                debugDialog.show();
                break;
            case R.string.developer_text_17:
                AppSettings.getInstance().developerText17Enabled = !AppSettings.getInstance().developerText17Enabled;
                refreshItems();
                break;
            case R.string.developer_text_19:
                AppSettings.getInstance().developerText19Enabled = !AppSettings.getInstance().developerText19Enabled;
                refreshItems();
                break;
            case R.string.developer_text_21:
                AppSettings.getInstance().developerText21Enabled = !AppSettings.getInstance().developerText21Enabled;
                refreshItems();
                break;
            case R.string.developer_text_18:
                // The two cases differ only in the confirmation text and the file name deleted
                // under the user's folder. Both use the developer_text_18 string as the progress
                // message.
                confirmRemoveFirebaseFile("Delete FPC firebase file?", "data.pc");
                break;
            case R.string.developer_text_23:
                confirmRemoveFirebaseFile("Delete PC firebase file?", "data_pc.pc");
                break;
            case R.string.developer_text_25:
                // A new AutoStartGuide is created on every tap and showGuide is called with two
                // null arguments.
                AutoStartGuide autoStartGuide = new AutoStartGuide();
                autoStartGuide.showGuide(this, null, null);
                break;
            case R.string.developer_text_26:
                startActivity(new Intent(this, BatteryGuideActivity.class));
                break;
            case R.string.developer_text_22:
                // Overwrites the saved insight preference with a fixed '#'-separated string, then
                // rebuilds the list so the developer_text_20 row shows it.
                InsightPrefs.getInstance().setSavedInsight(this, "1#2#5#7#10#20#23#25#26#30#39#42#51#52#53#54#55#61#1001#1002#1003#1004#1005#1006#1007#1008#");
                refreshItems();
                break;
            case R.string.developer_text_20:
                showDeleteInsightDialog();
                break;
            case R.string.developer_text_3:
                // Array index is the popup index. Indexes 0 to 3 create 7, 30, 92 and 365 days
                // directly, indexes 4 to 7 go through a confirmation for 5, 10, 15 and 30 years,
                // and index 8, "1 day", reaches the default branch and creates one day.
                String[] titles = new String[9];
                titles[0] = "1 week";
                titles[1] = "1 month";
                titles[2] = "1 season";
                titles[3] = "1 year";
                titles[4] = "5 years";
                titles[5] = "10 years";
                titles[6] = "15 years";
                titles[7] = "30 years";
                titles[8] = "1 day";
                // The popup is anchored to the tip_value view inside the tapped row.
                ListPopup.showListPopup(this,
                        view.findViewById(R.id.tip_value),
                        titles,
                        0, new ListPopup.ItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                switch (index) {
                                    case 0:
                                        createTestData(7);
                                        break;
                                    case 1:
                                        createTestData(30);
                                        break;
                                    case 2:
                                        createTestData(92);
                                        break;
                                    case 3:
                                        createTestData(365);
                                        break;
                                    case 4:
                                        // Multi-year sizes ask for confirmation first. For
                                        // example, 30 years becomes 10950 days in createTestData.
                                        confirmCreateYears(5);
                                        break;
                                    case 5:
                                        confirmCreateYears(10);
                                        break;
                                    case 6:
                                        confirmCreateYears(15);
                                        break;
                                    case 7:
                                        confirmCreateYears(30);
                                        break;
                                    default:
                                        createTestData(1);
                                        break;
                                }
                            }
                        });
                break;
            case R.string.developer_text_4:
                // Posts several reminders in one tap, each with a different first number and the
                // same second argument of 1.
                ReminderNotifier reminderNotifier = new ReminderNotifier();
                reminderNotifier.showReminder(this, 1, 1);
                reminderNotifier.showReminder(this, 2, 1);
                reminderNotifier.showReminder(this, 4, 1);
                reminderNotifier.showReminder(this, 64, 1);
                break;
            case R.string.developer_text_5:
                ReminderNotifier reminderNotifier1 = new ReminderNotifier();
                reminderNotifier1.showReminder(this, 3, 1);
                reminderNotifier1.showReminder(this, 6, 1);
                reminderNotifier1.showReminder(this, 7, 1);
                reminderNotifier1.showReminder(this, 5, 1);
                reminderNotifier1.showReminder(this, 8, 1);
                break;
            case R.string.developer_text_6:
                ReminderNotifier reminderNotifier2 = new ReminderNotifier();
                reminderNotifier2.showReminder(this, 11, 1);
                break;
            case R.string.clear_remove_ads_status:
                // refreshPurchases, inherited from BasePremiumActivity, runs before the local
                // reset. The ad-removal flag, its date and the iap_type key are then cleared, and
                // the key is written as -1 directly through the preferences editor.
                refreshPurchases();
                GlobalPrefs.setAdsRemoved(this, false);
                GlobalPrefs.setNoAdDate(this, 0L);
                PeriodPrefs.getPrefs(this).edit().putInt("iap_type", -1).apply();
                refreshItems();
                break;
            case R.string.ad_type_1:
                AnalyticsTags.anHomeEnabled = !AnalyticsTags.anHomeEnabled;
                refreshItems();
                break;
            case R.string.ad_type_2:
                AnalyticsTags.fnHomeEnabled = !AnalyticsTags.fnHomeEnabled;
                refreshItems();
                break;
            case R.string.ad_type_3:
                AnalyticsTags.sEnabled = !AnalyticsTags.sEnabled;
                refreshItems();
                break;
            case R.string.ad_type_4:
                AnalyticsTags.anRightEnabled = !AnalyticsTags.anRightEnabled;
                refreshItems();
                break;
            case R.string.ad_type_6:
                AnalyticsTags.fiHomeEnabled = !AnalyticsTags.fiHomeEnabled;
                refreshItems();
                break;
            case R.string.ad_type_7:
                AnalyticsTags.fiRightEnabled = !AnalyticsTags.fiRightEnabled;
                refreshItems();
                break;
            case R.string.ad_type_8:
                AnalyticsTags.aiHomeEnabled = !AnalyticsTags.aiHomeEnabled;
                refreshItems();
                break;
            case R.string.ad_type_10:
                AnalyticsTags.aiRightEnabled = !AnalyticsTags.aiRightEnabled;
                refreshItems();
                break;
            case R.string.ad_type_11:
                AnalyticsTags.vkEnabled = !AnalyticsTags.vkEnabled;
                refreshItems();
                break;
            case R.string.ad_type_12:
                AnalyticsTags.vkInterEnabled = !AnalyticsTags.vkInterEnabled;
                refreshItems();
                break;
            case R.string.notification_fcm_test:
                AppSettings.getInstance().fcmTestNotificationEnabled = !AppSettings.getInstance().fcmTestNotificationEnabled;
                refreshItems();
                break;
            case R.string.notification_fcm3:
                AppSettings.getInstance().fcm3NotificationEnabled = !AppSettings.getInstance().fcm3NotificationEnabled;
                refreshItems();
                break;
            case R.string.notification_fcm2:
                AppSettings.getInstance().fcm2NotificationEnabled = !AppSettings.getInstance().fcm2NotificationEnabled;
                refreshItems();
                break;
            case R.string.notification_fcm1:
                AppSettings.getInstance().fcm1NotificationEnabled = !AppSettings.getInstance().fcm1NotificationEnabled;
                refreshItems();
                break;
            case R.string.notification_job:
                AppSettings.getInstance().jobNotificationEnabled = !AppSettings.getInstance().jobNotificationEnabled;
                refreshItems();
                break;
            case R.string.notification_alarm_manager:
                AppSettings.getInstance().alarmManagerNotificationEnabled = !AppSettings.getInstance().alarmManagerNotificationEnabled;
                refreshItems();
                break;
            case R.string.funny_remove_ad_type_fpc:
                AppSettings.getInstance().funnyRemoveAdTypeFpc = !AppSettings.getInstance().funnyRemoveAdTypeFpc;
                refreshItems();
                break;
            case R.string.muti_intercourse_type_fpc:
                AppSettings.getInstance().multiIntercourseTypeFpc = !AppSettings.getInstance().multiIntercourseTypeFpc;
                refreshItems();
                break;
            case R.string.show_quit_card_fpc:
                AppSettings.getInstance().showQuitCardFpc = !AppSettings.getInstance().showQuitCardFpc;
                refreshItems();
                break;
            case R.string.permission_guide_type:
                AppSettings.getInstance().permissionGuideType = !AppSettings.getInstance().permissionGuideType;
                refreshItems();
                break;
            case R.string.calendar_legend_type:
                AppSettings.getInstance().calendarLegendType = !AppSettings.getInstance().calendarLegendType;
                refreshItems();
                break;
            case R.string.reminder_default_type:
                AppSettings.getInstance().reminderDefaultType = !AppSettings.getInstance().reminderDefaultType;
                refreshItems();
                break;
            case R.string.reminder_show_video_guide:
                AppSettings.getInstance().showVideoGuideReminder = !AppSettings.getInstance().showVideoGuideReminder;
                refreshItems();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns true, so the superclass never sees the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button finishes the activity, but the item is still passed to the superclass,
        // whose return value is used.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPageName() {
        // Sets the inherited pageName field to a fixed label.
        pageName = "开发者选项界面";
    }

    /**
     * Shows a non-cancelable progress dialog, then on a new thread replaces all notes and periods
     * with createDay days of generated notes. The thread reports each note to handler, and the
     * last message dismisses the dialog. A createDay of 0 would leave the dialog open, because no
     * message with what 1 would be sent.
     */
    private void createTestData(final int createDay) {

        progressDialog = new ProgressDialog(this,  ThemeResources.getProgressDialogTheme(this));
        progressDialog.setMessage("clearing old data...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                // Existing notes and periods are cleared first; if either cannot be cleared, report failure
                if ((PeriodPrefs.periodStore.getNoteCount(DeveloperOptionsActivity.this) == 0 ||
                        PeriodPrefs.periodStore.deleteAllNotes(DeveloperOptionsActivity.this)) &&
                        (PeriodPrefs.getPeriods(DeveloperOptionsActivity.this).size() == 0 ||
                                PeriodPrefs.periodStore.deleteAllPeriods(DeveloperOptionsActivity.this))) {
                    // Sets the time to midnight today and then adds one day. Each loop iteration
                    // subtracts a day before use, so i 0 is today, i 1 is yesterday, and so on
                    // back in time.
                    Calendar today = Calendar.getInstance();
                    today.set(Calendar.HOUR_OF_DAY, 0);
                    today.set(Calendar.MINUTE, 0);
                    today.set(Calendar.SECOND, 0);
                    today.set(Calendar.MILLISECOND, 0);
                    today.add(Calendar.DAY_OF_YEAR, 1);
                    for (int i=0;i<createDay;i++) {
                        today.add(Calendar.DAY_OF_YEAR, -1);
                        long timeInMillis = today.getTimeInMillis();
                        boolean success = false;
                        // Adds a period of length 3 every 28th day after the first. For createDay
                        // 92, i equals 28, 56 and 84, which gives three periods.
                        if (i!=0 && i%28==0) {
                            PeriodCompat period = new PeriodCompat();
                            period.setMenses_start(timeInMillis);
                            period.setMenses_length(3);
                            PeriodPrefs.noteStore.savePeriod(DeveloperOptionsActivity.this, PeriodPrefs.periodStore, period, true, false);
                        }
                        // Fixed fields are set first. The note text includes the formatted date,
                        // so each test note can be told apart.
                        Note note = new Note();
                        note.setDate(timeInMillis);
                        note.setUid(0);
                        note.setNote("This is test note "+ PeriodPrefs.noteStore.formatDate(note.getDate()));
                        note.setPill("");
                        note.setHeight(0);
                        note.setLastTestInput("0:0");
                        note.setLastCMInput("0:0");
                        note.setLastCMSympInput("0:0");
                        note.setFrequencyTaken("");
                        java.util.Random random = new java.util.Random();
                        // Every note gets one sleep entry, and two more are each added with a
                        // one-in-two chance. A note therefore has one to three sleep items.
                        ArrayList<SleepItem> sleepList = new ArrayList<>();
                        sleepList.add(new SleepItem(note.getDBDate(), 0, 120));
                        if (random.nextInt(10)%2 == 0) {
                            sleepList.add(new SleepItem(note.getDBDate(), 300, 180));
                        }
                        if (random.nextInt(10)%2 == 0) {
                            sleepList.add(new SleepItem(note.getDBDate(), 700, 240));
                        }
                        note.setSleepItems(sleepList);
                        java.util.Random random1 = new java.util.Random();
                        // Worked example: nextDouble 0.4567 rounds to 0.46, and times 10 plus 32
                        // gives about 36.6. Values span 32 to 42, with 0.995 and above rounding up
                        // to 1.00 and giving 42.
                        BigDecimal bigDecimal1 = new BigDecimal(random1.nextDouble());
                        note.setTemperature(bigDecimal1.setScale(2,
                                BigDecimal.ROUND_HALF_UP).doubleValue()*10+32);
                        java.util.Random random2 = new java.util.Random();
                        BigDecimal bigDecimal2 = new BigDecimal(random2.nextDouble());
                        // Same rounding as the temperature, shifted by 110, so weights span 110 to
                        // 120.
                        note.setWeight(bigDecimal2.setScale(2,
                                BigDecimal.ROUND_HALF_UP).doubleValue()*10+110);
                        java.util.Random random3 = new java.util.Random();
                        // Each of the seven fixed entries is added on its own with a one-in-two
                        // chance, so the string can be empty. For example, if only the first and
                        // third pass, the result is "26:2#10:2#".
                        StringBuffer symptom = new StringBuffer();
                        if (random3.nextInt(10)%2==0) {
                            symptom.append("26:2#");
                        }
                        if (random3.nextInt(10)%2==0) {
                            symptom.append("2:2#");
                        }
                        if (random3.nextInt(10)%2==0) {
                            symptom.append("10:2#");
                        }
                        if (random3.nextInt(10)%2==0) {
                            symptom.append("61:2#");
                        }
                        if (random3.nextInt(10)%2==0) {
                            symptom.append("39:2#");
                        }
                        if (random3.nextInt(10)%2==0) {
                            symptom.append("1:2#");
                        }
                        if (random3.nextInt(10)%2==0) {
                            symptom.append("23:2#");
                        }
                        note.setSymptoms(symptom.toString());
                        java.util.Random random4 = new java.util.Random();
                        // Moods follow the same pattern: seven fixed entries, each kept with a
                        // one-in-two chance, each followed by a comma.
                        StringBuffer moodItem = new StringBuffer();
                        if (random4.nextInt(10)%2==0) {
                            moodItem.append("2,");
                        }
                        if (random4.nextInt(10)%2==0) {
                            moodItem.append("10,");
                        }
                        if (random4.nextInt(10)%2==0) {
                            moodItem.append("15,");
                        }
                        if (random4.nextInt(10)%2==0) {
                            moodItem.append("18,");
                        }
                        if (random4.nextInt(10)%2==0) {
                            moodItem.append("30,");
                        }
                        if (random4.nextInt(10)%2==0) {
                            moodItem.append("43,");
                        }
                        if (random4.nextInt(10)%2==0) {
                            moodItem.append("24,");
                        }
                        note.setMoods(moodItem.toString());
                        java.util.Random random5 = new java.util.Random();
                        // The ovulation test is 1 or -1 with even odds. The fertility test on the
                        // next lines is an integer from 0 to 3.
                        if (random5.nextInt(10)%2==0) {
                            note.setOvulation_test(1);
                        } else {
                            note.setOvulation_test(-1);
                        }
                        java.util.Random random13 = new java.util.Random();
                        note.setFertility_test(random13.nextInt(4));
                        java.util.Random random6 = new java.util.Random();
                        // nextInt(10)%3 gives 0 for 0, 3, 6 and 9 and gives 1 or 2 for three
                        // values each. So the pregnancy test is 1 four times in ten, and -1 or 2
                        // three times in ten each.
                        switch (random6.nextInt(10)%3){
                            case 0:
                                note.setPregnancy_test(1);
                                break;
                            case 1:
                                note.setPregnancy_test(-1);
                                break;
                            case 2:
                                note.setPregnancy_test(2);
                                break;
                        }
                        Random random7 = new Random();
                        note.setCervicalPosition(random7.nextInt(4));
                        Random random8 = new Random();
                        note.setCervicalTexture(random8.nextInt(4));
                        Random random9 = new Random();
                        note.setCervix(random9.nextInt(4));
                        Random random10 = new Random();
                        // Intimacy fields are randomized only when intimate is true. Otherwise
                        // they get fixed values: one time, orgasm 0 and condom -1. With intimacy,
                        // times range from 1 to 10.
                        note.setIntimate(random10.nextInt(10)%2==0);
                        if (note.isIntimate()) {
                            Random random11 = new Random();
                            note.setMasturbation(random11.nextInt(10)%2==0);
                            Random random12 = new Random();
                            note.setPillAfter(random12.nextInt(10)%2==0);
                            Random random14 = new Random();
                            note.setSextimes(random14.nextInt(10)+1);
                            Random random15 = new Random();
                            note.setOrgansm(random15.nextInt(10)%2==0?1:2);
                            Random random16 = new Random();
                            note.setCondom(random16.nextInt(10)%2==0?0:1);
                        } else {
                            note.setMasturbation(false);
                            note.setPillAfter(false);
                            note.setSextimes(1);
                            note.setOrgansm(0);
                            note.setCondom(-1);
                        }
                        Random random17 = new Random();
                        // Each of the five discharge fields is independently 2 or 0 with even
                        // odds.
                        note.setDry(random17.nextInt(10)%2==0?2:0);
                        Random random18 = new Random();
                        note.setSticky(random18.nextInt(10)%2==0?2:0);
                        Random random19 = new Random();
                        note.setCreamy(random19.nextInt(10)%2==0?2:0);
                        Random random20 = new Random();
                        note.setWatery(random20.nextInt(10)%2==0?2:0);
                        Random random21 = new Random();
                        note.setEgg(random21.nextInt(10)%2==0?2:0);
                        ArrayList<WaterItem> waterItems = new ArrayList<>();
                        // The bound is drawn anew on each loop check, so the note gets fewer than
                        // ten identical water entries.
                        for (int w=0; w<new Random().nextInt(10); w++) {
                            WaterItem item = new WaterItem(300, 0);
                            waterItems.add(item);
                        }
                        note.setWaterItems(waterItems);
                        Random random23 = new Random();
                        // nextInt(10)%5 ranges from 0 to 4, so subtracting 1 gives a lochia value
                        // from -1 to 3.
                        note.setLochia(random23.nextInt(10)%5-1);
                        // The insert result is not checked here. It is only reported through arg1,
                        // and generation continues whether or not this note was saved.
                        success = PeriodPrefs.periodStore.insertNote(DeveloperOptionsActivity.this, note);
                        Message msg = Message.obtain();
                        // The last iteration uses what 1. Notes are reloaded before that message
                        // is sent, so the dialog closes only after the reload.
                        msg.what = i == createDay - 1 ? 1 : 0;
                        if (msg.what == 1) {
                            PeriodPrefs.reloadNotes(DeveloperOptionsActivity.this);
                        }
                        msg.arg1 = success ? 1 : 0;
                        // Counts the notes still to come. For createDay 30, i 0 reports 29 and the
                        // last iteration reports 0.
                        msg.arg2 = createDay-i-1;
                        msg.obj = note.getDBDate();
                        handler.sendMessage(msg);
                    }
                    // Reloads notes once more after the loop finishes.
                    PeriodPrefs.reloadNotes(DeveloperOptionsActivity.this);
                } else {
                    // Reached when either delete returns false. Deletes are skipped when the
                    // stored note count or period list is already empty, thanks to short-circuit
                    // evaluation.
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Warns that the run takes minutes and cannot be interrupted, since the progress dialog is
     * non-cancelable. Cancel only closes the dialog.
     */
    private void confirmCreateYears(final int years) {
        androidx.appcompat.app.AlertDialog.Builder debugDialog = new ThemedAlertDialog2.ThemedBuilder(this);

        debugDialog.setMessage("Creating several years data will cost a few minutes,\n\nand it can't be interrupted,\n\nContinue?");

        debugDialog.setPositiveButton(getString(R.string.continue_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses 365 days per year, so 5 years becomes 1825 days and 10 years becomes 3650
                // days.
                createTestData(365*years);
            }
        });

        debugDialog.setNegativeButton(getString(R.string.cancel), null);

        debugDialog.show();
    }

    /**
     * After confirmation, deletes the named file in the signed-in user's folder in Firebase
     * Storage while a non-cancelable progress dialog is shown. A toast then reports the result.
     */
    private void confirmRemoveFirebaseFile(String title, final String file) {
        androidx.appcompat.app.AlertDialog.Builder debugDialog = new ThemedAlertDialog2.ThemedBuilder(this);

        debugDialog.setMessage(title);

        debugDialog.setPositiveButton(getString(R.string.continue_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog = new ProgressDialog(DeveloperOptionsActivity.this,  ThemeResources.getProgressDialogTheme(DeveloperOptionsActivity.this));
                progressDialog.setMessage(getString(R.string.developer_text_18));
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The storage path is the user's uid folder plus the given file name, for example
                // "/<uid>/data.pc". The listener runs whether the delete succeeds or fails.
                com.google.firebase.storage.FirebaseStorage.getInstance().getReference().child("/"+firebaseUser.getUid()+"/"+file).delete().addOnCompleteListener(new com.google.newsdk.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(com.google.newsdk.android.gms.tasks.Task<Void> task) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (task.isSuccessful()) {
                            // RESULT_OK is set only on success, so the activity that started this
                            // screen receives it only after a file was actually removed.
                            setResult(RESULT_OK);
                            ToastHelper.showToast(new WeakReference<Context>(DeveloperOptionsActivity.this), "remove firebase success", "");
                        } else {
                            ToastHelper.showToast(new WeakReference<Context>(DeveloperOptionsActivity.this), "remove firebase failed", "");
                        }
                    }
                });
            }
        });

        debugDialog.setNegativeButton(getString(R.string.cancel), null);

        debugDialog.show();
    }

}
