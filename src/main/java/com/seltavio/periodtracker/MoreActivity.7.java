package com.seltavio.periodtracker;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import java.awt.Color;
import com.lowagie.text.Font;
import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.crypto.Base64Util;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.iap.v11.custom.BasePremiumActivity;
import com.seltavio.periodtracker.merge.FirebaseSyncManager;
import com.seltavio.periodtracker.merge.MergeException;
import com.seltavio.periodtracker.merge.RestoreMerger;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BackupUtils;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.ByteArrayOutputStream;

public class MoreActivity extends BasePremiumActivity implements AdapterView.OnItemClickListener {
    private View contentView;
    private User user;
	ProgressDialog progressDialog;
	private Bitmap avatarBitmap;

	/**
	 * Every caller that shows progress reuses the progressDialog field, so only one of these
	 * operations' dialogs is held at a time.
	 */
	private void syncDataWithProgress(boolean deleteLocal, String authType, boolean needSync, String authId){
		EventLogger.logEvent(this, "三方登录", "More页面-"+authType+"-开始");
		progressDialog = new ProgressDialog(this,ThemeResources.getSpanCount(this));
		progressDialog.setMessage(getString(R.string.sync_data)+"...");
		progressDialog.show();
		// The callback receives all the arguments so a failed sync can be retried as it was first
		// called.
		FirebaseSyncManager.getInstance().sync(this, new SyncResultCallback(this, authType, needSync, authId, deleteLocal));
	}

	private void showEditNameDialog(final String name){
		try {
			ThemedAlertDialog2 dialog = new ThemedAlertDialog2(MoreActivity.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle(getString(R.string.edit));

			View dialogView = LayoutInflater.from(MoreActivity.this).inflate(R.layout.dialog_edittext, null);
			final EditText nameField = (EditText) dialogView.findViewById(R.id.name);
			nameField.setText(name);
			// Selects the whole current name so typing replaces it; name must not be null.
			nameField.setSelection(0, name.length());
			dialog.setView(dialogView);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.save), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
					dialog.dismiss();
					String usernewname = nameField.getText().toString().trim();
					// An empty entry reopens the dialog with the old name. An unchanged name
					// writes nothing, and nothing is saved while user is null.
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
		return new Font(Font.HELVETICA, size, fontStyle,new Color(color));
	}

	/**
	 * A null or recycled bitmap writes nothing. Otherwise user must already be set, because it is
	 * dereferenced without a check.
	 */
	private void saveAvatar(Bitmap bmp) {
		if(bmp == null || bmp.isRecycled()){
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		String avatarStr = Base64Util.encode(baos.toByteArray(), 0);
		// retry with lower quality when the encoded avatar is too large, then give up
		if(avatarStr.length() > 2000000) {
			EventLogger.logEvent(this, pageName, "saveAvatar-too large-"+avatarStr.length());
			baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);
			avatarStr = Base64Util.encode(baos.toByteArray(), 0);
			if(avatarStr.length() > 2000000) {
				EventLogger.logEvent(this, pageName, "saveAvatar-too large still-"+avatarStr.length());
				// An empty string is still written below, so an oversized picture clears the
				// stored avatar.
				avatarStr = "";
			}
		}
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
	 * The backup runs off the UI thread; its result comes back only through messageHandler.
	 */
	private void runLocalBackup(final String path, final int msgNo){
		progressDialog = new ProgressDialog(this,ThemeResources.getSpanCount(this));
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
				// arg2 carries the caller's msgNo through to the handler unchanged.
				msg.arg2 = msgNo;
				// Result codes sent with what = 2: 8 no space, 11 no such file, 9 read-only, 2
				// unknown, 1 any other result with its text in obj. Restore uses the same 8, 11, 9
				// and 2, so one handler branch can share the messages.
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
	 * Shown when backing up to the chosen location fails. The error code is logged and appended to
	 * the crash log once the dialog is up.
	 */
	private void showBackupFailedDialog(final int errorCode, final int msgNo){
		try {
			ThemedAlertDialog2.ThemedBuilder builder = new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));
			String error = "<br>" + getString(R.string.error_code) + " : "+"<font color='red'>"+errorCode+"</font>";
			String text = getString(R.string.backup_failed_read_only)+error;
			// Html.fromHtml folds raw newlines into spaces, so they become <br> to keep the
			// resource's line breaks.
			text = text.replace("\n", "<br>");
			builder.setMessage(Html.fromHtml(text));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					EventLogger.logEvent(MoreActivity.this, pageName, "Local-backup-本地备份_默认文件夹");
					// The OK button retries into the default backup folder and keeps the original
					// msgNo.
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
     * Retry runs the same sync again with the same arguments; cancel only closes the dialog.
     */
    final void showSyncFailedDialog(final boolean deleteLocal, final String authType, final boolean needSync, final String authId){
    	
		try {
			ThemedAlertDialog2.ThemedBuilder builder = new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));
			builder.setMessage(R.string.sync_failed);
			builder.setPositiveButton(getString(R.string.retry),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					syncDataWithProgress(deleteLocal, authType, needSync, authId);
				}
			});
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
    }

	/**
	 * Not cancelable, so the user cannot leave the screen while the restore writes data.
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
				// Starts as an empty string so obj is never null, even when restoreFrom throws.
				msg.obj = "";
                RestoreMerger restoreMerger = new RestoreMerger();
                try {
                    restoreMerger.restoreFrom(MoreActivity.this, uri);
					msg.arg1 = 1;
                } catch (MergeException e) {
                    e.printStackTrace();
                    // Restore result codes with what = 1: 1 success, 6 app needs updating, 15
                    // wrong file format, 8, 11 and 9 as for backup, 2 for anything else. Only
                    // unrecognised failures go to the crash reporter.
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
	 * The dialog is shown before the task starts; the download and restore run in DriveRestoreTask
	 * on its own thread.
	 */
	private void restoreFromGoogleDrive(final String fileName, final String fileId) {
		try {
			EventLogger.logEvent(this, pageName, "恢复GoogleDrive-开始");
			progressDialog = new ProgressDialog(MoreActivity.this,ThemeResources.getSpanCount(this));
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
			DriveRestoreTask driveRestoreTask = new DriveRestoreTask(MoreActivity.this, fileName, fileId);
			new Thread(driveRestoreTask).start();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
    
}
