/*
 * Downloads one stored revision of a Google Drive file into the app's cloud directory, merges it
 * into local data through RestoreMerger, and reports the result by sending a Message with what 24
 * and a status code in arg1 to the activity's messageHandler. Download and auth failures land in
 * the outer catches, merge failures in the inner ones. When authorization is missing, a
 * DriveRestoreCallback is registered so a later sign-in reruns the restore with the same ids, and
 * RecoverAuthRunnable prompts the user on the UI thread.
 */
package com.seltavio.periodtracker;

import android.os.Message;

import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.googledrive.DriveHelper;
import com.seltavio.periodtracker.merge.MergeException;
import com.seltavio.periodtracker.merge.RestoreMerger;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class DriveRestoreTask implements Runnable {

    /**
     * These stay package-visible because DriveRestoreCallback and RecoverAuthRunnable read them,
     * and the ids are reused unchanged on a retry.
     */
    MoreActivity moreActivity;
    String fileId, revisionId;

    DriveRestoreTask(MoreActivity activity, String fileId, String revisionId) {
        this.moreActivity = activity;
        this.fileId = fileId;
        this.revisionId = revisionId;
    }

    @Override
    public void run() {
        try {
            // The message is built first so arg1 starts at 1 and is sent as is when download and
            // merge both succeed; each merge failure only overwrites arg1.
            Message msg = Message.obtain();
            msg.what = 24;
            msg.arg1 = 1;

            String filePath = BackupUtils2.getCloudDir(moreActivity) + "/GoogleDrive.fpc";
            FileOutputStream os = new FileOutputStream(filePath);
            // Blocks until the revision's bytes are written; any IOException here, including the
            // auth and Play Services subtypes, skips the merge.
            DriveHelper.createDriveService(moreActivity).revisions().get(fileId, revisionId).executeMediaAndDownloadTo(os);

            // Merge errors are caught here so they report their own arg1 codes through the single
            // sendMessage below rather than the outer arg1 7 path.
            try {
                RestoreMerger merger = new RestoreMerger();
                merger.restoreFromPath(moreActivity, filePath);
                EventLogger.logEvent(moreActivity, moreActivity.pageName, "恢复GoogleDrive-成功");
            } catch (MergeException e) {
                e.printStackTrace();
                // Known reasons map to their own codes and skip the crash reporter; the match is
                // exact and case-sensitive, so other text falls to the else branch.
                if (e.reason.equals("need update app")) {
                    msg.arg1 = 6;
                } else if (e.reason.equals("Error No Space")){
                    msg.arg1 = 8;
                } else if (e.reason.equals("Error No Such File")){
                    msg.arg1 = 11;
                } else if (e.reason.equals("Error Read Only")){
                    msg.arg1 = 9;
                } else if (e.reason.equals("wrong file format")) {
                    msg.arg1 = 15;
                } else {
                    CrashReporter2.getInstance().logException(moreActivity, e);
                    msg.arg1 = 2;
                }
            } catch (Exception e) {
                CrashReporter2.getInstance().logException(moreActivity, e);
                e.printStackTrace();
                msg.arg1 = 2;
            }
            moreActivity.messageHandler.sendMessage(msg);

        } catch (GooglePlayServicesAvailabilityIOException availabilityException) {
            availabilityException.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 24;
            msg.arg1 = 19;
            moreActivity.messageHandler.sendMessage(msg);
        } catch (UserRecoverableAuthIOException recoverableException) {
            GlobalPrefs.setGoogleDriveAccountName(moreActivity, "");
            EventLogger.logEvent(moreActivity, moreActivity.pageName, "恢复GoogleDrive-失败-无授权");

            // Retry after sign-in only when both the file and the revision are non-empty.
            if (fileId != null && !fileId.equals("") && revisionId != null && !revisionId.equals("")) {
                // With an empty id the user is still prompted, but no listener is set, so nothing
                // reruns the restore after sign-in.
                moreActivity.driveHelper.setListener(new DriveRestoreCallback(this));
            }

            // Without a resolution intent there is nothing to launch, so the failure is reported
            // as arg1 7 with obj "intent_null" and logged.
            if (recoverableException.getIntent() != null) {
                moreActivity.runOnUiThread(new RecoverAuthRunnable(this, recoverableException));
            } else {
                Message msg = Message.obtain();
                msg.what = 24;
                msg.arg1 = 7;
                msg.obj = "intent_null";
                moreActivity.messageHandler.sendMessage(msg);
                CrashReporter2.getInstance().logException(moreActivity, recoverableException);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 24;
            msg.arg1 = 7;
            msg.obj = "FileNotFound";
            moreActivity.messageHandler.sendMessage(msg);
            CrashReporter2.getInstance().logException(moreActivity, e);
        } catch (IOException e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 24;
            msg.arg1 = 7;
            msg.obj = "IO";
            moreActivity.messageHandler.sendMessage(msg);
            CrashReporter2.getInstance().logException(moreActivity, e);
        } catch (SecurityException e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 24;
            msg.arg1 = 7;
            msg.obj = "Security";
            moreActivity.messageHandler.sendMessage(msg);
            CrashReporter2.getInstance().logException(moreActivity, e);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 24;
            msg.arg1 = 7;
            msg.obj = "other";
            moreActivity.messageHandler.sendMessage(msg);
            CrashReporter2.getInstance().logException(moreActivity, e);
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 24;
            msg.arg1 = 7;
            msg.obj = "NoSuchFieldError";
            moreActivity.messageHandler.sendMessage(msg);
            CrashReporter2.getInstance().logException(moreActivity, e);
        }
    }
}
