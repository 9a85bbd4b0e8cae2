package com.seltavio.periodtracker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import com.seltavio.periodtracker.adapter.SettingAdapter;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.FeedbackDialogHelper;
import com.seltavio.periodtracker.dialog.FileTypeErrorDialog;
import com.seltavio.periodtracker.dialog.PeriodDatePickerDialog;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.googledrive.DriveSignIn;
import com.seltavio.periodtracker.iap.v11.custom.BasePremiumActivity;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.msg.Msg;
import com.seltavio.periodtracker.setting.PDFPrevieActivity;
import com.seltavio.periodtracker.setting.PregnancyActivity;
import com.seltavio.periodtracker.setting.profile.FileSelectActivity;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Settings-style list screen that runs local and Google Drive backup and restore, PDF export and
 * pregnancy start, and reacts to their results through messageHandler.
 */
public class MoreActivity extends BasePremiumActivity
        implements AdapterView.OnItemClickListener {

	/**
	 * Shared by the background jobs; case 6 only updates its text while it is showing.
	 */
	ProgressDialog progressDialog;
	private View contentView;

    DriveSignIn driveHelper;

    protected ListView listView;

    protected SettingAdapter adapter;

    protected ArrayList<PeriodSettings> items;

    private Bitmap avatarBitmap;

    /**
     * An empty path means no PDF has been produced, so case 0 skips the preview.
     */
    private String pdfPath = "";

    private ArrayList<Msg> messages;

    /**
     * Set only by message 99; nothing shown here clears it again.
     */
    private boolean cancelled = false;

    private int reminderState = -1;

    /**
     * Running total from message 7, which only adds while the value is non-negative, so a negative
     * value stops the counting.
     */
    private int fileCount;

    private User user;

    int loginSource;

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity.
     * Background jobs post results here with what as the job kind and arg1 as its result code.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // PDF is ready: open the preview
                    try {
                        dismissProgress();
                        if (!pdfPath.equals("")) {
                            // Opened with request code 8 and the file path under the "path" extra.
                            Intent intent2 = new Intent(MoreActivity.this, PDFPrevieActivity.class);
                            intent2.putExtra("path", pdfPath);
                            startActivityForResult(intent2, 8);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    // result of a local restore
                    dismissProgress();
                    // Code 1 is success. Each listed failure code logs an event and shows its own
                    // dialog, and unlisted codes only close the progress dialog.
                    switch (msg.arg1) {
                        case 1:
                            GlobalPrefs.setWeeklyReportIntroShown(MoreActivity.this, false);
                            // The stored period count is reset to the number of periods now in
                            // storage, because the restore replaced them.
                            GlobalPrefs.setBackupTipBasePeriodCount(MoreActivity.this, PeriodPrefs.getPeriods(MoreActivity.this).size());
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复-成功");
                            // msg.obj is inserted into the success text.
                            ToastHelper.showToast(new WeakReference<Context>(MoreActivity.this), getString(R.string.restore_success, msg.obj), "显示toast/备份恢复页/本地恢复成功");
                            Intent intent = new Intent();
                            intent.putExtra("restart", true);
                            // -1 is RESULT_OK; the "restart" extra tells the caller to reload
                            // after the data changed.
                            setResult(-1, intent);
                            finish();
                            break;
                        case 2:
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复-失败-原因未知");
                            showRestoreUnknownErrorDialog(100);
                            break;
                        case 6:
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复-失败-需要升级");
                            new FileTypeErrorDialog().showFileTypeError(MoreActivity.this);
                            break;
                        case 11:
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复-失败-文件系统损坏");
                            showRestoreSystemErrorDialog(2106);
                            break;
                        case 15:
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复-失败-文件格式错误");
                            showFormatErrorDialog(116);
                            break;
                        case 8:
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复-失败-空间不足");
                            showRestoreNoSpaceDialog(2102);
                            break;
                        case 9:
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复-失败-文件只读");
                            showRestoreReadOnlyDialog(2105);
                            break;
                    }
                    break;
                case 2:
                    // result of a local backup
                    dismissProgress();
                    // Same result codes as a restore: 1 success, 2 unknown, 8 no space, 9
                    // read-only, 11 file system error.
                    if (msg.arg1 == 1) {
                        EventLogger.logEvent(MoreActivity.this, logTag, "Local-backup-成功");
                        ToastHelper.showToast(new WeakReference<Context>(MoreActivity.this), getString(R.string.backup_google_drive_success) + "\n" + (String) msg.obj, "显示toast/备份恢复页/备份到本地成功");
                        // The last backup time is recorded only on success.
                        PeriodPrefs.updateLastBackupTime(MoreActivity.this);
                    } else if (msg.arg1 == 2) {
                        EventLogger.logEvent(MoreActivity.this,logTag, "Local-backup-失败");
                        showBackupUnknownErrorDialog(1100);
                    } else if(msg.arg1 == 8) {
                        EventLogger.logEvent(MoreActivity.this,logTag, "Local-backup-失败-空间不足");
                        showBackupNoSpaceDialog(1102);
                    } else if(msg.arg1 == 9) {
                        EventLogger.logEvent(MoreActivity.this,logTag, "Local-backup-失败-文件只读");

                        // For read-only failures msg.obj must be a String path. The backup folder
                        // itself gets the read-only dialog, and any other path gets the generic
                        // failure dialog with arg2.
                        if(((String)msg.obj).equals(BackupUtils2.getBackupDir(MoreActivity.this))){
                            showReadOnlyError(1105);
                        } else {
                            showBackupFailedDialog(1105, msg.arg2);
                        }

                    } else if(msg.arg1 == 11) {
                        EventLogger.logEvent(MoreActivity.this,logTag, "Local-backup-失败-文件系统损坏");
                        showRestoreSystemErrorDialog(1106);
                    }
                    break;
                case 3:
                    // list of backup files found on Google Drive
                    dismissProgress();
                    // Only arg1 == 1 opens the picker; any other value just closes the progress
                    // dialog.
                    if(msg.arg1==1){
                        Intent filesIntent = new Intent(MoreActivity.this, FileSelectActivity.class);
                        // Keys are folder headers, and the values are the files under each.
                        // LinkedHashMap keeps the order the keys were inserted.
                        LinkedHashMap<String, ArrayList<String>> gFiles= (LinkedHashMap<String, ArrayList<String>>) msg.obj;
                        Iterator<String> iDays=gFiles.keySet().iterator();
                        ArrayList<String> fileList=new ArrayList<>();
                        ArrayList<Integer> markList=new ArrayList<>();
                        // Flattened into two parallel lists of equal length, where mark 1 is a
                        // header and mark 0 is a file. For example, {"A":[x,y], "B":[z]} gives
                        // folder_list [A,x,y,B,z] and mark_list [1,0,0,1,0]. A key with an empty
                        // list adds only its header.
                        while(iDays.hasNext()){
                            String key=iDays.next();
                            ArrayList<String> files=gFiles.get(key);
                            fileList.add(key);
                            markList.add(1);
                            for (String file : files) {
                                fileList.add(file);
                                markList.add(0);
                            }
                        }
                        filesIntent.putExtra("folder_list", fileList);
                        filesIntent.putExtra("mark_list", markList);
                        // The chosen file returns through request code 12.
                        startActivityForResult(filesIntent, 12);
                    }
                    break;
                case 5:
                    dismissProgress();
                    ToastHelper.showToast(new WeakReference<Context>(MoreActivity.this), getString(R.string.sd_unmount), "显示toast/备份恢复页/不能发现记忆卡");
                    break;
                case 6:
                    if(progressDialog!=null&&progressDialog.isShowing()){
                        updateProgressMessage(msg.obj.toString());
                    }
                    break;
                case 7:
                    // A negative fileCount blocks further additions.
                    if(fileCount>=0){
                        fileCount=fileCount+msg.arg1;
                    }
                    break;
                case 8:
                    dismissProgress();
                    new FeedbackDialogHelper(new FeedbackDialogHelper.FeedbackListener() {
                        @Override
                        public void onFeedbackSubmitted(String feedback) {
                            FeedbackHelper.sendFeedback(MoreActivity.this, "Backup&Restore feedback", feedback);
                            EventLogger.logEvent(MoreActivity.this, "feedback", "Backup&Restore");
                        }

                        @Override
                        public void onFeedbackSkipped() {
                            return;
                        }
                    }).showFeedbackDialog(MoreActivity.this);
                    break;
                // Google Drive result from this screen. Every listed failure clears the saved
                // account name before logging, so the stored account is dropped on any failed
                // attempt.
                case 23:
                    dismissProgress();
                    switch (msg.arg1) {
                        case 5:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-网络问题");
                            break;
                        case 6:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-数据版本错误");
                            break;
                        case 7:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-EXCEPTION");
                            break;
                        case 8:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-控件不足");
                            break;
                        case 9:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-文件只读");
                            break;
                        case 11:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-找不到文件");
                            break;
                        case 15:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-错误文件类型");
                            break;
                        case 19:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-GMS版本低");
                            break;
                        case 2:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-恢复-失败");
                            break;
                        case 1:
                            GlobalPrefs.setWeeklyReportIntroShown(MoreActivity.this, false);
                            // arg2 == 16 marks a finished sync. This screen closes with the
                            // restart result only when loginSource is non-zero, and otherwise
                            // stays open. Any other arg2 starts a cloud sync.
                            if(msg.arg2 == 16) {
                                ToastHelper.showToast(new WeakReference<Context>(MoreActivity.this), getString(R.string.sync_success), getString(R.string.sync_success));
                                if (loginSource != 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra("restart", true);
                                    setResult(-1, intent);
                                    finish();
                                }
                            } else {
                                startCloudSync(false, "同步", false, "");
                            }
                            break;
                    }
                    break;
                // Restore from Google Drive. Failures clear the saved account name just like case
                // 23, and success always goes on to a cloud sync.
                case 24:
                    dismissProgress();
                    switch (msg.arg1) {
                        case 5:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复GoogleDrive-失败-网络问题");

                            break;
                        case 6:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复GoogleDrive-失败-数据版本错误");

                            break;
                        case 7:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复GoogleDrive-失败-EXCEPTION");

                            break;
                        case 8:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复GoogleDrive-失败-控件不足");

                            break;
                        case 9:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复GoogleDrive-失败-文件只读");

                            break;
                        case 11:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复GoogleDrive-失败-找不到文件");

                            break;
                        case 15:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复GoogleDrive-失败-错误文件类型");

                            break;
                        case 19:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复GoogleDrive-失败-GMS版本低");

                            break;
                        case 2:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, logTag, "恢复GoogleDrive-失败-恢复-失败");

                            break;
                        case 1:
                            GlobalPrefs.setWeeklyReportIntroShown(MoreActivity.this, false);
                            startCloudSync(false, "同步", false, "");
                            break;
                    }
                    break;
                // Only raises the flag; background work is expected to check cancelled itself.
                case 99:
                    cancelled = true;
                    break;
            }
        }
    };

    /**
     * Starts a pregnancy from the picked date by adding one record flagged as a pregnancy, with a
     * fixed length of 280.
     */
    private PeriodDatePickerDialog.OnDateSelectedListener pregnancyDateListener = new PeriodDatePickerDialog.OnDateSelectedListener() {
        @Override
        public void onDateSelected(DatePicker picker, int year, int month, int day) {
            PeriodCompat compat = new PeriodCompat();
            compat.setMenses_start(PeriodPrefs.periodManager.getDateMillis(year, month, day));
            compat.setPeriod_length(280);
            compat.setPregnancy(true);
            // If the record cannot be added, nothing else changes: no flags are set and no screen
            // opens.
            if (!PeriodPrefs.periodManager.addPeriod(MoreActivity.this, PeriodPrefs.periodStore, compat, true, true)) {
                return;
            }
            // The flags are set only after the record is stored, and the lists are refreshed
            // afterwards so they show the new state.
            PeriodPrefs.setPregnant(MoreActivity.this, true);
            PeriodPrefs.setPregnancyEnded(MoreActivity.this, false);
            refreshItems();
            refreshData();
            Intent intent = new Intent(MoreActivity.this, PregnancyActivity.class);
            // "from" 0 tells PregnancyActivity it was opened from this screen.
            intent.putExtra("from", 0);
            startActivity(intent);
            TrackLogger.getInstance().writeLog(MoreActivity.this, "开始怀孕");
        }
    };
}
