/*
 * Drives the More screen: a profile header, a list of setting rows, and the backup, restore,
 * sign-in, avatar and PDF export work behind them. Long jobs run on plain threads and report back
 * by posting a Message to messageHandler. Its what value names the job: 0 PDF, 1 local restore, 2
 * local backup, 3, 5, 6 and 7 file scan, 8 debug log, 23 and 24 Drive restore, 99 legacy data. Its
 * arg1 carries the outcome. Backup, restore, sync and PDF jobs first create the shared
 * progressDialog, and the handler dismisses it. onCreate must run setupViews, initData and
 * setupListView in that order, because the header must be added before setAdapter, and initData
 * creates the user and adapter that setupListView uses.
 */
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
import com.seltavio.periodtracker.dialog.OtherMethodsDialog;
import com.seltavio.periodtracker.dialog.PeriodDatePickerDialog;
import com.seltavio.periodtracker.dialog.activity.AdReasonDialogActivity;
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
import com.seltavio.periodtracker.setting.profile.FolderSelectActivity;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.permission.PowerGuideHelper;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.google.firebase.auth.FirebaseUser;
import com.seltavio.periodtracker.crypto.Base64Util;
import com.seltavio.periodtracker.googledrive.DriveHelper;
import com.seltavio.periodtracker.googledrive.ShowFile;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.merge.MergeException;
import com.seltavio.periodtracker.merge.RestoreMerger;
import com.theartofdev.edmodo.cropper.CropImage;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.firebase.ui.auth.IdpResponse;
import com.seltavio.periodtracker.ads.interstitial.FullScreenAdManager;
import com.seltavio.periodtracker.googledrive.FindDataActivity;
import com.seltavio.periodtracker.msg.MsgActivity;
import com.seltavio.periodtracker.setting.AboutActivity;
import com.seltavio.periodtracker.setting.MensesPredictionActivity;
import com.seltavio.periodtracker.setting.OvulationPredictionActivity;
import com.seltavio.periodtracker.setting.PasswordActivity;
import com.seltavio.periodtracker.setting.PeriodPredictionActivity;
import com.seltavio.periodtracker.setting.SettingActivity;
import com.seltavio.periodtracker.theme.ThemeActivity;
import com.seltavio.periodtracker.util.ResultCodes;
import com.seltavio.periodtracker.util.ShareHistory;
import com.seltavio.periodtracker.util.StoragePermissions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.seltavio.periodtracker.data.BitmapLoader;
import java.io.ByteArrayOutputStream;
import java.util.Locale;
import android.os.Environment;
import android.text.Html;
import com.google.firebase.auth.UserInfo;
import java.awt.Color;
import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.BaseFont;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.util.StorageUtils;
import com.seltavio.periodtracker.msg.MsgStore;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.seltavio.periodtracker.merge.FirebaseSyncManager;
import com.seltavio.periodtracker.util.BackupUtils;

/**
 * Settings-style list screen that runs local and Google Drive backup and restore, PDF export and
 * pregnancy start, and reacts to their results through messageHandler.
 *
 * The More screen: a settings list with a header and a version footer, avatar loading from
 * Firebase, PDF font selection, and the backup and restore error dialogs.
 */
public class MoreActivity extends BasePremiumActivity
        implements AdapterView.OnItemClickListener, OtherMethodsDialog.Listener {

	/**
	 * Shared by the background jobs. Each starter replaces it with a new dialog, and
	 * dismissProgressDialog closes whichever one it points at, so only the latest dialog is
	 * reachable.
	 */
	ProgressDialog progressDialog;
	/**
	 * Header inflated in setupViews and added to the list. refreshSyncView looks up all its child
	 * views, and returns at once while it is null.
	 */
	private View contentView;

    /**
     * Created in initData. onActivityResult offers every result to it before its own switch, and
     * restoreFromDrive sets its listener so that a successful Drive sign-in runs the restore
     * again.
     */
    DriveSignIn driveHelper;

    /**
     * List position 0 is contentView, so row positions are one ahead of indexes in items.
     */
    protected ListView listView;

    /**
     * Built in initData around the same items list. That is why buildSettingItems refills the list
     * in place and then calls notifyDataSetChanged, instead of creating a new adapter.
     */
    protected SettingAdapter adapter;

    /**
     * Rebuilt from scratch by buildSettingItems on every onResume and after pregnancy changes.
     */
    protected ArrayList<PeriodSettings> items;

    /**
     * Avatar decoded from the stored Base64 string or taken from the cropper. refreshSyncView
     * draws it rounded, and signOut and onDestroy recycle it and set it to null.
     */
    private Bitmap avatarBitmap;

    /**
     * Written by the PDF thread and read on the UI thread in message 0 and request 8. An empty
     * string means there is no usable report, and both failure paths reset it to empty.
     */
    private String pdfPath = "";

    /**
     * Active messages from MsgStore. When the list is empty, onCreateOptionsMenu hides the first
     * menu item and menu_msg does nothing.
     */
    private ArrayList<Msg> messages;

    /**
     * Starts false and becomes true only through message 99, which is posted when checkPcFiles
     * finds legacy data. startSignIn passes it to the sign-in screen builder.
     */
    private boolean cancelled = false;

    /**
     * Holds the value returned by showPowerGuide. It stays -1 until the reminder help row is
     * tapped, and onResume logs only for 1 or 2.
     */
    private int reminderState = -1;

    /**
     * Number of files counted so far during a local scan. onLocalImport resets it to 0, message 7
     * adds arg1 while it is not negative, and updateProgressMessage prints it.
     */
    private int fileCount;

    /**
     * Local user row, loaded or created as the default user in initData. The profile methods
     * dereference it, so it must be set before the header is drawn.
     */
    private User user;

    /**
     * Read from the go_sign_in extra in onCreate; 0 means the screen was opened normally. Any
     * other value starts sign-in at once and picks the log label. It also makes a cancelled
     * sign-in, or a successful sync with no data, close the screen.
     */
    int loginSource;

    /**
     * Created as a field while the activity is constructed, which happens on the main thread. The
     * no-argument constructor therefore binds it to the main looper, so handleMessage may touch
     * views even though the messages come from worker threads.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what names the job that finished and arg1 its outcome. arg2 and obj carry extra data
            // whose meaning depends on the job.
            switch (msg.what) {
                case 0:
                    // PDF is ready: open the preview
                    try {
                        dismissProgressDialog();
                        // Both failure paths of the PDF thread also send message 0, after clearing
                        // pdfPath. This check is what separates success, which opens the preview
                        // for result 8, from failure, which only closes the dialog.
                        if (!pdfPath.equals("")) {
                            Intent intent2 = new Intent(MoreActivity.this, PDFPrevieActivity.class);
                            intent2.putExtra("path", pdfPath);
                            startActivityForResult(intent2, 8);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    // result of a local restore
                    dismissProgressDialog();
                    // arg1 comes from restoreFromUri: 1 success, 2 unknown, 6 newer app needed, 8
                    // no space, 9 read only, 11 missing file (shown as a file-system error), 15
                    // wrong format. Any other value only closes the dialog.
                    switch (msg.arg1) {
                        case 1:
                            // On success, the weekly report intro flag is reset and the current
                            // period count becomes the new base for backup tips, before the screen
                            // closes.
                            GlobalPrefs.setWeeklyReportIntroShown(MoreActivity.this, false);
                            GlobalPrefs.setBackupTipBasePeriodCount(MoreActivity.this, PeriodPrefs.getPeriods(MoreActivity.this).size());
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复-成功");
                            // msg.obj is the empty string set by restoreFromUri, so the
                            // restore_success text gets an empty argument.
                            ToastHelper.showToast(new WeakReference<Context>(MoreActivity.this), getString(R.string.restore_success, msg.obj), "显示toast/备份恢复页/本地恢复成功");
                            Intent intent = new Intent();
                            intent.putExtra("restart", true);
                            // -1 is RESULT_OK. The caller gets restart set to true, and this
                            // screen closes.
                            setResult(-1, intent);
                            finish();
                            break;
                        case 2:
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复-失败-原因未知");
                            // The dialog adds 2000 before display, so 100 appears as 2100. This
                            // matches the 21xx codes that the other restore dialogs receive
                            // directly (2102, 2105, 2106).
                            showRestoreUnknownErrorDialog(100);
                            break;
                        case 6:
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复-失败-需要升级");
                            new FileTypeErrorDialog().showFileTypeError(MoreActivity.this);
                            break;
                        case 11:
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复-失败-文件系统损坏");
                            // The same dialog also serves backup failures, with code 1106. Restore
                            // codes start with 21.
                            showRestoreSystemErrorDialog(2106);
                            break;
                        case 15:
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复-失败-文件格式错误");
                            // Displayed as 2116, because showFormatErrorDialog adds 2000 for
                            // display. The event and crash log get 116.
                            showFormatErrorDialog(116);
                            break;
                        case 8:
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复-失败-空间不足");
                            showRestoreNoSpaceDialog(2102);
                            break;
                        case 9:
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复-失败-文件只读");
                            showRestoreReadOnlyDialog(2105);
                            break;
                    }
                    break;
                case 2:
                    // result of a local backup
                    dismissProgressDialog();
                    // arg1 comes from runLocalBackup: 1 success, 2 unknown, 8 no space, 9 read
                    // only, 11 missing path. arg2 is the msgNo passed in: 2 for e-mail, 3 for a
                    // user-chosen folder.
                    if (msg.arg1 == 1) {
                        EventLogger.logEvent(MoreActivity.this, pageName, "Local-backup-成功");
                        // On success, msg.obj is the string that backupToDir returned, shown under
                        // the success text.
                        ToastHelper.showToast(new WeakReference<Context>(MoreActivity.this), getString(R.string.backup_google_drive_success) + "\n" + (String) msg.obj, "显示toast/备份恢复页/备份到本地成功");
                        // Storing the backup time here is what makes refreshSyncView show a
                        // last-sync line instead of the days-logged count.
                        PeriodPrefs.updateLastBackupTime(MoreActivity.this);
                        // A backup made for e-mail (msgNo 2) goes on to the mail app.
                        if (msg.arg2 == 2) {
                            ShareHistory.sendHistoryEmail(MoreActivity.this, (String) msg.obj);
                        }
                    } else if (msg.arg1 == 2) {
                        EventLogger.logEvent(MoreActivity.this,pageName, "Local-backup-失败");
                        showBackupUnknownErrorDialog(1100);
                    } else if(msg.arg1 == 8) {
                        EventLogger.logEvent(MoreActivity.this,pageName, "Local-backup-失败-空间不足");
                        showBackupNoSpaceDialog(1102);
                    } else if(msg.arg1 == 9) {
                        EventLogger.logEvent(MoreActivity.this,pageName, "Local-backup-失败-文件只读");

                        // For arg1 9, runLocalBackup puts its error text in msg.obj. A match with
                        // the default backup folder gets the plain read-only dialog. Any other
                        // value gets the dialog whose OK retries in the default folder with the
                        // same msgNo.
                        if(((String)msg.obj).equals(BackupUtils2.getBackupDir(MoreActivity.this))){
                            showReadOnlyError(1105);
                        } else {
                            showBackupFailedDialog(1105, msg.arg2);
                        }

                    } else if(msg.arg1 == 11) {
                        EventLogger.logEvent(MoreActivity.this,pageName, "Local-backup-失败-文件系统损坏");
                        // Backups that fail on a missing path reuse the restore file-system
                        // dialog, with an 11xx code.
                        showRestoreSystemErrorDialog(1106);
                    }
                    break;
                case 3:
                    // list of backup files found on Google Drive
                    dismissProgressDialog();
                    // arg1 is 1 only when the scan found at least one group. With 0, the dialog
                    // closes and nothing else is shown.
                    if(msg.arg1==1){
                        Intent filesIntent = new Intent(MoreActivity.this, FileSelectActivity.class);
                        // The scan result maps each group key to its file paths, in the order the
                        // LinkedHashMap was filled.
                        LinkedHashMap<String, ArrayList<String>> gFiles= (LinkedHashMap<String, ArrayList<String>>) msg.obj;
                        // Flattens the map into two parallel lists for the picker: each key is
                        // followed by its files, marked 1 for a key and 0 for a file. For {A: [f1,
                        // f2], B: [f3]}, folder_list is [A, f1, f2, B, f3] and mark_list is [1, 0,
                        // 0, 1, 0].
                        Iterator<String> iDays=gFiles.keySet().iterator();
                        ArrayList<String> fileList=new ArrayList<>();
                        ArrayList<Integer> markList=new ArrayList<>();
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
                        // The picked file comes back as request 12 and is restored through
                        // restoreFromUri.
                        startActivityForResult(filesIntent, 12);
                    }
                    break;
                case 5:
                    dismissProgressDialog();
                    // 5 is the code onLocalImport hands to the scanner. This message ends the scan
                    // with the sd_unmount toast.
                    ToastHelper.showToast(new WeakReference<Context>(MoreActivity.this), getString(R.string.sd_unmount), "显示toast/备份恢复页/不能发现记忆卡");
                    break;
                case 6:
                    // Progress text is applied only while the dialog is up, so an update that
                    // arrives after dismissal is dropped.
                    if(progressDialog!=null&&progressDialog.isShowing()){
                        updateProgressMessage(msg.obj.toString());
                    }
                    break;
                case 7:
                    // Once the count is negative, further increments stop.
                    if(fileCount>=0){
                        fileCount=fileCount+msg.arg1;
                    }
                    break;
                case 8:
                    // Posted when collectDebugLog finishes (the 8 passed to it). The feedback
                    // dialog then sends the user's text with the backup-and-restore subject and
                    // logs the event. Skipping does nothing.
                    dismissProgressDialog();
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
                // Results of restoreFromDrive. Every failure code clears the stored Drive account
                // name, so the next attempt asks for an account again, and logs its own event. The
                // user sees no dialog, only the progress dialog closing.
                case 23:
                    dismissProgressDialog();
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
                            // arg2 16 is set when no FPC backup was found on Drive. Nothing was
                            // restored; the sync-success toast is shown, and a screen opened for
                            // sign-in closes with the restart flag. Otherwise the download was
                            // restored, and a Firebase sync follows.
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
                // Same outcome codes, logged under this page's event names. Success resets the
                // intro flag and always goes on to a Firebase sync, with no arg2 check.
                case 24:
                    dismissProgressDialog();
                    switch (msg.arg1) {
                        case 5:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复GoogleDrive-失败-网络问题");

                            break;
                        case 6:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复GoogleDrive-失败-数据版本错误");

                            break;
                        case 7:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复GoogleDrive-失败-EXCEPTION");

                            break;
                        case 8:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复GoogleDrive-失败-控件不足");

                            break;
                        case 9:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复GoogleDrive-失败-文件只读");

                            break;
                        case 11:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复GoogleDrive-失败-找不到文件");

                            break;
                        case 15:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复GoogleDrive-失败-错误文件类型");

                            break;
                        case 19:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复GoogleDrive-失败-GMS版本低");

                            break;
                        case 2:
                            GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                            EventLogger.logEvent(MoreActivity.this, pageName, "恢复GoogleDrive-失败-恢复-失败");

                            break;
                        case 1:
                            GlobalPrefs.setWeeklyReportIntroShown(MoreActivity.this, false);
                            startCloudSync(false, "同步", false, "");
                            break;
                    }
                    break;
                case 99:
                    // Only sets the flag that the next startSignIn reads.
                    cancelled = true;
                    break;
            }
        }
    };

    /**
     * Receives the date picked in the pregnancy picker that onItemClick opens.
     */
    private PeriodDatePickerDialog.DateSetListener pregnancyDateListener = new PeriodDatePickerDialog.DateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            // A pregnancy is stored as a period starting on the chosen day, with length 280. If
            // savePeriod refuses it, nothing else changes.
            PeriodCompat compat = new PeriodCompat();
            compat.setMenses_start(PeriodPrefs.dateUtils.getDate(year, month, day));
            compat.setPeriod_length(280);
            compat.setPregnancy(true);
            if (!PeriodPrefs.dateUtils.savePeriod(MoreActivity.this, PeriodPrefs.periodStore, compat, true, true)) {
                return;
            }
            // The flags are set only after the period is saved. The pregnancy row therefore turns
            // locked on the rebuild below, and later taps go straight to PregnancyActivity.
            PeriodPrefs.setPregnant(MoreActivity.this, true);
            PeriodPrefs.setPregnancyEnded(MoreActivity.this, false);
            buildSettingItems();
            refreshSyncView();
            Intent intent = new Intent(MoreActivity.this, PregnancyActivity.class);
            intent.putExtra("from", 0);
            startActivity(intent);
            TrackLogger.getInstance().writeLog(MoreActivity.this, "开始怀孕");
        }
    };

    /**
     * Fills items in a fixed order: head row, period length, cycle length, ovulation, pregnancy,
     * export, password, theme, settings, then the optional reminder-help and remove-ads groups,
     * about, and a closing row. Type 10 entries with the divider off sit between groups.
     * onItemClick matches rows against these string ids, not against their positions.
     */
    final void buildSettingItems() {
        items.clear();

        PeriodSettings head = new PeriodSettings();
        head.setType(10);
        head.setShowDivider(false);
        items.add(head);

        PeriodSettings languageItems = new PeriodSettings();
        languageItems.setType(16);
        languageItems.setTitleId(R.string.period_length);
        languageItems.setTitle(getString(R.string.period_length));
        languageItems.setIcon(R.drawable.npc_icon_setting_period_length);
        // Shows the stored menses length plus one, so a stored 4 appears as 5 days.
        languageItems.setDisplayName(LanguageUtils.formatDays(this, PeriodPrefs.dateUtils.getStoredMensesLength(this) + 1));
        items.add(languageItems);

        PeriodSettings languageItems2 = new PeriodSettings();
        languageItems2.setType(16);
        languageItems2.setTitleId(R.string.cycle_length);
        languageItems2.setTitle(getString(R.string.cycle_length));
        languageItems2.setIcon(R.drawable.npc_icon_setting_cycle_length);
        // Cycle length is shown as returned, without the +1 used for the period length.
        languageItems2.setDisplayName(LanguageUtils.formatDays(this, PeriodPrefs.dateUtils.getCycleLength(this, new PeriodCompat())));
        items.add(languageItems2);

        PeriodSettings languageItems3 = new PeriodSettings();
        languageItems3.setType(8);
        languageItems3.setTitleId(R.string.set_ovulation_length);
        languageItems3.setTitle(getString(R.string.set_ovulation_length));
        languageItems3.setIcon(R.drawable.npc_icon_setting_ovulation);
        items.add(languageItems3);

        PeriodSettings languageItems7 = new PeriodSettings();
        languageItems7.setType(13);
        languageItems7.setTitleId(R.string.pregnancy);
        languageItems7.setTitle(getString(R.string.pregnancy));
        languageItems7.setIcon(R.drawable.npc_icon_setting_pregnancy);
        // Locked while pregnant. onItemClick then opens PregnancyActivity at once instead of
        // asking for a start date.
        languageItems7.setLocked(PeriodPrefs.isPregnant(this));
        items.add(languageItems7);

        PeriodSettings divider = new PeriodSettings();
        divider.setType(10);
        divider.setShowDivider(false);
        items.add(divider);

        PeriodSettings languageItems4 = new PeriodSettings();
        languageItems4.setType(8);
        languageItems4.setTitleId(R.string.export_document_to_Doctor);
        languageItems4.setTitle(getString(R.string.export_document_to_Doctor));
        languageItems4.setIcon(R.drawable.npc_icon_setting_export);
        items.add(languageItems4);

        PeriodSettings languageItems5 = new PeriodSettings();
        languageItems5.setType(8);
        languageItems5.setTitleId(R.string.password);
        languageItems5.setTitle(getString(R.string.password));
        languageItems5.setIcon(R.drawable.npc_icon_setting_password);
        items.add(languageItems5);

        PeriodSettings languageItems11 = new PeriodSettings();
        languageItems11.setType(8);
        languageItems11.setTitleId(R.string.theme);
        languageItems11.setTitle(getString(R.string.theme));
        languageItems11.setIcon(R.drawable.npc_icon_setting_theme);
        languageItems11.setReminderEnabled(true);
        items.add(languageItems11);

        PeriodSettings languageItems6 = new PeriodSettings();
        languageItems6.setType(8);
        languageItems6.setTitleId(R.string.main_setting);
        languageItems6.setTitle(getString(R.string.main_setting));
        languageItems6.setIcon(R.drawable.npc_icon_setting_setting);
        items.add(languageItems6);


        // The reminder-help group appears only for test group A, on devices where
        // hasSpecialPermission holds and some guide is still needed.
        if (AdConfig.getTestGroup(this).equals("A") && PowerGuideHelper.hasSpecialPermission(this)) {
            if (PowerGuideHelper.needsAnyGuide(this)) {
                PeriodSettings divider1 = new PeriodSettings();
                divider1.setType(10);
                divider1.setShowDivider(false);
                items.add(divider1);

                PeriodSettings cantReceiveReminders = new PeriodSettings();
                cantReceiveReminders.setType(8);
                cantReceiveReminders.setTitleId(R.string.cant_receive_reminders);
                cantReceiveReminders.setTitle(getString(R.string.cant_receive_reminders));
                cantReceiveReminders.setIcon(R.drawable.vector_video_help);
                items.add(cantReceiveReminders);
            }
        }

        // The return value is not used; only adsRemovedState below decides the remove-ads row.
        GlobalPrefs.isAdsRemoved(this);
        // Any adStatus other than 1 (no purchase) adds a separator and the remove-ads row here.
        if (AppSettings.getInstance().adsRemovedState != 1) {
            PeriodSettings divider1 = new PeriodSettings();
            divider1.setType(10);
            divider1.setShowDivider(false);
            items.add(divider1);

            PeriodSettings removeAds = new PeriodSettings();
            removeAds.setType(8);
            removeAds.setTitleId(R.string.remove_ad);
            removeAds.setTitle(getString(R.string.remove_ad));
            items.add(removeAds);
        }

        PeriodSettings divider2 = new PeriodSettings();
        divider2.setType(10);
        divider2.setShowDivider(false);
        items.add(divider2);

        PeriodSettings languageItems10 = new PeriodSettings();
        languageItems10.setType(8);
        languageItems10.setTitleId(R.string.about_us);
        languageItems10.setTitle(getString(R.string.about_us));
        languageItems10.setIcon(R.drawable.npc_icon_setting_about);
        items.add(languageItems10);


        PeriodSettings divider3 = new PeriodSettings();
        divider3.setType(15);
        divider3.setShowDivider(false);
        items.add(divider3);

        // Needed because the list was changed in place and the adapter holds the same list object.
        adapter.notifyDataSetChanged();
    }

    /**
     * A signed-in user goes straight to a Firebase sync. Otherwise the relogin flag is cleared,
     * the entry point is logged, and the FirebaseUI screen opens with Google, Facebook and e-mail
     * providers. Its result arrives as request 123.
     */
    private void startSignIn() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            startCloudSync(false, "同步", false, "");
        } else {
            GlobalPrefs.setReloginNeeded(this, false);
            // log which entry point opened the sign-in screen
            switch (loginSource) {
                case 1:
                    EventLogger.logEvent(MoreActivity.this,
                            "三方登录", "登陆方式选择-首页卡片");
                    break;
                case 2:
                    EventLogger.logEvent(MoreActivity.this,
                            "三方登录", "登陆方式选择-新用户自动跳转");
                    break;
                case 3:
                    EventLogger.logEvent(MoreActivity.this,
                            "三方登录", "登陆方式选择-备份提醒");
                    break;
                case 4:
                    EventLogger.logEvent(MoreActivity.this,
                            "三方登录", "登陆方式选择-恢复数据提醒");
                    break;
                default:
                    EventLogger.logEvent(MoreActivity.this,
                            "三方登录", "登陆方式选择-More页面");
                    break;
            }
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.GoogleBuilder().build(),
                    new AuthUI.IdpConfig.FacebookBuilder().build(),
                    new AuthUI.IdpConfig.EmailBuilder().build()
            );
            // busy and markBusy come from the base activity and stop a double tap from opening two
            // sign-in screens. The log event above is written on both taps.
            if (busy) {
                return;
            }
            markBusy();
            // Both the FirebaseUI and the FirebaseAuth sessions are cleared first, so the sign-in
            // screen starts with no user.
            AuthUI.getInstance().signOut(this); //sign out first
            FirebaseAuth.getInstance().signOut();
            startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder()
                    .setAvailableProviders(providers)
                    .setIsSmartLockEnabled(false)
                    .setLogo(R.drawable.ic_sign_in)
                    .setCancelled(cancelled)
                    .setLoginSource(loginSource)
                    .setStepText(getString(R.string.fui_sign_in_default))
                    .build(), 123);
        }
    }

    /**
     * Asks the user to confirm a pregnancy that follows the latest period.
     */
    private void showPregnancyDialog() {
        try {
            AlertDialog.Builder builder = new ThemedAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.pregnancy_begin));
            builder.setPositiveButton(getString(R.string.continue_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // With no periods yet, a pregnancy period starting today is added. If the save
                    // fails, the method stops here with no flags changed.
                    if (PeriodPrefs.getPeriods(MoreActivity.this).size() <= 0) {
                        Calendar c = Calendar.getInstance();
                        PeriodCompat periodData = new PeriodCompat();
                        periodData.setMenses_start(PeriodPrefs.dateUtils.getDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
                        periodData.setPeriod_length(280);
                        periodData.setPregnancy(true);
                        boolean add = PeriodPrefs.dateUtils.savePeriod(MoreActivity.this, PeriodPrefs.periodStore, periodData, true, true);
                        if (!add) return;

                    } else {
                        // Otherwise the first stored period (index 0, the one onItemClick just
                        // checked) is turned into a 280-day pregnancy in place.
                        PeriodCompat periodData = (PeriodCompat) PeriodPrefs.getPeriods(MoreActivity.this).get(0);
                        periodData.setPeriod_length(280);
                        periodData.setPregnancy(true);
                        PeriodPrefs.dateUtils.updatePeriod(MoreActivity.this, periodData);
                    }

                    PeriodPrefs.setPregnant(MoreActivity.this, true);

                    PeriodPrefs.setShowBmi(MoreActivity.this, false);
                    buildSettingItems();

                    // Data and flags are saved before the busy check. A blocked second tap
                    // therefore still leaves the pregnancy recorded; it only skips opening the
                    // screen again.
                    if (busy) {
                        return;
                    }
                    markBusy();
                    Intent intent = new Intent(MoreActivity.this, PregnancyActivity.class);
                    intent.putExtra("from", 0);
                    startActivity(intent);
                    TrackLogger.getInstance().log(MoreActivity.this, "开始怀孕");
                }

            });
            builder.setNegativeButton(getString(R.string.cancel),  null);

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Custom dialog with its own cancel and delete buttons. Delete dismisses the dialog first,
     * then resets all app data through AppUtils.resetApp.
     */
    private void showResetDialog() {
        try {
            final AlertDialog builder = new ThemedAlertDialog.Builder(MoreActivity.this).create();
            View dialog = LayoutInflater.from(MoreActivity.this).inflate(R.layout.dialog_reset_app, null);

            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_delete = dialog.findViewById(R.id.tv_delete);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(MoreActivity.this, pageName, "Menu-reset-cancle");
                    builder.dismiss();
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                    EventLogger.logEvent(MoreActivity.this, pageName, "Menu-reset-ok");

                    AppUtils.resetApp(MoreActivity.this);
                    TrackLogger.getInstance().log(MoreActivity.this, "delete all app data");
                }
            });
            builder.setView(dialog);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes only the username column of the current user row. user must already be loaded, which
     * initData ensures.
     */
    private void updateUsername() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("username", user.getDBUsername());
        PeriodPrefs.periodStore.updateUser(this, contentValues, user.getUid());
    }

    /**
     * Offers to sign in again, using the cookie_expired_reload text. The positive button runs
     * startSignIn, which clears the old session first when no user is signed in.
     */
    final void showReloginDialog() {
        EventLogger.logEvent(MoreActivity.this, pageName, "Relogin dialog-show");
        AlertDialog.Builder builder = new ThemedAlertDialog.Builder(MoreActivity.this);
        builder.setMessage(getString(R.string.cookie_expired_reload));
        builder.setPositiveButton(getString(R.string.re_login),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventLogger.logEvent(MoreActivity.this, pageName, "Relogin dialog-login");
                        startSignIn();
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel), null);

        builder.show();
    }

    /**
     * Clears the Firebase session and the stored login e-mail. It also clears the avatar and
     * username in both the database row and the in-memory user. The bitmap is recycled before
     * refreshSyncView runs, so the header falls back to the default picture.
     */
    final void signOut() {
        Log.e(pageName, "====signOut");
        AuthUI.getInstance().signOut(this);
        FirebaseAuth.getInstance().signOut();
        GlobalPrefs.setLoginEmail(MoreActivity.this, "");

        final ContentValues contentValues = new ContentValues();
        contentValues.put("avatar", "");
        contentValues.put("username", "");
        PeriodPrefs.periodStore.updateUser(MoreActivity.this, contentValues, user.getUid());

        user.setAvatar("");
        user.setUsername("");
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }

        // Resets the backup-tip base to the current period count, as is also done after a restore.
        GlobalPrefs.setBackupTipBasePeriodCount(MoreActivity.this, PeriodPrefs.getPeriods(this).size());
        refreshSyncView();
    }

    /**
     * Confirms sign out; only the positive button acts.
     */
    private void showSignOutDialog() {
        try {
            EventLogger.logEvent(MoreActivity.this, pageName, "signOutDialog-show");
            AlertDialog.Builder builder = new ThemedAlertDialog.Builder(this);
            builder.setTitle(getString(R.string.tip));
            builder.setMessage(R.string.sign_out_tip);
            builder
                    .setPositiveButton(getString(R.string.sign_out),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    EventLogger.logEvent(MoreActivity.this, pageName, "signOutDialog-signout");
                                    signOut();
                                }
                            });
            builder.setNegativeButton(getString(R.string.cancel), null);

            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the newest Drive backup on a worker thread. The thread lists the app-data files
     * page by page and reads each described file's revisions. It keeps files whose description
     * ends with FPC, picks the newest file and that file's newest revision, downloads it and
     * merges it through RestoreMerger. The outcome is posted as message 23, with arg1 1 on success
     * or an error code.
     */
    final void restoreFromDrive() {
        try {
            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-开始");
            // Not cancelable: only message 23 or the recovery path closes it.
            progressDialog = new ProgressDialog(MoreActivity.this, ThemeResources.getProgressDialogTheme(MoreActivity.this));
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // arg1 starts at 1 and is lowered to an error code only by the merge step.
                        // The paging loop also stops once arg1 is no longer 1.
                        final Message msg = Message.obtain();
                        msg.what = 23;
                        msg.arg1 = 1;
                        List<ShowFile> files = new ArrayList<ShowFile>();
                        boolean next = true;
                        FileList result;
                        String pageToken = null;
                        // Paging continues only while a page came back, arg1 is still 1 and the
                        // next page token is non-empty.
                        do {
                            // pageToken is null on the first call. A null result ends the loop and
                            // keeps the files gathered so far.
                            result = DriveHelper.listAppDataFiles(MoreActivity.this, pageToken);
                            if (result != null) {
                                List<com.google.api.services.drive.model.File> fileList = result.getFiles();
                                for (com.google.api.services.drive.model.File file : fileList) {
                                    // Files without a description are skipped before any revision
                                    // request.
                                    if (file.getDescription() != null) {
                                        ShowFile showFile = new ShowFile();
                                        showFile.setFileId(file.getId());
                                        showFile.setDescription(file.getDescription());
                                        // One revisions call per described file, made before the
                                        // FPC check, so every described file costs a request.
                                        Drive service = DriveHelper.createDriveService(MoreActivity.this);
                                        RevisionList revisionList = service.revisions().list(file.getId())
                                                .setFields("revisions(id, size, modifiedTime)")
                                                .execute();
                                        List<Revision> reversionLis = revisionList.getRevisions();
                                        ArrayList<HashMap<String, String>> reversionShowLis = new ArrayList<HashMap<String, String>>();
                                        for (Revision revision : reversionLis) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            // title holds the revision's modified time in epoch
                                            // milliseconds as a string. The sort below parses it
                                            // back to a long.
                                            map.put("title", String.valueOf(revision.getModifiedTime().getValue()));
                                            map.put("id", revision.getId());
                                            // Integer division rounds down, and a zero result is
                                            // raised to 1. So 512 bytes shows as 1 KB, and 5000
                                            // bytes shows as 4 KB.
                                            long size = revision.getSize() / 1024;
                                            if (size == 0) size = 1;
                                            map.put("size", size + " KB");
                                            reversionShowLis.add(map);
                                        }
                                        // Sorted descending by modified time, so index 0 is the
                                        // newest revision.
                                        Collections.sort(reversionShowLis, new Comparator<HashMap<String, String>>() {
                                            @Override
                                            public int compare(HashMap<String, String> hashMap, HashMap<String, String> t1) {
                                                if (Long.parseLong(hashMap.get("title")) < Long.parseLong(t1.get("title"))) {
                                                    return 1;
                                                } else {
                                                    return -1;
                                                }
                                            }
                                        });
                                        showFile.setRevisions(reversionShowLis);
                                        if (showFile.getDescription().endsWith("FPC")) {
                                            files.add(showFile);
                                        }
                                    }
                                }
                                pageToken = result.getNextPageToken();
                            } else {
                                next = false;
                            }
                        } while (next && msg.arg1 == 1
                                && pageToken != null && pageToken.length() > 0);
                        // arg2 16 marks that no backups were found. arg1 stays 1, and the handler
                        // treats this as a sync with nothing restored.
                        if (files.size() == 0) {
                            msg.arg2 = 16;
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-无数据");
                        } else {
                            // Sorted descending by getAdjustedTime(0), so index 0 is the newest
                            // backup file.
                            Collections.sort(files, new Comparator<ShowFile>() {
                                @Override
                                public int compare(ShowFile showFile, ShowFile t1) {
                                    if (showFile.getAdjustedTime(0) < t1.getAdjustedTime(0)) {
                                        return 1;
                                    } else {
                                        return -1;
                                    }
                                }
                            });
                            String selectFileId = files.get(0).getFileId();
                            // Takes the first revision after the earlier sort, which is the
                            // newest. A file with no revisions throws here and ends up as code 7
                            // with obj "other".
                            String selectRevision = (String) files.get(0).getRevisions().get(0).get("id");
                            // The file name in the cloud folder never changes, so each restore
                            // overwrites the previous download.
                            String driveDownFilePath = BackupUtils2.getCloudDir(MoreActivity.this) + "/"
                                    + "GoogleDrive.fpc";
                            FileOutputStream fileOutputStream = new FileOutputStream(driveDownFilePath);
                            try {
                                Drive service = DriveHelper.createDriveService(MoreActivity.this);
                                // The stream is closed in finally, so a failed download does not
                                // leave the file open. The exception still reaches the outer
                                // handlers.
                                service.revisions().get(selectFileId, selectRevision).executeMediaAndDownloadTo(fileOutputStream);
                            } finally {
                                fileOutputStream.close();
                            }
                            try {
                                RestoreMerger restoreMerger = new RestoreMerger();
                                restoreMerger.restoreFromPath(MoreActivity.this, driveDownFilePath);
                                EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-成功");
                            } catch (MergeException e) {
                                e.printStackTrace();
                                // MergeException.errorType is mapped to the same arg1 codes the
                                // local restore uses. Unknown types are reported to the crash log
                                // and become 2.
                                if (e.errorType.equals("need update app")) {
                                    msg.arg1 = 6;
                                } else if (e.errorType.equals("Error No Space")) {
                                    msg.arg1 = 8;
                                } else if (e.errorType.equals("Error No Such File")) {
                                    msg.arg1 = 11;
                                } else if (e.errorType.equals("Error Read Only")) {
                                    msg.arg1 = 9;
                                } else if (e.errorType.equals("wrong file format")) {
                                    msg.arg1 = 15;
                                } else {
                                    CrashReporter2.getInstance().logException(MoreActivity.this, e);
                                    msg.arg1 = 2;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CrashReporter2.getInstance().logException(MoreActivity.this, e);
                                msg.arg1 = 2;
                            }
                        }
                        messageHandler.sendMessage(msg);
                    } catch (GooglePlayServicesAvailabilityIOException availabilityException) {
                        // A Play services availability problem is posted as code 19.
                        availabilityException.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 23;
                        msg.arg1 = 19;
                        messageHandler.sendMessage(msg);
                    } catch (final UserRecoverableAuthIOException recoverEx) {
                        // The Drive grant is missing or revoked. The account name is cleared, and
                        // the listener runs restoreFromDrive again after a successful sign-in. The
                        // recovery intent is started with request 8888 on the UI thread, and
                        // onActivityResult hands its result to driveHelper first.
                        GlobalPrefs.setGoogleDriveAccountName(MoreActivity.this, "");
                        EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-无授权");
                        driveHelper.setListener(new DriveSignIn.SignInListener() {
                            @Override
                            public void onSignInSuccess() {
                                restoreFromDrive();
                            }

                            @Override
                            public void onSignInError(String errorMsg) {

                            }
                        });
                        if (recoverEx.getIntent() != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    startActivityForResult(recoverEx.getIntent(), 8888);
                                }
                            });
                        } else {
                            // Without a recovery intent, the failure is posted as code 7 with obj
                            // "intent_null".
                            Message msg = Message.obtain();
                            msg.what = 23;
                            msg.arg1 = 7;
                            msg.obj = "intent_null";
                            messageHandler.sendMessage(msg);
                            CrashReporter2.getInstance().logException(MoreActivity.this, recoverEx);
                        }
                    } catch (FileNotFoundException fileNotFoundException) {
                        // FileNotFoundException must be caught before IOException, its parent.
                        // Each of these branches posts code 7 with a tag in obj and reports the
                        // exception.
                        fileNotFoundException.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 23;
                        msg.arg1 = 7;
                        msg.obj = "FileNotFound";
                        messageHandler.sendMessage(msg);
                        CrashReporter2.getInstance().logException(MoreActivity.this, fileNotFoundException);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 23;
                        msg.arg1 = 7;
                        msg.obj = "IO";
                        messageHandler.sendMessage(msg);
                        CrashReporter2.getInstance().logException(MoreActivity.this, ioException);
                    } catch (SecurityException securitException) {
                        securitException.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 23;
                        msg.arg1 = 7;
                        msg.obj = "Security";
                        messageHandler.sendMessage(msg);
                        CrashReporter2.getInstance().logException(MoreActivity.this, securitException);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 23;
                        msg.arg1 = 7;
                        msg.obj = "other";
                        messageHandler.sendMessage(msg);
                        CrashReporter2.getInstance().logException(MoreActivity.this, e);
                    } catch (NoSuchFieldError e) {
                        // NoSuchFieldError is an Error, so the Exception clause above does not
                        // catch it.
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 23;
                        msg.arg1 = 7;
                        msg.obj = "NoSuchFieldError";
                        messageHandler.sendMessage(msg);
                        CrashReporter2.getInstance().logException(MoreActivity.this, e);
                    }
                }
            }).start();
        } catch (WindowManager.BadTokenException e) {
            // progressDialog.show throws this when the activity window is gone, and the thread is
            // then never started.
            e.printStackTrace();
        }
    }

    /**
     * Binds the header to the current sign-in and backup state. That covers the sync tip and
     * button text, the user name, the avatar with its provider badge, and either the login tip or
     * a line with the last sync time or the days logged. It runs after changes to user, avatar or
     * backup state, and ends by rebuilding the options menu.
     */
    final void refreshSyncView() {
        if (contentView == null) {
            return;
        }
        try {
            final TextView tvSyncTip = (TextView) contentView.findViewById(R.id.tv_sync_tip);
            final LinearLayout llInfo = (LinearLayout) contentView.findViewById(R.id.info_layout);
            final TextView tvTip2 = (TextView) contentView.findViewById(R.id.login_tip);
            tvTip2.setTextColor(ThemeResources.getBackgroundColor(this));
            final TextView tvTip1 = (TextView) contentView.findViewById(R.id.last_backup_tip);
            tvTip1.setTextColor(ThemeResources.getThemeColor(this));
            ImageView ivUserIcon = (ImageView) contentView.findViewById(R.id.icon_avatar);
            ImageView ivUserIconTip = (ImageView) contentView.findViewById(R.id.icon_avatar_tip);
            final TextView tvUserName = (TextView) contentView.findViewById(R.id.user_name);
            tvUserName.setTextColor(ThemeResources.getDarkGrayTextColor(this));
            TextView tvSyncButton = (TextView) contentView.findViewById(R.id.btn_sync);
            ImageView ivBackupTip = (ImageView) contentView.findViewById(R.id.iv_backup_tip);
            // The backup dot starts hidden. It is shown again only for a signed-out user when
            // isFbLoginPointShown holds.
            ivBackupTip.setVisibility(View.GONE);
            tvSyncButton.setAllCaps(true);
            // The button offers every way to back up or restore: e-mail, the cloud or a local file.
            tvSyncButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This activity is the dialog's listener, so the user's choice lands in the
                    // onEmail, onCloud and onLocal methods at the end of the class.
                    new OtherMethodsDialog(MoreActivity.this, 0, MoreActivity.this).show();
                }
            });
            // This local FirebaseUser shadows the user field, which is why the stored profile is
            // reached as this.user below.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            tvUserName.setText(this.user.getUsername(this));
            if (user != null) {
                tvSyncTip.setVisibility(View.GONE);
                tvUserName.setVisibility(View.VISIBLE);
                tvSyncButton.setText(R.string.sync_data);
            } else {
                tvSyncTip.setVisibility(View.VISIBLE);
                // A signed-out user keeps the name visible unless it equals the default name.
                if (this.user.getUsername(this).equals(getString(R.string.default_user))) {
                    tvUserName.setVisibility(View.GONE);
                }
                tvSyncButton.setText(R.string.set_backup);
                if (GlobalPrefs.isFbLoginPointShown(this)) {
                    ivBackupTip.setVisibility(View.VISIBLE);
                }
            }
            AppSettings.getInstance();
            String userAvatar = this.user.getAvatar();
            // The stored avatar is decoded on every refresh. If decoding yields no bitmap,
            // avatarBitmap keeps its previous value.
            if (!userAvatar.equals("")) {
                byte[] decode = Base64Util.decode(userAvatar, android.util.Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                if (bitmap != null && !bitmap.isRecycled()) {
                    avatarBitmap = bitmap;
                }
            }
            // With no usable bitmap, the default picture and the add-avatar badge are shown.
            if (avatarBitmap == null || avatarBitmap.isRecycled()) {//头像加载失败
                ivUserIconTip.setVisibility(View.VISIBLE);
                ivUserIcon.setImageResource(R.drawable.npc_setting_default_avatar);
                ivUserIconTip.setImageResource(R.drawable.vector_circle_add_avatar);
            } else {
                // A radius of half the width gives a round avatar for a square bitmap.
                ivUserIcon.setImageBitmap(BitmapUtils.getRoundedBitmap(avatarBitmap,
                        avatarBitmap.getWidth() / 2));
                // The badge follows the suffix of the Firebase user's provider id. A signed-out
                // user gets no badge.
                if (user != null) {
                    String userId = user.getProviderId();
                    if (userId.endsWith("google.com")) {
                        ivUserIconTip.setVisibility(View.VISIBLE);
                        ivUserIconTip.setImageResource(R.drawable.ic_login_tip_google);
                    } else if (userId.endsWith("facebook.com")) {
                        ivUserIconTip.setVisibility(View.VISIBLE);
                        ivUserIconTip.setImageResource(R.drawable.ic_login_tip_facebook);
                    }
                } else {
                    ivUserIconTip.setVisibility(View.GONE);
                }
            }
            long lastBackupTime = PeriodPrefs.getLastBackupTime(this);
            // With no periods and no backup yet (-1), only the login tip is shown.
            if (PeriodPrefs.getPeriods(this).size() == 0 && lastBackupTime == -1) {
                llInfo.setVisibility(View.GONE);
                tvTip2.setVisibility(View.VISIBLE);
            } else {
                llInfo.setVisibility(View.VISIBLE);
                tvTip2.setVisibility(View.GONE);
                // After a backup, the last sync time is shown instead of the days-logged count.
                if (lastBackupTime != -1) {
                    tvTip1.setText(getString(R.string.last_sync_time) + "\n" +
                            PeriodPrefs.DateUtils.formatDate(this, lastBackupTime, this.locale));
                } else {
                    // Days are counted inclusively, from the start of the last stored period to
                    // today. When there is more than one period and the first one starts in the
                    // future, the count ends at that start instead. Starts 10 days apart give 11.
                    // This branch runs only with at least one period, so the indexes are valid.
                    int days;
                    if (PeriodPrefs.getPeriods(this).size() > 1 && PeriodPrefs.getPeriods(this).get(0).getMenses_start() > PeriodPrefs.DateUtils.today()) {
                        days = Math.abs(PeriodPrefs.DateUtils.daysBetween(PeriodPrefs.getPeriods(this).get(PeriodPrefs.getPeriods(this).size() - 1).getMenses_start()
                                , PeriodPrefs.getPeriods(this).get(0).getMenses_start()));
                    } else {
                        days = Math.abs(PeriodPrefs.DateUtils.daysBetween(PeriodPrefs.getPeriods(this).get(PeriodPrefs.getPeriods(this).size() - 1).getMenses_start()
                                , PeriodPrefs.DateUtils.today()));
                    }
                    days += 1;
                    tvTip1.setText(getString(R.string.days_log, String.valueOf(days)));
                }
            }
            ivUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // lockOnResume is cleared before the picker opens. The picked image returns as
                    // request 200, and the cropped one as 203.
                    AppSettings appSettings = AppSettings.getInstance();
                    appSettings.lockOnResume = false;
                    CropImage.startPickImageActivity(MoreActivity.this);
                }
            });

            // Name editing is wired only while the name is visible, and both the name and the
            // backup line open it. Otherwise both listeners are removed, so a listener from an
            // earlier refresh cannot fire.
            if (tvUserName.getVisibility() == View.VISIBLE) {
                tvUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEditNameDialog(tvUserName.getText() + "");
                    }
                });
                tvTip1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEditNameDialog(tvUserName.getText() + "");
                    }
                });
            } else {
                tvUserName.setOnClickListener(null);
                tvTip1.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception, so the menu matches the sign-in state.
        supportInvalidateOptionsMenu();
    }

    private View headerView;


    /**
     * The order matters. setupViews adds the header and footer, initData loads the user and builds
     * the adapter, and setupListView draws the header and sets the adapter. loginSource is read
     * last, so the first refreshSyncView runs while it is still 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupViews();
        initData();
        setupListView();
        checkPcFiles();
        loginSource = getIntent().getIntExtra("go_sign_in", 0);
        if (loginSource != 0) {
            startSignIn();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycled here because this activity owns the bitmap; refreshSyncView and signOut also
        // replace or drop it.
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Signed-in and signed-out users get different menus. refreshSyncView calls
        // supportInvalidateOptionsMenu, so this method reruns after sign-in or sign-out.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            getMenuInflater().inflate(R.menu.menu_profile_new, menu);

        } else {
            getMenuInflater().inflate(R.menu.menu_profile, menu);
        }
        if (messages.size() == 0) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_msg:
                // Only the first active message is opened.
                if (messages.size() > 0) {
                    EventLogger.logEvent(this, pageName, "Menu-msg");
                    MsgActivity.start(this, messages.get(0), pageName);
                }
                return true;
            case R.id.menu_lose:
                EventLogger.logEvent(this, pageName, "Menu-lose data");
                // FindDataActivity returns a Drive file and revision as request 9, which
                // restoreFromGoogleDrive restores.
                startActivityForResult(new Intent(this, FindDataActivity.class), 9);
                return true;
            case R.id.menu_delete:
                EventLogger.logEvent(this, pageName, "Menu-reset");
                showResetDialog();
                return true;
            case R.id.menu_logout:
                // log out
                EventLogger.logEvent(this, pageName, "Menu-logout");
                showSignOutDialog();
                return true;
            case R.id.menu_switch:
                // Switching device: a signed-in user syncs with needSync true. Otherwise
                // fromMoreToSync marks the sign-in, so the request 123 result logs the
                // switch-device label and passes needSync on. The flag is cleared after any
                // result.
                FirebaseAuth mAuth = FirebaseAuth.getInstance();
                FirebaseUser currentUser = mAuth.getCurrentUser();
                if (currentUser != null) {
                    // sync now
                    EventLogger.logEvent(this, pageName, "Menu-switch device-sync");
                    startCloudSync(false, "换设备同步", true, "");
                } else {
                    // login
                    EventLogger.logEvent(this, pageName, "Menu-switch device-login");
                    EventLogger.logEvent(this, "三方登录", "登陆方式选择-切换设备-成功");
                    AppSettings.getInstance().fromMoreToSync = true;
                    List<AuthUI.IdpConfig> providers = Arrays.asList(
                            new AuthUI.IdpConfig.GoogleBuilder().build(),
                            new AuthUI.IdpConfig.FacebookBuilder().build(),
                            new AuthUI.IdpConfig.EmailBuilder().build());

                    // Login source 6 and step text 1 mark this sign-in as the first step of the
                    // device switch; the sync after it uses step 2.
                    Intent signInIntent = AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setAvailableProviders(providers)
                            .setIsSmartLockEnabled(false)
                            .setLogo(R.drawable.ic_sign_in)
                            .setCancelled(false)
                            .setLoginSource(6)
                            .setStepText(getString(R.string.new_backup_step, "1"))
                            .build();
                    startActivityForResult(signInIntent, 123);
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkPcFiles() {
        int hasPermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // hasLegacyPeriodData runs off the UI thread. A StackOverflowError from it
                        // is printed and otherwise ignored, and a hit posts message 99. Without
                        // write permission, no check is made at all.
                        if (BackupUtils2.hasLegacyPeriodData()) {
                            EventLogger.logEvent(MoreActivity.this, pageName,
                                    "CheckPCFiles-Have");
                            messageHandler.sendEmptyMessage(99);
                        } else {
                            EventLogger.logEvent(MoreActivity.this, pageName,
                                    "CheckPCFiles-No");
                        }
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    /**
     * Routes a tap on a row to its screen or action.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps at items.size() and beyond are ignored. With the header at position 0, that covers
        // the footer and also the last row.
        if (position >= items.size()) {
            return;
        }
        // Position 0 is the header view, which starts sign-in.
        if (position == 0) {
            startSignIn();
            return;
        }
        // Shifts by one for the header. The value from getCycleLength is then matched against the
        // string ids set in buildSettingItems.
        PeriodSettings item = items.get(position - 1);
        int type = item.getCycleLength();
        if (type == R.string.password) {
            // 密码
            if (busy) {
                return;
            }
            markBusy();
            startActivity(new Intent(this, PasswordActivity.class));
        } else if (type == R.string.cycle_length) {
            // 周期预测
            if (busy) {
                return;
            }
            markBusy();
            startActivity(new Intent(this, PeriodPredictionActivity.class));
        } else if (type == R.string.period_length) {
            // 月经预测
            if (busy) {
                return;
            }
            markBusy();
            startActivity(new Intent(this, MensesPredictionActivity.class));
        } else if (type == R.string.set_ovulation_length) {
            // 排卵期预测
            if (busy) {
                return;
            }
            markBusy();
            startActivity(new Intent(this, OvulationPredictionActivity.class));
        } else if (type == R.string.pregnancy) {
            // Already pregnant: the locked row opens PregnancyActivity directly.
            if (items.get(position - 1).isLocked()) {
                if (busy) {
                    return;
                }
                markBusy();
                EventLogger.logEvent(this, pageName, "点击怀孕-已怀孕直接进入");
                Intent i = new Intent(this, PregnancyActivity.class);
                i.putExtra("from", 0);
                startActivity(i);
            } else if (PeriodPrefs.getPeriods(this).size() != 0
                    && PeriodPrefs.DateUtils.daysBetween(PeriodPrefs.getPeriods(this).get(0).getMenses_start(), PeriodPrefs.DateUtils.today()) <= 350
                    && !PeriodPrefs.getPeriods(this).get(0).isPregnancy()) {
                // The congratulation dialog appears when the first period starts at most 350 days
                // before today and is not already a pregnancy. Otherwise the user picks a start
                // date.
                EventLogger.logEvent(this, pageName, "点击怀孕-恭喜");
                showPregnancyDialog();
            } else {
                EventLogger.logEvent(this, pageName, "点击怀孕-选择开始日");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(PeriodPrefs.DateUtils.today());
                // The earliest allowed date is the end of the first period, its start plus its
                // period length; it stays 0 when there are no periods. Today is used unless it
                // falls before that minimum. For example, a period that started 10 days ago with
                // length 28 moves the default 18 days ahead.
                long minTime = 0;
                if (PeriodPrefs.getPeriods(this).size() > 0) {
                    minTime = PeriodPrefs.DateUtils.addDays(PeriodPrefs.getPeriods(this).get(0).getMenses_start(), PeriodPrefs.getPeriods(this).get(0).getPeriod_length());
                }
                if (cal.getTimeInMillis() < minTime) {
                    cal.setTimeInMillis(minTime);
                }
                PeriodDatePickerDialog dialog = new PeriodDatePickerDialog(this, pregnancyDateListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), minTime, 0, ResultCodes.getSharedInstance().code90000);
                dialog.setDialogTexts(MoreActivity.this.getString(R.string.start_date), MoreActivity.this.getString(R.string.date_time_set), MoreActivity.this
                        .getString(R.string.cancel));
                dialog.show();
            }
        } else if (type == R.string.theme) {
            if (busy) {
                return;
            }
            markBusy();
            // Opens the theme screen with the pet index for the current locale and the current
            // theme package.
            ThemeActivity.launch(this, PeriodPrefs.getPetIndexForLocale(this, locale),
                    ThemeResources.getThemePackageName(this), 0);
        } else if (type == R.string.main_setting) {
            if (busy) {
                return;
            }
            markBusy();
            // Request 6: RESULT_OK from settings is passed on, and this screen closes.
            startActivityForResult(new Intent(this, SettingActivity.class), 6);
        } else if (type == R.string.about_us) {
            if (busy) {
                return;
            }
            markBusy();
            // Request 11: RESULT_OK from About signs the user out.
            startActivityForResult(new Intent(this, AboutActivity.class), 11);
        } else if (type == R.string.export_document_to_Doctor) {
            EventLogger.logEvent(this, "PDF", "导出报告-点击");
            // Checks storage permission first; the report itself is built on a worker thread.
            createPdfReport();

        } else if (type == R.string.remove_ad) {
            // The "why ads?" sheet answers RESULT_OK on "remove", which starts the purchase (13).
            AdReasonDialogActivity.start(this, 13);
        } else if (type == R.string.cant_receive_reminders) {
            // Remembered so that onResume can log whether battery optimisation is now ignored.
            reminderState = PowerGuideHelper.showPowerGuide(this, "setting");
            EventLogger.logEvent(this, "提醒不来", "setting");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to driveHelper first; results it consumes skip the switch.
        if (driveHelper.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        switch (requestCode) {
            case 0:
                // Request 0 tries to show a full-screen ad, then closes this screen on RESULT_OK.
                FullScreenAdManager.getInstance().tryShow(this);
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 8:
                // After the preview, RESULT_OK with a report on disk opens the mail app with the
                // report.
                if (resultCode == RESULT_OK && !pdfPath.equals("")) {
                    EventLogger.logEvent(this, "PDF", "导出报告-成功-预览无");
                    ShareHistory.sendHistoryEmail(this, pdfPath);
                }
                break;
            case 123:
                // The response is read only on RESULT_OK; a cancelled sign-in may come back
                // without one.
                IdpResponse response = IdpResponse.fromResultIntent(data);
                if (resultCode == RESULT_OK) {
                    // Successfully signed in
                    if (AppSettings.getInstance().fromMoreToSync) {
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-切换设备-成功");
                    } else if (loginSource == 1) {
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-首页卡片-成功");
                    } else if (loginSource == 2) {
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-新用户自动跳转-成功");
                    } else if (loginSource == 3) {
                        // 备份提醒
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-备份提醒-成功");
                    } else if (loginSource == 4) {
                        // 恢复提醒
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-恢复数据提醒-成功");
                    } else {
                        EventLogger.logEvent(this, "三方登录", "登陆方式选择-More页面-成功");
                    }
                    // Logs the provider type used for the sign-in.
                    EventLogger.logEventWithExtra(this, "sign_in_app", "login_type", response.getProviderType());
                    FirebaseAuth mAuth = FirebaseAuth.getInstance();
                    FirebaseUser currentUser = mAuth.getCurrentUser();
                    if (currentUser != null) {
                        // The account's display name and photo replace the local profile before
                        // the sync starts with deleteLocal true.
                        if (user != null) {
                            user.setUsername(currentUser.getDisplayName());
                        }
                        updateUsername();
                        if (currentUser.getPhotoUrl() != null) {
                            loadAvatar(currentUser.getPhotoUrl().toString());
                        }
                        refreshSyncView();
                        // fromMoreToSync chooses the log label and needSync. The step text marks
                        // step 2 of the new-backup flow.
                        startCloudSync(true, AppSettings.getInstance().fromMoreToSync ? "换设备同步" : "登录并同步", AppSettings.getInstance().fromMoreToSync, getString(R.string.new_backup_step, "2"));
                    }
                } else if (resultCode == 1) {
                    // Result code 1 carries a file path in the file extra, which is restored like
                    // a picked local file.
                    refreshSyncView();
                    if (data != null) {
                        restoreFromUri(Uri.parse(data.getStringExtra("file")));
                    }
                } else {
                    // A cancelled sign-in closes the screen only when the screen was opened for
                    // sign-in.
                    if (loginSource != 0) {
                        finish();
                    }
                }
                // Cleared after every sign-in result, so a later sign-in from the header is not
                // treated as a device switch.
                AppSettings.getInstance().fromMoreToSync = false;
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    // Request 200 is the picker. The image goes to an oval crop of 300 by 300 with
                    // a square aspect ratio, and comes back as 203.
                    Uri imageUri = CropImage.getPickImageResultUri(this, data);
                    CropImage.ActivityBuilder builder = CropImage.activity(imageUri);
                    builder.setGuidelines(CropImageView.Guidelines.ON);
                    builder.setCropShape(CropImageView.CropShape.OVAL);
                    builder.setRequestedSize(300, 300);
                    builder.setAspectRatio(5, 5);
                    builder.start(MoreActivity.this);
                }
                break;
            case 203:
                if (resultCode == RESULT_OK) {
                    try {
                        // A cropped file is decoded and made oval; without a file, the cropper's
                        // in-memory bitmap is used. Errors are ignored, and the old avatar stays.
                        CropImageView.CropResult result = CropImage.getActivityResult(data);
                        Uri uri = result.getUri();
                        if (uri != null) {
                            avatarBitmap = BitmapFactory.decodeFile(uri.getPath());
                            avatarBitmap = CropImage.toOvalBitmap(avatarBitmap);
                        } else {
                            avatarBitmap = CropImage.toOvalBitmap(result.getBitmap());
                        }
                        // saveAvatar stores the new avatar in the database before the header is
                        // redrawn.
                        saveAvatar(avatarBitmap);
                        refreshSyncView();
                    } catch (Exception e) {
                    }
                }

                break;
            case 10:
                // 本地备份自定义
                if (resultCode == RESULT_OK) {
                    try {
                        // Request 10 brings the chosen folder. A writable folder is backed up with
                        // msgNo 3. Otherwise the read-only dialog (1112) offers the default folder
                        // with the same msgNo.
                        String folder = data.getStringExtra("folder");
                        //文件夹可写
                        java.io.File file = new java.io.File(folder);
                        if (file.canWrite()) {
                            EventLogger.logEvent(this, pageName, "Local-backup-本地备份_自定义文件夹");
                            runLocalBackup(folder, 3);
                        } else {
                            //文件夹不可写
                            showBackupReadOnlyDialog(1112, 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 9:
                if (resultCode == RESULT_OK) {
                    // Both ids are needed; if either is missing, the restore is skipped without a
                    // message.
                    String fileId = data.getExtras().getString("fileId");
                    String revisionId = data.getExtras().getString("revisionId");
                    if (fileId != null && revisionId != null) {
                        restoreFromGoogleDrive(fileId, revisionId);
                    }
                }
                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    signOut();
                }
                break;
            case 12:
                if (resultCode == RESULT_OK) {
                    refreshSyncView();
                    if (data != null) {
                        restoreFromUri(Uri.parse(data.getStringExtra("file")));
                    }
                }
                break;
            case 13:
                if (resultCode == RESULT_OK) {
                    // Request 13 comes from the ad-reason sheet; RESULT_OK starts the purchase
                    // flow with 10.
                    launchPurchase(this, 10);
                }
                break;
            default:
                // Request codes not handled here go to the base activity.
                super.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are matched per permission, and only the WRITE_EXTERNAL_STORAGE entry acts. A
        // request for read and write together therefore triggers the follow-up once.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];

            if (permission.equals(WRITE_EXTERNAL_STORAGE)) {
                switch (requestCode) {
                    // Request 0 is the PDF export. If granted, the export runs again. If denied,
                    // an explanation appears whose retry asks for both permissions with code 0
                    // again.
                    case 0:
                        if (grantResult == PERMISSION_GRANTED) {
                            EventLogger.logEvent(this, "要读写权限-More页面-生成PDF", "成功");
                            createPdfReport();
                        } else {
                            EventLogger.logEvent(this, "PDF", "导出报告-点击-失败-缺少权限");
                            StoragePermissions
                                    .showPermissionDeniedDialog(this, "要读写权限", getString(R.string.storage_permission_explained_text),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    StoragePermissions.checkStoragePermission(MoreActivity.this, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            EventLogger.logEvent(MoreActivity.this, "要读写权限-More页面-生成PDF", "retry");
                                                            ActivityCompat.requestPermissions(MoreActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                                                                    0);
                                                        }
                                                    }, true);
                                                }
                                            }, null);
                        }
                        break;
                    // Request 2 is backup and restore. If granted, sign-in follows. If denied, the
                    // same retry explanation is shown with code 2.
                    case 2:
                        if (grantResult == PERMISSION_GRANTED) {
                            EventLogger.logEvent(this, "要读写权限-More页面-备份恢复", "成功");
                            startSignIn();
                        } else {
                            StoragePermissions.showPermissionDeniedDialog(this, "要读写权限", getString(R.string.storage_permission_explained_text),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            StoragePermissions.checkStoragePermission(MoreActivity.this, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    EventLogger.logEvent(MoreActivity.this, "要读写权限-More页面-备份恢复", "retry");
                                                    ActivityCompat.requestPermissions(MoreActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                                                            2);
                                                }
                                            }, true);
                                        }
                                    }, null);
                        }
                        break;
                    // Request 3 comes from the send-log buttons. The log is collected whether or
                    // not the permission was granted, and message 8 then opens the feedback
                    // dialog.
                    case 3:
                        if (grantResult == PERMISSION_GRANTED) {
                            EventLogger.logEvent(this, "要读写权限-More页面-feedback", "成功");
                        }
                        progressDialog = new ProgressDialog(this, ThemeResources.getProgressDialogTheme(this));
                        progressDialog.setMessage(getString(R.string.loading));
                        progressDialog.setCancelable(false);
                        FeedbackHelper.collectDebugLog(this, messageHandler, 8);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every return, so values changed in sub-screens, the pregnancy state and the
        // ad state all show up.
        buildSettingItems();
        // Only states 1 and 2 from showPowerGuide are followed up. The event records which one led
        // to battery optimisation being ignored.
        if (reminderState == 1 || reminderState == 2) {
            if (PowerGuideHelper.isIgnoringBatteryOptimizations2(this)) {
                EventLogger.logEvent(this, "电池引导", "allow-" + reminderState);
            }
        }
    }

	/**
	 * Builds a one-page landscape A2 report of up to 12 periods. The page holds a title, a date
	 * range, the average menses and cycle bars, and one row per period with bars and day counts.
	 * The work runs on a worker thread, which posts message 0 when done, whether or not it
	 * succeeded.
	 */
	private void createPdfReport(){
		// Without storage permission, the callback asks for it with request 0, and
		// onRequestPermissionsResult calls this method again once it is granted.
		if(!StoragePermissions.checkStoragePermission(MoreActivity.this, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Request storage permission
				androidx.core.app.ActivityCompat.requestPermissions(MoreActivity.this,
						new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE
				}, 0);
			}
		}, true)){
			return;
		}


		progressDialog = new ProgressDialog(MoreActivity.this, com.seltavio.periodtracker.theme.ThemeResources.getProgressDialogTheme(MoreActivity.this));
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.show();
		Thread pdfThread = new Thread(new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				com.lowagie.text.Document document = null;
				PdfWriter writer = null;
				FileOutputStream fileOutputStream = null;
				java.io.File pdfFile = null;
				try {
					// notePage is the stored menses length plus one, and periodCount is the cycle
					// length. These averages set the day scale below.
					int notePage = PeriodPrefs.noteStore.getStoredMensesLength(MoreActivity.this) + 1;
					int periodCount = PeriodPrefs.noteStore.getCycleLength(MoreActivity.this, new PeriodCompat());
					// This local fileCount shadows the scan-counter field; here it is the number
					// of stored periods.
					int fileCount = PeriodPrefs.getPeriods(MoreActivity.this).size();

					List<PeriodCompat> periods = new ArrayList<PeriodCompat>();
					// Only the first 12 periods are drawn, matching the 12 row slots below.
					for (int i = 0; i < 12 && i < fileCount; i++) {
						periods.add((PeriodCompat) PeriodPrefs
								.getPeriods(MoreActivity.this).get(i));

					}
					String language = locale.getLanguage().toLowerCase();
					boolean isEnglish = language.equals("");
					boolean useNumberFont = language.equals("");
					// A2 rotated is 1684 by 1191 points, the page size that the fixed coordinates
					// below assume. Margins are zero, and everything is placed at absolute
					// positions.
					Rectangle pageSize = PageSize.A2.rotate();
					document = new com.lowagie.text.Document(pageSize, 0f, 0f, 0f, 0f);
					String pdfFolderPath = BackupUtils2.getPdfDir(MoreActivity.this);
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(MoreActivity.this.getString(R.string.app_name));
					stringBuilder.append("-");
					stringBuilder.append(PeriodPrefs.noteStore.formatFileNameDate(System.currentTimeMillis()));
					String FileName = stringBuilder.toString();
					// Debug builds put the language code in front of the file name.
					if(GlobalPrefs.isDebugMode(MoreActivity.this)) {
						pdfPath = pdfFolderPath + java.io.File.separator + language + "-" + FileName + ".pdf";
					}else{
						pdfPath = pdfFolderPath + java.io.File.separator + FileName + ".pdf";
					}
					int i =1;
					pdfFile = new java.io.File(pdfPath);
					// Adds a counter until the name is free: with name.pdf and name(1).pdf
					// present, the report becomes name(2).pdf.
					while (pdfFile.exists()){

						if(GlobalPrefs.isDebugMode(MoreActivity.this)) {
							pdfPath = pdfFolderPath + java.io.File.separator + language + "-" + FileName + "("+i+")" + ".pdf";
						}else{
							pdfPath = pdfFolderPath + java.io.File.separator + FileName + "("+i+")" +".pdf";

						}
						pdfFile = new java.io.File(pdfPath);
						i++;
					}


					fileOutputStream = new FileOutputStream(pdfFile);
					writer = PdfWriter.getInstance(document, fileOutputStream);

					document.open();
					document.setPageCount(1);

					// A page-sized image is laid at the origin before any text, so the report is
					// drawn over it.
					Image bc = Image.getInstance(1, 1, 3, 8, new byte[]{});
					bc.scaleAbsolute(1684f, 1191f);
					// The page-sized background sits under the report, where iText's flow put it; OpenPDF
					// would move what follows onto a second page.
					bc.setAbsolutePosition(0f, 0f);
					document.add((Element) bc);

					String title = MoreActivity.this.getString(R.string.report_pdf_title)
							.toUpperCase();
					float fontSize = 48f;
					if (language.equals("") || language.equals("")
							|| language.equals("") || language.equals("")
							|| language.equals("")) {
						fontSize = 33.6f;
					}

					Font t_f = createPdfFont(language, fontSize,
							Font.NORMAL, getResources().getColor(R.color.report_text_color), false);
					com.lowagie.text.Chunk title_chunk = new com.lowagie.text.Chunk(
							title,t_f);
					Paragraph title_paragraph = new Paragraph(title_chunk);
					PdfContentByte title_content = writer.getDirectContent();
					com.lowagie.text.pdf.ColumnText title_ct = new com.lowagie.text.pdf.ColumnText(
							title_content);
					// Text columns run from x 90 to 1594, leaving a 90-point margin on each side
					// of the 1684-point width.
					title_ct.setSimpleColumn(90f, 0f, 1594f, 1081f);

					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						title_ct.setRunDirection(2);
					}
					title_ct.addElement(title_paragraph);
					title_ct.go();

					StringBuffer title_start_info = new StringBuffer();
					StringBuffer period_info = new StringBuffer();

					// The header range runs from the start of the oldest included period (the last
					// in the list) to the last day of the newest one, which is its start plus
					// powerNum minus 1. A 28-day period therefore ends 27 days after it starts.
					// For an ongoing pregnancy, powerNum is the number of days since its start,
					// plus one.
					if (periods.size() != 0) {

						int powerNum;
						if (!periods.get(0).isPregnancy()) {
							powerNum = periods.get(0).getPeriod_length();
						}else{
							powerNum = periods.get(0).getPeriod_length();
							if(PeriodPrefs.isPregnant(MoreActivity.this)) {
								powerNum = PeriodPrefs.noteStore.daysBetween(periods.get(0)
										.getMenses_start(), System.currentTimeMillis()) + 1;
							}
						}
						if(isEnglish){
							period_info
									.append(PeriodPrefs.noteStore.formatDate(MoreActivity.this, periods
											.get(periods.size() - 1)
											.getMenses_start(), Locale.ENGLISH));
							period_info.append(" - ");

							period_info
									.append(PeriodPrefs.noteStore.formatDate(MoreActivity.this, PeriodPrefs.noteStore.addDays(periods
											.get(0).getMenses_start(), powerNum - 1), Locale.ENGLISH));
						}else{
							title_start_info
									.append(MoreActivity.this
											.getString(R.string.report_center_title));
							title_start_info.append(":  ");
							title_start_info.append(LanguageUtils
									.getLastCyclesLabel(
											MoreActivity.this,
											periods.size()));
							title_start_info.append(", ");
							period_info
									.append(PeriodPrefs.noteStore.formatLongDate(MoreActivity.this, periods
											.get(periods.size() - 1)
											.getMenses_start(), locale));

							period_info.append(" - ");

							period_info
									.append(PeriodPrefs.noteStore.formatLongDate(MoreActivity.this, PeriodPrefs.noteStore.addDays(periods
											.get(0).getMenses_start(), powerNum - 1), locale));
						}
					}
					String header_center_info = title_start_info
							.toString();
					Font f_b = createPdfFont(language, 24,
							Font.NORMAL, getResources()
									.getColor(R.color.report_text_color),false);
					com.lowagie.text.Chunk hc_info_chunk = new com.lowagie.text.Chunk(
							header_center_info,
							f_b);

					String m_info = period_info.toString();

					Font f_b_add = createPdfFont(language, 24,
							Font.NORMAL, getResources()
									.getColor(R.color.pdf_color_5),isEnglish);
					com.lowagie.text.Chunk add_hc_info_chunk = new com.lowagie.text.Chunk(
							m_info,
							f_b_add);
					Paragraph hc_info_paragraph = new Paragraph();
					hc_info_paragraph.add(hc_info_chunk);
					hc_info_paragraph.add(add_hc_info_chunk);

					PdfContentByte hc_infochunk_content = writer
							.getDirectContent();
					com.lowagie.text.pdf.ColumnText hc_info_ct = new com.lowagie.text.pdf.ColumnText(
							hc_infochunk_content);
					// ALIGN_RIGHT puts the range at the right edge of the same column as the
					// title.
					hc_info_ct.setAlignment(2);
					hc_info_ct.setSimpleColumn(90f, 0f,
							1594f,
							1081f);
					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						hc_info_ct.setRunDirection(2);
					}
					hc_info_ct.addElement(hc_info_paragraph);
					hc_info_ct.go();

					PdfContentByte hc2_progress_content = writer
							.getDirectContent();
					// Rule under the header at y 1031, reaching 5 points past the text column on
					// each side.
					hc2_progress_content
							.setColorStroke(new java.awt.Color(-1644826));
					hc2_progress_content.moveTo(85f, 1031f);
					hc2_progress_content.lineTo(1599f, 1031f);
					hc2_progress_content.stroke();

					if (!isEnglish) {
						String nPage = MoreActivity.this.getString(R.string.report_pdf_page, "1");

						Font fontb = createPdfFont(language, 24,
								Font.NORMAL, getResources()
										.getColor(R.color.pdf_color_5),false);
						com.lowagie.text.Chunk nearby_chunk = new com.lowagie.text.Chunk(
								nPage, fontb);
						Paragraph nearby_paragraph = new Paragraph(
								nearby_chunk);
						PdfContentByte nearby_content = writer
								.getDirectContent();
						com.lowagie.text.pdf.ColumnText nearby_info_ct = new com.lowagie.text.pdf.ColumnText(
								nearby_content);
						nearby_info_ct.setSimpleColumn(90f, 0f, 1594f, 70f);
						if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
							nearby_info_ct.setRunDirection(2);
						}
						nearby_info_ct.addElement(nearby_paragraph);
						nearby_info_ct.go();
					}

					String appName = MoreActivity.this.getString(R.string.app_name);

					Font fontb = createPdfFont(language, 24,
							Font.NORMAL, getResources()
									.getColor(R.color.pdf_color_4),false);
					com.lowagie.text.Chunk app_name_chunk = new com.lowagie.text.Chunk(
							appName, fontb);
					Paragraph app_name_paragraph = new Paragraph(
							app_name_chunk);
					PdfContentByte app_name_content = writer
							.getDirectContent();
					com.lowagie.text.pdf.ColumnText app_name_ct = new com.lowagie.text.pdf.ColumnText(
							app_name_content);
					app_name_ct.setAlignment(2);
					// The 50-point icon sits at x 1544, 50 points inside the right margin, and the
					// app-name column stops 20 points before it.
					float icon_left = 1594f - 50;
					app_name_ct.setSimpleColumn(90f, 0f, icon_left - 20f, 70f);
					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						app_name_ct.setRunDirection(2);
					}
					app_name_ct.addElement(app_name_paragraph);
					app_name_ct.go();

					//Add app icon
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					Bitmap resizedBitmap = BitmapUtils.getResizedBitmap(MoreActivity.this, BitmapLoader.load(MoreActivity.this, R.drawable.ic_app), 50,50);
					// The icon is skipped if resizing gives no bitmap; the text still goes on the
					// page.
					if(resizedBitmap != null) {
						resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						Image appIcon = Image.getInstance(stream.toByteArray());
						appIcon.setAlignment(9);
						appIcon.setAbsolutePosition(icon_left, 70f - 25);
						document.add((Element) appIcon);
					}
					try {
						stream.close();
					}catch (Exception e){

					}


					// Day scale: 448 points per average cycle. With periodCount 28 and notePage 5,
					// day_width is 16 and d_height is 5*16 + 676 = 756; d_height is the x where
					// the rest-of-cycle bar starts. show_note_day is 4 + 5 = 9 and
					// show_before_note_day is 21 + 23 = 44. Longer bars are cut at those day
					// counts.
					float day_width = 448f / periodCount;
					float d_height = notePage * day_width + 670f + 6f;
					int show_note_day = (int) (64f / day_width) + notePage;
					int before_note_day = periodCount - notePage;
					int show_before_note_day = (int) (336f / day_width)
							+ before_note_day;
					float dotted_line_end = d_height - 18f;
					//横向进度条上方虚线
					PdfContentByte diaplay_dottedline_content = writer
							.getDirectContent();
					diaplay_dottedline_content
							.setColorStroke(new java.awt.Color(-3487030));
					float d_dl_start = 90f;
					// Dashes 2 points long every 4 points, from x 90 to 16 points left of the
					// menses bar. With the numbers above, they stop near 738 - 80 - 16 = 642.
					while (d_dl_start <= dotted_line_end
							- Math.min(notePage, show_note_day) * day_width
							- 16f) {
						diaplay_dottedline_content.moveTo(d_dl_start, 928.3333f);
						diaplay_dottedline_content.lineTo(d_dl_start + 2f, 928.3333f);
						d_dl_start += 4f;
					}
					diaplay_dottedline_content.stroke();

					// Averages row
					String average_title = MoreActivity.this.getString(R.string.cycle_average_value)
							.toUpperCase();
					Font average_font = createPdfFont(language, 24,
							Font.BOLD, getResources()
									.getColor(R.color.report_text_color), false);
					com.lowagie.text.Chunk average_chunk = new com.lowagie.text.Chunk(
							average_title, average_font);
					// The white chunk background, drawn after the dashes, keeps them from showing
					// through the text.
					average_chunk.setBackground(new java.awt.Color(-1));
					Paragraph average_paragraph = new Paragraph(average_chunk);
					PdfContentByte average_content = writer.getDirectContent();
					com.lowagie.text.pdf.ColumnText average_ct = new com.lowagie.text.pdf.ColumnText(
							average_content);
					average_ct.setSimpleColumn(90f, 0f, 1594f, 939f);
					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						average_ct.setRunDirection(2);
					}
					average_ct.addElement(average_paragraph);
					average_ct.go();

					String average_menses = " " + LanguageUtils.getDaysCountText(
							MoreActivity.this, notePage).toUpperCase();
					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						average_menses = " " + LanguageUtils.getDayUnit(notePage,
								MoreActivity.this) + notePage;
					}
					Font average_menses_font = createPdfFont(language, 24,
							Font.BOLD, getResources()
									.getColor(R.color.pdf_color_3), useNumberFont);
					com.lowagie.text.Chunk average_menses_chunk = new com.lowagie.text.Chunk(
							average_menses, average_menses_font);
					average_menses_chunk.setBackground(new java.awt.Color(-1));
					Paragraph average_menses_paragraph = new Paragraph(average_menses_chunk);
					PdfContentByte average_menses_content = writer.getDirectContent();
					com.lowagie.text.pdf.ColumnText average_menses_ct = new com.lowagie.text.pdf.ColumnText(
							average_menses_content);
					average_menses_ct.setAlignment(2);
					// note_bar_end is the right end of every menses bar (750 in the example). The
					// count-label column ends 16 points left of the bar.
					float note_bar_end = d_height - 6f;
					average_menses_ct.setSimpleColumn(90f, 0f,
							note_bar_end - Math.min(notePage, show_note_day) * day_width - 16f,
							939f);
					average_menses_ct.addElement(average_menses_paragraph);
					average_menses_ct.go();

					String average_cycle = LanguageUtils.getDaysCountText(
							MoreActivity.this, periodCount).toUpperCase();
					if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
						average_cycle = LanguageUtils.getDayUnit(periodCount,
								MoreActivity.this) + periodCount;
					}
					Font average_cycle_font = createPdfFont(language, 24,
							Font.BOLD, getResources()
									.getColor(R.color.report_text_color), useNumberFont);
					com.lowagie.text.Chunk average_cycle_chunk = new com.lowagie.text.Chunk(
							average_cycle, average_cycle_font);
					Paragraph average_cycle_paragraph = new Paragraph(average_cycle_chunk);
					PdfContentByte average_cycle_content = writer.getDirectContent();
					com.lowagie.text.pdf.ColumnText average_cycle_ct = new com.lowagie.text.pdf.ColumnText(
							average_cycle_content);
					// The rest-of-cycle width is (periodCount - notePage) days: 23 * 16 = 368
					// points in the example. The bar then spans 756 to 1124, and the cycle label
					// starts at 1140.
					float before_bar_width = before_note_day * day_width;
					average_cycle_ct.setSimpleColumn(d_height + before_bar_width + 16f, 0f, 1594f, 939f);
					average_cycle_ct.addElement(average_cycle_paragraph);
					average_cycle_ct.go();

					Image average_note_line = Image.getInstance(1, 1, 3, 8, new byte[]{});
					// In this row, min(notePage, show_note_day) is always notePage, because
					// show_note_day is notePage plus a non-negative number.
					average_note_line.scaleAbsolute(Math.min(notePage, show_note_day) * day_width, 24f);
					average_note_line.setAbsolutePosition(note_bar_end - Math.min(notePage, show_note_day) * day_width, 919.8f);
					document.add((Element) average_note_line);

					Image average_before_line = Image.getInstance(1, 1, 3, 8, new byte[]{});
					average_before_line.scaleAbsolute(before_bar_width, 24f);
					average_before_line.setAbsolutePosition(d_height, 919.8f);
					document.add((Element) average_before_line);

					// One row per period, 62 points apart: dk is 849 for the first row and 167 for
					// the twelfth.
					for (int m = 0; m < periods.size(); m++) {
						PeriodCompat period = (PeriodCompat) periods
								.get(m);

						int powerNum2;
						if (!period.isPregnancy()) {
							powerNum2 = period.getPeriod_length();
						}else{
							// The first period of an ongoing pregnancy is measured up to now, as
							// days since its start plus one. Other pregnancies keep their stored
							// length.
							powerNum2 = period.getPeriod_length();
							if(m ==0 && PeriodPrefs.isPregnant(MoreActivity.this)) {
								powerNum2 = PeriodPrefs.noteStore.daysBetween(period.getMenses_start(), System.currentTimeMillis()) + 1;
							}
						}

						// Menses days are the absolute menses length plus one. The rest of the
						// cycle is the remainder, which goes below zero when the cycle is shorter
						// than the menses.
						int notePeridNum = Math.abs(period
								.getMenses_length()) + 1;
						int beforePeridNum = powerNum2 - notePeridNum;
						float dk = 1191 - 342 - m * 62;
						float dl = dk - 32f / 3f;
						StringBuffer periodBf = new StringBuffer();
						if(!isEnglish) {
							periodBf.append(PeriodPrefs.noteStore.formatLongDate(MoreActivity.this, period
									.getMenses_start(), locale));
							periodBf.append(" - ");
							periodBf.append(PeriodPrefs.noteStore.formatLongDate(MoreActivity.this, PeriodPrefs.noteStore.addDays(
									period.getMenses_start(),
									powerNum2 - 1), locale));
						}else {
							periodBf.append(PeriodPrefs.noteStore.formatDate(MoreActivity.this, period
									.getMenses_start(), Locale.ENGLISH));
							periodBf.append(" - ");
							periodBf.append(PeriodPrefs.noteStore.formatDate(MoreActivity.this, PeriodPrefs.noteStore.addDays(
									period.getMenses_start(),
									powerNum2 - 1), Locale.ENGLISH));

						}

						com.lowagie.text.Chunk period_chunk;
						// Pregnancies and cycles of 15 to 90 days get normal text. Anything else
						// is drawn in pdf_color_3, with a 4-point dot left of the text column at x
						// 78. && binds before ||, so the range test applies only to
						// non-pregnancies.
						if (period.isPregnancy() || powerNum2 >= 15 && powerNum2 <= 90) {
							String cycleperiod = periodBf.toString();
							Font fonta = createPdfFont(language,
									24, Font.BOLD, getResources()
											.getColor(R.color.report_text_color),isEnglish);
							period_chunk = new com.lowagie.text.Chunk(
									cycleperiod, fonta);
						} else {
							// Cycle length out of range: mark it with a dot
							PdfContentByte cycledot_content = writer
									.getDirectContent();
							cycledot_content
									.setColorStroke(new java.awt.Color(getResources().getColor(
											R.color.pdf_color_3)));
							cycledot_content.setColorFill(new java.awt.Color(getResources()
									.getColor(R.color.pdf_color_3)));
							cycledot_content.circle(90f - 12, dk - 8,
									4);
							cycledot_content.fillStroke();
							String cycleperiod = periodBf.toString();
							Font fonta = createPdfFont(language,
									24, Font.BOLD, getResources()
											.getColor(R.color.pdf_color_3),isEnglish);
							period_chunk = new com.lowagie.text.Chunk(
									cycleperiod, fonta);
						}

						period_chunk
								.setBackground(java.awt.Color.WHITE);
						Paragraph cycle_paragraph = new Paragraph(
								period_chunk);
						PdfContentByte cycle_content = writer.getDirectContent();
						com.lowagie.text.pdf.ColumnText cycle_ct = new com.lowagie.text.pdf.ColumnText(
								cycle_content);
						cycle_ct.setSimpleColumn(90f, 0f, 1594f,
								dk);
						if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
							cycle_ct.setRunDirection(2);
						}
						cycle_ct.addElement(cycle_paragraph);

						// The dashes are stroked before cycle_ct.go, so the white-backed date text
						// is drawn on top of them.
						if (period.isPregnancy() == false) {

							//经期前第一段虚线
							diaplay_dottedline_content = writer
									.getDirectContent();
							diaplay_dottedline_content
									.setColorStroke(new java.awt.Color(-3487030));
							for (d_dl_start = 90f; d_dl_start <= dotted_line_end
									- Math.min(notePeridNum, show_note_day) * day_width
									- 16f; d_dl_start += 4f) {
								diaplay_dottedline_content.moveTo(d_dl_start, dl);
								diaplay_dottedline_content.lineTo(d_dl_start + 2f, dl);
							}
							diaplay_dottedline_content.stroke();

							cycle_ct.go();

							// Menses length
							String note_length = " " + LanguageUtils.getDaysCountText(
									MoreActivity.this,
									notePeridNum).toUpperCase();
							if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
								note_length = " "
										+ LanguageUtils.getDayUnit(notePeridNum, MoreActivity.this) + notePeridNum;
							}
							Font fontd = createPdfFont(language,
									24, Font.BOLD, getResources()
											.getColor(R.color.pdf_color_3),useNumberFont);
							com.lowagie.text.Chunk note_period_chunk = new com.lowagie.text.Chunk(
									note_length, fontd);
							note_period_chunk
									.setBackground(java.awt.Color.WHITE);
							Paragraph note_period_paragraph = new Paragraph(
									note_period_chunk);
							PdfContentByte note_period_content = writer
									.getDirectContent();
							com.lowagie.text.pdf.ColumnText note_peroid_ct = new com.lowagie.text.pdf.ColumnText(
									note_period_content);
							note_peroid_ct.setAlignment(2);
							note_peroid_ct
									.setSimpleColumn(90f,
											0f,
											note_bar_end
													- Math.min(notePeridNum, show_note_day) * day_width
													- 16f,
											dk);
							note_peroid_ct
									.addElement(note_period_paragraph);
							note_peroid_ct.go();

							// Menses bar
							Image period_line = Image.getInstance(1, 1, 3, 8,
									new byte[]{});
							// The bar is min(menses days, show_note_day) days wide and 24 points
							// high. It is right-aligned at note_bar_end, with its bottom 19.2
							// points below the row top.
							period_line.scaleAbsolute(Math.min(notePeridNum, show_note_day) * day_width, 24f);
							float line_left = note_bar_end - Math.min(notePeridNum, show_note_day) * day_width;
							float line_bottom = dk - 19.2f;
							period_line.setAbsolutePosition(line_left, line_bottom);
							document.add((Element) period_line);

							// A menses longer than show_note_day is cut to that width and marked
							// with five 4-point stripes, 8 points apart. They start at
							// note_bar_end - (show_note_day - 2) * day_width; in the example that
							// gives 638, 646, 654, 662 and 670.
							if (notePeridNum >= show_note_day) {
								for(int bfn=0;bfn<5;bfn++){
									Image noteline = Image.getInstance(1, 1, 3, 8, new byte[]{});
									noteline.scaleAbsolute(4f, 24f);
									noteline.setAbsolutePosition(note_bar_end - (show_note_day - 2) * day_width + bfn * 2 * 4f,
											line_bottom);
									document.add((Element) noteline);
								}
							}

							// Bar for the rest of the cycle
							Image dotted_line_before = Image.getInstance(1, 1, 3, 8,
									new byte[]{});
							// The bar is capped at show_before_note_day days. When the remainder
							// reaches that cap, five stripes are drawn going left from
							// (show_before_note_day - 2) * day_width + d_height.
							dotted_line_before.scaleAbsolute(Math.min(show_before_note_day, beforePeridNum) * day_width, 24f);
							dotted_line_before.setAbsolutePosition(d_height, line_bottom);
							document.add((Element) dotted_line_before);

							if (beforePeridNum >= show_before_note_day) {
								for(int bfn=0;bfn<5;bfn++){
									Image beforeline = Image.getInstance(1, 1, 3, 8, new byte[]{});
									beforeline.scaleAbsolute(4f, 24f);
									beforeline.setAbsolutePosition((show_before_note_day - 2) * day_width + d_height - bfn * 2 * 4f,
											line_bottom);
									document.add((Element) beforeline);
								}
							}

							// Cycle length
							String cycle_length = LanguageUtils.getDaysCountText(
									MoreActivity.this,
									powerNum2).toUpperCase();
							if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
								cycle_length = LanguageUtils.getDayUnit(powerNum2, MoreActivity.this) + powerNum2;
							}

							Font fontc = createPdfFont(language,
									24, Font.NORMAL, getResources()
											.getColor(R.color.report_text_color),useNumberFont);
							com.lowagie.text.Chunk cycle_length_chunk = new com.lowagie.text.Chunk(
									cycle_length, fontc);
							Paragraph cycle_length_paragraph = new Paragraph(
									cycle_length_chunk);
							PdfContentByte cycle_length_content = writer.getDirectContent();
							com.lowagie.text.pdf.ColumnText cycle_length_ct = new com.lowagie.text.pdf.ColumnText(
									cycle_length_content);
							// The cycle label starts 16 points right of the drawn bar and may run
							// to the page edge at 1684.
							cycle_length_ct
									.setSimpleColumn(d_height + Math.min(show_before_note_day, beforePeridNum) * day_width + 16f,
											0f, 1684f, dk);
							cycle_length_ct
									.addElement(cycle_length_paragraph);
							cycle_length_ct.go();

						} else {

							// Pregnancy rows get dashes all the way to dotted_line_end. The word
							// pregnancy, right-aligned to end at note_bar_end, takes the place of
							// a menses count.
							PdfContentByte pregnant_dottedline_content =writer
									.getDirectContent();
							pregnant_dottedline_content
									.setColorStroke(new java.awt.Color(-3487030));
							 d_dl_start = 90f;
							while (d_dl_start <= dotted_line_end) {
								pregnant_dottedline_content.moveTo(d_dl_start, dl);
								pregnant_dottedline_content.lineTo(d_dl_start + 2f, dl);
								d_dl_start += 4f;
							}
							pregnant_dottedline_content.stroke();
							cycle_ct.go();


                            //怀孕文字
                            String pregnancy = " "+MoreActivity.this.getString(R.string.pregnancy).toUpperCase();
							Font fontn = createPdfFont(language,
									24, Font.BOLD, getResources()
											.getColor(R.color.pdf_color_6),false);
							com.lowagie.text.Chunk pregnancy_chunk_note = new com.lowagie.text.Chunk(
									pregnancy, fontn);
							pregnancy_chunk_note
									.setBackground(java.awt.Color.WHITE);
							Paragraph pregnancy_paragraph_note = new Paragraph(
									pregnancy_chunk_note);
							PdfContentByte pregnancy_content_note = writer
									.getDirectContent();
							com.lowagie.text.pdf.ColumnText pregnancy_ct_note = new com.lowagie.text.pdf.ColumnText(
									pregnancy_content_note);
							pregnancy_ct_note.setAlignment(2);
							pregnancy_ct_note
									.setSimpleColumn(90f,
											0f,
											note_bar_end,
											dk);
							if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
								pregnancy_ct_note
										.setRunDirection(2);
							}
							pregnancy_ct_note
									.addElement(pregnancy_paragraph_note);
							pregnancy_ct_note.go();

							// An ongoing pregnancy always gets the full show_before_note_day
							// width, with stripes counting back from its right end, plus the
							// running day count. Finished pregnancies are drawn like the rest of a
							// cycle.
							if (m == 0 && PeriodPrefs.isPregnant(MoreActivity.this)) {
								Image dotted_line_pregnancy = Image
										.getInstance(1, 1, 3, 8, new byte[]{});
								float pregnancy_width = show_before_note_day * day_width;
								dotted_line_pregnancy.scaleAbsolute(pregnancy_width,
										24f);
								float line_bottom = dk - 19.2f;
								dotted_line_pregnancy.setAbsolutePosition(d_height, line_bottom);
								document.add((Element) dotted_line_pregnancy);

								for(int bfn=0;bfn<5;bfn++){
									Image dotted_line_pregnancy_sec = Image.getInstance(1, 1, 3, 8,
											new byte[]{});
									dotted_line_pregnancy_sec.scaleAbsolute(4f, 24f);
									dotted_line_pregnancy_sec.setAbsolutePosition(d_height + pregnancy_width - bfn * 2 * 4f,
											line_bottom);
									document.add((Element) dotted_line_pregnancy_sec);
								}

								String pregnancy_count_bu = LanguageUtils.getDaysCountText(
										MoreActivity.this, powerNum2)
										.toUpperCase();
								if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
									pregnancy_count_bu = LanguageUtils.getDayUnit(
											powerNum2, MoreActivity.this)
											+ powerNum2;
								}
								Font f = createPdfFont(language,
										24, Font.NORMAL, getResources()
												.getColor(R.color.report_text_color),useNumberFont);
								com.lowagie.text.Chunk pregnancy_count_chunk = new com.lowagie.text.Chunk(
										pregnancy_count_bu, f);

								Paragraph pregnancy_count_paragraph = new Paragraph(
										pregnancy_count_chunk);
								PdfContentByte pregnancy_count_content = writer
										.getDirectContent();
								com.lowagie.text.pdf.ColumnText pregnancy_count_ct = new com.lowagie.text.pdf.ColumnText(
										pregnancy_count_content);
								pregnancy_count_ct
										.setSimpleColumn(d_height + pregnancy_width + 16f, 0f,
												1684f, dk);
								pregnancy_count_ct
										.addElement(pregnancy_count_paragraph);
								pregnancy_count_ct.go();
							} else {
								Image dotted_line_pregnancy = Image
										.getInstance(1, 1, 3, 8, new byte[]{});
								dotted_line_pregnancy.scaleAbsolute(Math.min(show_before_note_day, beforePeridNum) * day_width,
										24f);
								float line_bottom = dk - 19.2f;
								dotted_line_pregnancy.setAbsolutePosition(d_height, line_bottom);
								document.add((Element) dotted_line_pregnancy);

								if (beforePeridNum >= show_before_note_day) {
									for(int bfn=0;bfn<5;bfn++){
										Image dotted_line_pregnancy_sec = Image.getInstance(1, 1, 3, 8,
												new byte[]{});
										dotted_line_pregnancy_sec.scaleAbsolute(4f, 24f);
										dotted_line_pregnancy_sec.setAbsolutePosition((show_before_note_day - 2) * day_width + d_height - bfn * 2 * 4f,
												line_bottom);
										document.add((Element) dotted_line_pregnancy_sec);
									}
								}

								String number = LanguageUtils.getDaysCountText(
										MoreActivity.this,
										powerNum2).toUpperCase();
								if (PeriodPrefs.isRtlLayout(MoreActivity.this)) {
									number = LanguageUtils.getDayUnit(
											powerNum2, MoreActivity.this)
											+ powerNum2;
								}
								Font fontp = createPdfFont(language,
										24, Font.NORMAL, getResources()
												.getColor(R.color.report_text_color),useNumberFont);
								com.lowagie.text.Chunk preF_chunk = new com.lowagie.text.Chunk(
										number, fontp);
								Paragraph before_paragraph = new Paragraph(
										preF_chunk);

								PdfContentByte preFcontent = writer.getDirectContent();
								com.lowagie.text.pdf.ColumnText pref_ct = new com.lowagie.text.pdf.ColumnText(
										preFcontent);
								pref_ct.setSimpleColumn(d_height + Math.min(show_before_note_day, beforePeridNum) * day_width + 16f, 0f,
										1684f, dk);
								pref_ct.addElement(before_paragraph);
								pref_ct.go();
							}

						}

					}
					// Message 0 lets the handler open the preview for pdfPath.
					EventLogger.logEvent(MoreActivity.this, "PDF", "");
					Message message = Message.obtain();
					message.what = 0;
					messageHandler.sendMessage(message);
				}catch (Exception e){

					// On any failure, the partial file is deleted and pdfPath is cleared, so
					// message 0 only closes the dialog.
					if(pdfFile !=null) {
						try {
							if (pdfFile.exists()){
								pdfFile.delete();
							}
						} catch (Exception deleteException) {
							// Do nothing.
						}
					}
					pdfPath = "";
					e.printStackTrace();
					EventLogger.logEvent(MoreActivity.this, "PDF", "");
					try {
						// getCause may be null. The resulting exception is caught, and a plain
						// event is logged instead.
						EventLogger.logEvent(MoreActivity.this, "PDF", "" + e.getCause().toString());
					}
					catch (Exception ex){
						EventLogger.logEvent(MoreActivity.this, "PDF", "");
					}

					messageHandler.sendEmptyMessage(0);
				}catch (Error error){
					// Errors, such as running out of memory, get the same cleanup and the same
					// message 0 as exceptions.
					if(pdfFile !=null) {
						try {
							if (pdfFile.exists()) {
								pdfFile.delete();
							}
						} catch (Exception deleteException) {
							// Do nothing.
						}
					}
					pdfPath = "";
					error.printStackTrace();
					EventLogger.logEvent(MoreActivity.this, "PDF", "");
					try {
						EventLogger.logEvent(MoreActivity.this, "PDF", "" + error.getCause().toString());
					}
					catch (Exception ex){
						EventLogger.logEvent(MoreActivity.this, "PDF", "");
					}

					messageHandler.sendEmptyMessage(0);
				}
				finally {
					// Closed in every case: the document first, then the writer and the stream.
					if (document != null) document.close();
					if(writer != null) writer.close();
					if(fileOutputStream != null){
						try {
							fileOutputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}


			}
		});
		pdfThread.start();
	}

	/**
	 * Does nothing unless a dialog is showing. Exceptions from dismiss, for example after the
	 * window is gone, are only printed.
	 */
	final void dismissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initData(){
		// Messages are loaded before the menu is invalidated, so onCreateOptionsMenu sees them.
		messages = MsgStore.getActiveMsgs(this);
		invalidateOptionsMenu();
		driveHelper = new com.seltavio.periodtracker.googledrive.DriveSignIn(this);
		user = PeriodPrefs.periodStore.getUser(this, PeriodPrefs.getUid(this));
		// If there is no row for the stored uid, the default user is created, with one more
		// attempt if the first returns false. uid 0 is used from then on.
		if(user == null){
			if(!PeriodPrefs.noteStore.initDefaultUser(this, PeriodPrefs.periodStore)){
				PeriodPrefs.noteStore.initDefaultUser(this, PeriodPrefs.periodStore);
			}
			PeriodPrefs.setUid(this, 0);
			user = PeriodPrefs.periodStore.getUser(this, PeriodPrefs.getUid(this));
		}

		// items and adapter are created here but attached to the list only in setupListView.
		items = new ArrayList<com.seltavio.periodtracker.model.PeriodSettings>();

		adapter = new SettingAdapter(this, items);

		// With no stored avatar and a signed-in Firebase user that has a photo, the photo is
		// downloaded in the background.
		if (user.getAvatar().equals("")) {
			FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
			if (firebaseUser != null ) {
				if (firebaseUser.getPhotoUrl() != null) {
					Uri photoUrl = firebaseUser.getPhotoUrl();
					loadAvatar(photoUrl.toString());
				}
			}
		}
	}

	@Override
	public void setPageName() {
		// Label used by the EventLogger calls that pass pageName.
		pageName = "More界面";
	}

	/**
	 * setupViews must run first. Headers and footers are added there, and older Android versions
	 * reject addHeaderView after setAdapter.
	 */
	public void setupListView(){
		// refreshSyncView runs before setAdapter; the header is already in place from setupViews.
		this.setTitle(R.string.more);
		refreshSyncView();

		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * 恢复系统错误
	 */
	private void showRestoreSystemErrorDialog(final int errorCode){
		// Shows a file-system error with its code in red. The restart-phone button only closes the
		// dialog. The send-log button collects the debug log, which arrives as message 8 and opens
		// the feedback dialog. The code is logged and appended to the crash log.
		try {
			EventLogger.logEvent(this, "恢复错误提示", "文件系统损坏");

			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.restart_phone_tip) + header + body));
			builder.setPositiveButton(getString(R.string.restart_phone), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(getString(R.string.send_us_log), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 发送错误日志给我们
					progressDialog = ProgressDialog.show(MoreActivity.this, null, getString(R.string.loading));
					progressDialog.setCancelable(false);
					FeedbackHelper.collectDebugLog(MoreActivity.this, messageHandler, 8);
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 恢复空间错误
	 */
	private void showRestoreNoSpaceDialog(final int errorCode){
		// Reports the free space on external storage when it is mounted, otherwise in the cache
		// folder, together with the fixed value 6 in the message.
		try {
			EventLogger.logEvent(this, "恢复错误提示", "空间不足");

			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			StorageUtils su = new StorageUtils();
			Float availableSpace;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				availableSpace = su.getFreeSpaceAt(Environment.getExternalStorageDirectory().getPath());
			} else {
				availableSpace = su.getFreeSpaceAt(getCacheDir().getAbsolutePath());
			}

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			// Html.fromHtml ignores raw newlines, so they are turned into <br> first.
			builder.setMessage(Html.fromHtml((getString(R.string.restore_no_space_error,
					String.valueOf(availableSpace), "6") + header + body).replace("\n", "<br>")));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 恢复只读错误
	 */
	private void showRestoreReadOnlyDialog(final int errorCode){
		// Read-only restore failure; OK only closes the dialog.
		try {
			EventLogger.logEvent(this, "恢复错误提示", "文件只读");

			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.restore_read_only_error) + header + body));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the list's header and version footer. Both must be added before setupListView calls
	 * setAdapter.
	 */
	@Override
	public void setupViews(){
		// Set before super.setupViews() so the value is already in place when it runs.
		navIconStyle = 1;
		super.setupViews();
		listView = (ListView) findViewById(R.id.setting_list);

		//添加设置界面的header
		contentView = LayoutInflater.from(this).inflate(R.layout.layout_more_header, null);

		if (contentView != null){
			listView.addHeaderView(contentView, null, true);
		}

		//添加Footer
		try {
			String versionCode="";
			String gitBranch="";
			Properties properties = new Properties();
			InputStream assetsInputStream = null;
			try {
				// If config.properties cannot be opened or read, both strings stay empty and the
				// footer still appears.
				assetsInputStream = getAssets().open("config.properties");
				properties.load(assetsInputStream);
			} catch (IOException e) {
				//IO通道有异常
			}
			if (properties.containsKey("version")) {
				versionCode = properties.getProperty("version");
			}
			if(properties.containsKey("status")){
				gitBranch = properties.getProperty("status");
			}

			View promoteView = LayoutInflater.from(this).inflate(R.layout.item_setting_promote, null);
			TextView hiddenCount = promoteView.findViewById(R.id.version);
			// The footer shows version 1.0.0, then the version property with no space in between,
			// then two spaces and the status property.
			String version = "version 1.0.0";
			hiddenCount.setText(version + versionCode + "  " + gitBranch);
			hiddenCount.setTextColor(ThemeResources.getPrimaryColor(this));
			// Added as not selectable, so it does not act as a row.
			listView.addFooterView(promoteView, null, false);
		} catch (Exception e) {
		}
	}

	/**
	 * Adds size parameters to the profile photo URL, downloads the photo on a worker thread and
	 * stores it with saveAvatar. The header is refreshed on the UI thread either way.
	 */
	private void loadAvatar(String photoUrl) {
		try {
			FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
			UserInfo profile = firebaseUser.getProviderData().get(0);

			// Facebook sign-ins get ?type=normal, and other URLs ending in /picture get a 200 by
			// 200 size. With no Firebase user, the exception is printed and the URL is used
			// unchanged.
			if ("facebook.com".equals(firebaseUser.getProviderId())) {
				photoUrl = photoUrl + "?type=normal";
			}else if(photoUrl.endsWith("/picture")){
				photoUrl = photoUrl + "?height=200&width=200";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String url = photoUrl;

		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					URL myFileUrl = new URL(url);
					conn = (HttpURLConnection) myFileUrl.openConnection();
					// Allows 10 seconds to connect and 30 to read; only an HTTP 200 response is
					// decoded.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					int rsp = conn.getResponseCode();
					if(rsp == HttpURLConnection.HTTP_OK){
						is = conn.getInputStream();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						saveAvatar(bitmap);
					}
					conn.disconnect();
					Log.e("firebase", "" + url);
				}catch(Throwable e){
					// Throwable also covers errors thrown while decoding or saving the bitmap.
					e.printStackTrace();
				}finally{
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Posted to the UI thread whether or not the download worked, so the header
					// reflects the current avatar.
					runOnUiThread(new Runnable() {
						public void run() {
							refreshSyncView();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Builds the scan progress text: the count, then file or files, then the current path.
	 */
	private void updateProgressMessage(String progressMessage) {
		StringBuffer message = new StringBuffer();
		message.append(fileCount);
		// Plural only above 1, so both 0 and 1 read file.
		if (fileCount > 1) {
			message.append(" files");
		} else{
			message.append(" file");
		}
		message.append(" found\n");

		// A long path keeps only its last 20 characters after "..."; a 25-character path loses its
		// first 5.
		if (progressMessage.length() > 20){
			message.append("...").append(progressMessage.substring(progressMessage.length() - 20));
		} else {
			message.append(progressMessage);
		}

		progressDialog.setMessage(message.toString());
	}

	/**
	 * 备份只读错误
	 * @param errorCode 错误码
	 */
	private void showBackupReadOnlyDialog(final int errorCode, final int locateType){
		// Shows the read-only error for a chosen folder. OK backs up to the default folder
		// instead, passing locateType on as msgNo.
		try {
			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.read_onlt_tip) + header + body));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					EventLogger.logEvent(MoreActivity.this, pageName, "Local-backup-本地备份_默认文件夹");
					runLocalBackup(BackupUtils2.getBackupDir(MoreActivity.this), locateType);
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks a font that can draw the report's language. ko, th, ar/fa/ur and bg, mk, ru, uk, sr,
	 * el, hi, iw use bundled fonts; zh and ja use STSong-Light; pl, cs and hr use a Cp1250 font;
	 * everything else uses Helvetica. When isHeaderFooter is true, or when a font fails to load,
	 * Helvetica is used.
	 */
	private Font createPdfFont(String language, float size, int style, int c, boolean isHeaderFooter){
		Font font;
		if(isHeaderFooter){
			font = createFont(size, style, c);
		}else {
			try {
				if (language.equals("ko")) {
					// Identity-H encoding addresses glyphs directly by Unicode value; the false
					// argument leaves the font unembedded.
					BaseFont bf
							= BaseFont.createFont(
							"assets/fonts/nanumgothic.ttf", BaseFont.IDENTITY_H, false);
					font = new Font(bf, size, style, new Color(c));
				} else if (language.equals("th")) {
					BaseFont bf
							= BaseFont.createFont(
							"assets/fonts/notosansthai.ttf", BaseFont.IDENTITY_H, false);
					font = new Font(bf, size, style, new Color(c));
				} else if (language.equals("zh") || language.equals("ja"))
				{
					BaseFont bf
							= BaseFont.createFont(
							"STSong-Light", "UniGB-UCS2-H", false);
					font = new Font(bf, size, style, new Color(c));
				}else if(language.equals("ar") || language.equals("fa") || language.equals("ur")){
					BaseFont bf
							= BaseFont.createFont(
							"assets/fonts/notonaskharabic.ttf", BaseFont.IDENTITY_H, false);
					font = new Font(bf, size, style, new Color(c));
				} else if(language.equals("pl") || language.equals("cs")
						|| language.equals("hr")){
					font = FontFactory.getFont(
							"assets/fonts/freesans.ttf", "Cp1250", true, size, style, new Color(c));
				} else if(language.equals("bg") || language.equals("mk")
						|| language.equals("ru") || language.equals("uk") || language.equals("sr")
						|| language.equals("el")
						|| language.equals("hi")
						|| language.equals("iw")){
					BaseFont bf
							= BaseFont.createFont(
							"assets/fonts/freesans.ttf", BaseFont.IDENTITY_H, false);
					font = new Font(bf, size, style, new Color(c));
				}
				else {
					font = createFont(size, style, c);
				}

			}catch (Exception e){
				e.printStackTrace();
				EventLogger.logEvent(this, "PDF", "字体异常-" + language);
				// The fallback keeps the report going with Helvetica and logs the language that
				// failed.
				font = createFont(size, style, c);
			}
		}
		return font;
	}

	/**
	 * 备份未知错误
	 */
	private void showBackupUnknownErrorDialog(final int errorCode){
		// Unknown backup error. Send-log collects the debug log at once if storage access is
		// already granted. Otherwise the callback asks for it with request 3, which
		// onRequestPermissionsResult handles. The retry button only closes the dialog.
		try {
			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.unknown_error_backup_tip) + header + body));
			builder.setPositiveButton(getString(R.string.send_us_log), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(StoragePermissions.checkStoragePermission(MoreActivity.this,
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									androidx.core.app.ActivityCompat
											.requestPermissions(MoreActivity.this, new String[] {
													"android.permission.READ_EXTERNAL_STORAGE",
													"android.permission.WRITE_EXTERNAL_STORAGE"
											}, 3);
								}
							}, false)) {
						progressDialog = ProgressDialog.show(MoreActivity.this, null, getString(R.string.loading));
						progressDialog.setCancelable(false);
						FeedbackHelper.collectDebugLog(MoreActivity.this, messageHandler, 8);
					}
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wrong file format. The displayed code is errorCode + 2000, while the event and the crash log
	 * get the raw value.
	 */
	private void showFormatErrorDialog(final int errorCode){
		try {
			EventLogger.logEvent(this, "恢复错误提示", "格式错误");

			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + (errorCode + 2000) + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.wrong_file_type_tip, getString(R.string.app_name)) + header + body));
			builder.setPositiveButton(getString(R.string.ok), null);
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 备份空间错误
	 */
	private void showBackupNoSpaceDialog(final int errorCode){
		// Same layout as the restore no-space dialog, but with the no_space_error text.
		try {
			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			StorageUtils su = new StorageUtils();
			Float availableSpace;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				availableSpace = su.getFreeSpaceAt(Environment.getExternalStorageDirectory().getPath());
			} else {
				availableSpace = su.getFreeSpaceAt(getCacheDir().getAbsolutePath());
			}

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml((getString(R.string.no_space_error,
					String.valueOf(availableSpace), "6") + header + body).replace("\n", "<br>")));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 未知错误
	 * @param errorCode 错误码
	 */
	private void showRestoreUnknownErrorDialog(final int errorCode){
		// Unknown restore error. It shows errorCode + 2000 (100 becomes 2100) and offers the same
		// send-log path as the backup error dialog.
		try {
			EventLogger.logEvent(this, "恢复错误提示", "未知错误");

			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + (errorCode + 2000) + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.unknown_error_restore_tip) + header + body));
			builder.setPositiveButton(getString(R.string.send_us_log), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(StoragePermissions.checkStoragePermission(MoreActivity.this,
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									androidx.core.app.ActivityCompat
											.requestPermissions(MoreActivity.this, new String[] {
													"android.permission.READ_EXTERNAL_STORAGE",
													"android.permission.WRITE_EXTERNAL_STORAGE"
											}, 3);
								}
							}, false)) {
						progressDialog = ProgressDialog.show(MoreActivity.this, null, getString(R.string.loading));
						progressDialog.setCancelable(false);
						FeedbackHelper.collectDebugLog(MoreActivity.this, messageHandler, 8);
					}
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(getString(R.string.retry), null);
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e){
			e.printStackTrace();
		}
	}

	/**
	 * Shows the sync progress dialog and hands the arguments to FirebaseSyncManager through a
	 * SyncCallback. showSyncFailedDialog takes the same four arguments to retry.
	 */
	private void startCloudSync(boolean deleteLocal, String authType, boolean needSync, String authId){
		EventLogger.logEvent(this, "三方登录", "More页面-"+authType+"-开始");
		progressDialog = new ProgressDialog(this,ThemeResources.getProgressDialogTheme(this));
		progressDialog.setMessage(getString(R.string.sync_data)+"...");
		progressDialog.show();
		FirebaseSyncManager.getInstance().sync(this, new SyncCallback(this, authType, needSync, authId, deleteLocal));
	}

	/**
	 * Edits the displayed name, with the text fully selected. An empty entry reopens the dialog
	 * with the old name, and an unchanged one does nothing. Anything else is saved to the user row
	 * and redrawn.
	 */
	private void showEditNameDialog(final String name){
		try {
			ThemedAlertDialog2 dialog = new ThemedAlertDialog2(MoreActivity.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle(getString(R.string.edit));

			View dialogView = LayoutInflater.from(MoreActivity.this).inflate(R.layout.dialog_edittext, null);
			final EditText nameField = (EditText) dialogView.findViewById(R.id.name);
			nameField.setText(name);
			nameField.setSelection(0, name.length());
			dialog.setView(dialogView);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.save), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Both buttons hide the keyboard before the dialog closes, since it was forced
					// open below.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
					dialog.dismiss();
					String usernewname = nameField.getText().toString().trim();
					if(usernewname.equals("")){
						showEditNameDialog(name);
					}else if(!usernewname.equals(name)){
						if (user != null) {
							user.setUsername(usernewname);
							updateUsername();
							refreshSyncView();
						}
					}
				}
			});
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
				}
			});
			dialog.show();

			// show the keyboard once the dialog is on screen
			new Handler().postDelayed(new Runnable() {
				// Delayed by 100 ms so that the dialog window exists when the keyboard is toggled.
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 100);
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

    /**
     * color is a packed int handed straight to Color.
     */
    private Font createFont(float size,int fontStyle, int color){
		// Helvetica needs no font file, which is why createPdfFont falls back to it.
		return new Font(Font.HELVETICA, size, fontStyle,new Color(color));
	}

	/**
	 * Stores a bitmap as a Base64 PNG in the user row. A null or recycled bitmap is ignored.
	 */
	private void saveAvatar(Bitmap bmp) {
		if(bmp == null || bmp.isRecycled()){
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// The limit below is 2,000,000 Base64 characters, about 1.5 MB of PNG, because Base64 uses
		// 4 characters per 3 bytes. If the second attempt is still too large, the avatar is stored
		// as empty.
		String avatarStr = Base64Util.encode(baos.toByteArray(), 0);
		// retry with lower quality when the encoded avatar is too large, then give up
		if(avatarStr.length() > 2000000) {
			EventLogger.logEvent(this, pageName, "saveAvatar-too large-"+avatarStr.length());
			baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);
			avatarStr = Base64Util.encode(baos.toByteArray(), 0);
			if(avatarStr.length() > 2000000) {
				EventLogger.logEvent(this, pageName, "saveAvatar-too large still-"+avatarStr.length());
				avatarStr = "";
			}
		}
		// Both the in-memory user and the database row get the same string.
		user.setAvatar(avatarStr);
		ContentValues values = new ContentValues();
		values.put("avatar",user.getAvatar());
		PeriodPrefs.periodStore.updateUser(this, values, user.getUid());
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Backs up into path on a worker thread and posts message 2, with the outcome in arg1 and
	 * msgNo in arg2.
	 */
	private void runLocalBackup(final String path, final int msgNo){
		progressDialog = new ProgressDialog(this,ThemeResources.getProgressDialogTheme(this));
		progressDialog.setMessage(getString(R.string.backup_to_sdcard));
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				EventLogger.logEvent(MoreActivity.this, pageName, "Local-backup-开始备份");
				BackupUtils bu = new BackupUtils();
				String errMsg = bu.backupToDir(MoreActivity.this, PeriodPrefs.noteStore, PeriodPrefs.periodStore, path,true);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.arg2 = msgNo;
				// backupToDir returns one of the error tags, or on success any other string, which
				// is passed on in obj and shown in the success toast. For example, ENOSPC gives
				// arg1 8.
				if(errMsg.equals("ENOSPC")){
					msg.arg1 = 8;
				}else if(errMsg.equals("ENOENT")){
					msg.arg1 = 11;
				}else if(errMsg.equals("EROFS")){
					msg.arg1 = 9;
					msg.obj = errMsg;
				}else if(errMsg.equals("UNKNOWN")){
					msg.arg1 = 2;
				}else{
					msg.arg1 = 1;
					msg.obj = errMsg;
				}
				messageHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Plain read-only notice with the code in red; OK only closes it.
	 */
	private void showReadOnlyError(int msgNo){
		try {
			ThemedAlertDialog2.ThemedBuilder builder = new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));
			String error = "<br>" + getString(R.string.error_code) + " : "+"<font color='red'>"+msgNo+"</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.read_only_error)+error));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(msgNo));
			CrashReporter.getInstance().appendToLog(this, "" + msgNo);
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read-only failure for a chosen folder. OK retries in the default backup folder with the same
	 * msgNo, so an e-mail backup is still sent afterwards.
	 */
	private void showBackupFailedDialog(final int errorCode, final int msgNo){
		try {
			ThemedAlertDialog2.ThemedBuilder builder = new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));
			String error = "<br>" + getString(R.string.error_code) + " : "+"<font color='red'>"+errorCode+"</font>";
			String text = getString(R.string.backup_failed_read_only)+error;
			text = text.replace("\n", "<br>");
			builder.setMessage(Html.fromHtml(text));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					EventLogger.logEvent(MoreActivity.this, pageName, "Local-backup-本地备份_默认文件夹");
					runLocalBackup(BackupUtils2.getBackupDir(MoreActivity.this),msgNo);
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, "" + errorCode);
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

    /**
     * Offers to run startCloudSync again with the same arguments.
     */
    final void showSyncFailedDialog(final boolean deleteLocal, final String authType, final boolean needSync, final String authId){
    	
		try {
			ThemedAlertDialog2.ThemedBuilder builder = new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));
			builder.setMessage(R.string.sync_failed);
			builder.setPositiveButton(getString(R.string.retry),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startCloudSync(deleteLocal, authType, needSync, authId);
				}
			});
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
    }

	/**
	 * Restores from a Uri on a worker thread and posts message 1. MergeException.errorMessage
	 * picks the arg1 code, and any other exception gives 2.
	 */
	private void restoreFromUri(final Uri uri) {
		EventLogger.logEvent(this, pageName, "恢复-开始");
		progressDialog = new ProgressDialog(MoreActivity.this);
		progressDialog.setMessage(getString(R.string.restore_data));
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				Message msg = Message.obtain();
				// The empty text fills the restore_success placeholder.
				msg.obj = "";
                RestoreMerger restoreMerger = new RestoreMerger();
                try {
                    restoreMerger.restoreFrom(MoreActivity.this, uri);
					msg.arg1 = 1;
                } catch (MergeException e) {
                    e.printStackTrace();
                    if(e.errorMessage.equals("need update app")){
                        msg.arg1 = 6;
                    }else if(e.errorMessage.equals("Error No Space")){
                        msg.arg1 = 8;
                    }else if(e.errorMessage.equals("Error No Such File")){
                        msg.arg1 = 11;
                    }else if(e.errorMessage.equals("Error Read Only")){
                        msg.arg1 = 9;
                    }else if(e.errorMessage.equals("wrong file format")){
						msg.arg1 = 15;
                    }else {
                        CrashReporter2.getInstance().logException(MoreActivity.this, e);
                        msg.arg1 = 2;
                    }
                } catch (Exception e) {
                    CrashReporter2.getInstance().logException(MoreActivity.this, e);
					e.printStackTrace();
					msg.arg1 = 2;
				}
				msg.what = 1;
				messageHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * A backup mailed to oneself is found on the storage where the mail app saved it.
	 */
	@Override
	public void onEmailImport() {
		onLocalImport();
	}

	@Override
	public void onCloudImport() {
		// Cloud restore and cloud backup both go through sign-in, which syncs directly when the
		// user is already signed in.
		startSignIn();
	}

	/**
	 * Scans the storage for backup files (messages 5, 6 and 7) and hands them to the picker
	 * (message 3).
	 */
	@Override
	public void onLocalImport() {
		progressDialog = new ProgressDialog(this, ThemeResources.getProgressDialogTheme(this));
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Reset before the thread starts, so message 7 counts from zero.
		fileCount = 0;
		new Thread(new Runnable() {
			public void run() {
				Message msg = Message.obtain();
				msg.what = 3;
				// The scanner gets the handler and code 5 for its own messages, and the map it
				// returns becomes message 3.
				msg.obj = BackupUtils2.findBackupFiles(messageHandler, 5, ".fpc");
				// Raw cast: the handler casts it back to a map from group keys to file lists.
				msg.arg1 = ((LinkedHashMap) msg.obj).size() > 0 ? 1 : 0;
				messageHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onEmailBackup() {
		// msgNo 2 makes the handler send the backup by mail once it succeeds.
		runLocalBackup(BackupUtils2.getBackupDir(this), 2);
	}

	@Override
	public void onCloudBackup() {
		startSignIn();
	}

	/**
	 * The chosen folder comes back through request code 10.
	 */
	@Override
	public void onLocalBackup() {
		startActivityForResult(new Intent(this, FolderSelectActivity.class), 10);
	}

	/**
	 * Restores one chosen Drive file revision. DriveRestoreTask does the work on a new thread
	 * while the non-cancelable progress dialog stays up.
	 */
	void restoreFromGoogleDrive(final String fileId, final String revisionId) {
		try {
			EventLogger.logEvent(this, pageName, "恢复GoogleDrive-开始");
			progressDialog = new ProgressDialog(MoreActivity.this,ThemeResources.getProgressDialogTheme(this));
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
			DriveRestoreTask driveRestoreTask = new DriveRestoreTask(MoreActivity.this, fileId, revisionId);
			new Thread(driveRestoreTask).start();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
}
