package com.seltavio.periodtracker;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.seltavio.periodtracker.crypto.Base64Util;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.googledrive.DriveHelper;
import com.seltavio.periodtracker.googledrive.DriveSignIn;
import com.seltavio.periodtracker.googledrive.ShowFile;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.iap.v11.custom.BasePremiumActivity;
import com.seltavio.periodtracker.merge.MergeException;
import com.seltavio.periodtracker.merge.RestoreMerger;
import com.seltavio.periodtracker.model.User;
import com.theartofdev.edmodo.cropper.CropImage;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MoreActivity extends BasePremiumActivity implements AdapterView.OnItemClickListener {

    ProgressDialog progressDialog;
    private int fileCount;
    DriveSignIn driveHelper;
    private Bitmap avatarBitmap;
    private boolean cancelled = false;
    private User user;
    private View contentView;

    /**
     * Lists the app-data files on Drive, picks the newest FPC backup, downloads its latest
     * revision and merges it. The outcome is reported to messageHandler as a what 23 message with
     * a status in arg1.
     */
    final void restoreFromDrive() {
        try {
            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-开始");
            // show() throws BadTokenException if the window is gone. That is caught at the end,
            // and in that case no restore thread is started.
            progressDialog = new ProgressDialog(MoreActivity.this, ThemeResources.getSpanCount(MoreActivity.this));
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // arg1 starts at 1 and keeps that value unless the merge step replaces it
                        // with an error code, so 1 is what the handler receives on success.
                        final Message msg = Message.obtain();
                        msg.what = 23;
                        msg.arg1 = 1;
                        List<ShowFile> files = new ArrayList<ShowFile>();
                        boolean next = true;
                        FileList result;
                        String pageToken = null;
                        // Listing continues page by page while a non-empty next-page token comes
                        // back. A null result stops paging, but any files already collected are
                        // still used.
                        do {
                            result = DriveHelper.listAppDataFiles(MoreActivity.this, pageToken);
                            if (result != null) {
                                List<com.google.api.services.drive.model.File> fileList = result.getFiles();
                                for (com.google.api.services.drive.model.File file : fileList) {
                                    if (file.getDescription() != null) {
                                        ShowFile showFile = new ShowFile();
                                        showFile.setFileId(file.getId());
                                        showFile.setDescription(file.getDescription());
                                        Drive service = DriveHelper.createDriveService(MoreActivity.this);
                                        RevisionList revisionList = service.revisions().list(file.getId())
                                                .setFields("revisions(id, size, modifiedTime)")
                                                .execute();
                                        List<Revision> reversionLis = revisionList.getRevisions();
                                        List<HashMap<String, String>> reversionShowLis = new ArrayList<HashMap<String, String>>();
                                        for (Revision revision : reversionLis) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            // DateTime.getValue() is epoch milliseconds. It is
                                            // stored as a string, which is why the comparator
                                            // parses it back with Long.parseLong.
                                            map.put("title", String.valueOf(revision.getModifiedTime().getValue()));
                                            map.put("id", revision.getId());
                                            // Integer division rounds down, and anything under
                                            // 1024 bytes is shown as 1 KB. For example, 500 bytes
                                            // becomes 0 and then 1 KB, while 3000 bytes becomes 2
                                            // KB.
                                            long size = revision.getSize() / 1024;
                                            if (size == 0) size = 1;
                                            map.put("size", size + " KB");
                                            reversionShowLis.add(map);
                                        }
                                        // Revisions are sorted newest first so that index 0, which
                                        // is what gets downloaded, is the latest one.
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
                                        // Only descriptions ending in "FPC" count as backups.
                                        // Other described files are dropped after their revisions
                                        // have been listed.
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
                        // When no backup is found, arg1 stays 1 and arg2 is set to 16, so the
                        // handler has to check arg2 to tell this case apart from success.
                        if (files.size() == 0) {
                            msg.arg2 = 16;
                            EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-失败-无数据");
                        } else {
                            // Files are ordered by getAdjustedTime(0), largest first, so
                            // files.get(0) is the backup that gets restored.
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
                            // The chosen file must have at least one revision. An empty revision
                            // list throws here and ends up in the generic Exception clause as arg1
                            // 7 with "other".
                            String selectRevision = (String) files.get(0).getRevisions().get(0).get("id");
                            // The file name is fixed, so each restore overwrites the previous
                            // download.
                            String driveDownFilePath = BackupUtils2.getCloudDir(MoreActivity.this) + "/"
                                    + "GoogleDrive.fpc";
                            // The stream is closed in finally so the file handle is released even
                            // if the download throws. The exception then reaches the outer
                            // IOException clause.
                            FileOutputStream fileOutputStream = new FileOutputStream(driveDownFilePath);
                            try {
                                Drive service = DriveHelper.createDriveService(MoreActivity.this);
                                service.revisions().get(selectFileId, selectRevision).executeMediaAndDownloadTo(fileOutputStream);
                            } finally {
                                fileOutputStream.close();
                            }
                            // Known MergeException types map to specific arg1 codes. Unknown types
                            // and any other failure are reported and become arg1 2.
                            try {
                                RestoreMerger restoreMerger = new RestoreMerger();
                                restoreMerger.restoreFromPath(MoreActivity.this, driveDownFilePath);
                                EventLogger.logEvent(MoreActivity.this, "GoogleDrive", "More页面-恢复-成功");
                            } catch (MergeException e) {
                                e.printStackTrace();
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
                        availabilityException.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 23;
                        msg.arg1 = 19;
                        messageHandler.sendMessage(msg);
                    } catch (final UserRecoverableAuthIOException recoverEx) {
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
                                    dismissProgress();
                                    startActivityForResult(recoverEx.getIntent(), 8888);
                                }
                            });
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 23;
                            msg.arg1 = 7;
                            msg.obj = "intent_null";
                            messageHandler.sendMessage(msg);
                            CrashReporter2.getInstance().logException(MoreActivity.this, recoverEx);
                        }
                    } catch (FileNotFoundException fileNotFoundException) {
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
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the sync card from the Firebase sign-in state, the stored profile and the backup
     * prefs. It does nothing before contentView exists, and any exception inside is swallowed.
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
            tvUserName.setTextColor(ThemeResources.getDarkTextColor(this));
            TextView tvSyncButton = (TextView) contentView.findViewById(R.id.btn_sync);
            ImageView ivBackupTip = (ImageView) contentView.findViewById(R.id.iv_backup_tip);
            ivBackupTip.setVisibility(View.GONE);
            tvSyncButton.setAllCaps(true);
            // This local shadows the user field. It is the Firebase account, while this.user is
            // the stored profile.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            tvUserName.setText(this.user.getUsername(this));
            if (user != null) {
                tvSyncTip.setVisibility(View.GONE);
                tvUserName.setVisibility(View.VISIBLE);
                tvSyncButton.setText(R.string.sync_data);
            } else {
                tvSyncTip.setVisibility(View.VISIBLE);
                // When not signed in, the default user name is hidden rather than shown.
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
            // An empty string means no avatar. If decoding fails, avatarBitmap keeps the bitmap
            // from an earlier call.
            if (!userAvatar.equals("")) {
                byte[] decode = Base64Util.decode(userAvatar, android.util.Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                if (bitmap != null && !bitmap.isRecycled()) {
                    avatarBitmap = bitmap;
                }
            }
            if (avatarBitmap == null || avatarBitmap.isRecycled()) {//头像加载失败
                ivUserIconTip.setVisibility(View.VISIBLE);
                ivUserIcon.setImageResource(R.drawable.npc_setting_default_avatar);
                ivUserIconTip.setImageResource(R.drawable.vector_circle_add_avatar);
            } else {
                // A radius of half the width makes a square bitmap fully round.
                ivUserIcon.setImageBitmap(BitmapUtils.getRoundedBitmap(avatarBitmap,
                        avatarBitmap.getWidth() / 2));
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
            // A last backup time of -1 means no backup has been made. With no periods either, the
            // intro tip replaces the info block.
            if (PeriodPrefs.getPeriods(this).size() == 0 && lastBackupTime == -1) {
                llInfo.setVisibility(View.GONE);
                tvTip2.setVisibility(View.VISIBLE);
            } else {
                llInfo.setVisibility(View.VISIBLE);
                tvTip2.setVisibility(View.GONE);
                if (lastBackupTime != -1) {
                    tvTip1.setText(getString(R.string.last_sync_time) + "\n" +
                            PeriodPrefs.DateUtils.formatDate(this, lastBackupTime, this.locale));
                } else {
                    // This branch is reached only when no backup exists, so the period list has at
                    // least one entry. The count is inclusive: a last-entry start 9 days before
                    // today shows 10 days. Math.abs makes the order of the two dates irrelevant.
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
                    AppSettings appSettings = AppSettings.getInstance();
                    appSettings.lockOnResume = false;
                    CropImage.startPickImageActivity(MoreActivity.this);
                }
            });

            // Click handlers are rebound on every refresh because visibility can change between
            // calls. When the name is hidden they are cleared, so neither view opens the edit
            // dialog.
            if (tvUserName.getVisibility() == View.VISIBLE) {
                tvUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appending "" turns the CharSequence into a String.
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
        // This sits outside the try, so the menu is refreshed even if updating the views failed.
        supportInvalidateOptionsMenu();
    }
}
