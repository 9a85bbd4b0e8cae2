/*
 * Checks that a file opened from a URI looks like a backup, asks the user whether to overwrite
 * their data with it, and restores it on a background thread. restoreBackup is the entry point. It
 * reads the file header through checkBackupFormat, then shows either an error dialog or a confirm
 * dialog. Confirming runs mergeCloudData, which reports progress and outcome to the caller's
 * Handler as empty messages. Declining, cancelling or acknowledging the error all lead to
 * openAdActivity. Each step logs an event under the activity's pageName.
 */
package com.seltavio.periodtracker.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.merge.MergeException;
import com.seltavio.periodtracker.merge.RestoreMerger;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.AdActivity;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Holds no fields, so each method works only through its arguments, and one instance can serve
 * several restores.
 */
public class CloudRestoreHelper {

  /**
   * If building or showing the dialog throws, the exception is only printed, and the activity
   * stays open with no dialog.
   */
  private void showRestoreConfirm(final MainActivity context, final Uri fileUri, final Handler handler) {
    try {
      EventLogger.logEvent(context, context.pageName, "点击备份文件打开app-弹出");
      AlertDialog.Builder builder = new ThemedDialog.ThemedBuilder(context);
      builder.setTitle(R.string.tip);
      builder.setMessage(R.string.is_cover_data_tip);
      builder.setPositiveButton(context.getString(R.string.import_text), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          EventLogger.logEvent(context, context.pageName,"点击备份文件打开app-点击恢复");
          // mergeCloudData returns as soon as its thread starts, so the dialog is dismissed while
          // the merge is still running.
          mergeCloudData(context, fileUri, handler);
          try{
            dialog.dismiss();
          }catch (Exception e){
          }
        }
      });
      builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          EventLogger.logEvent(context, context.pageName,"点击备份文件打开app-点击取消");
          openAdActivity(context);
          try{
            dialog.dismiss();
          }catch (Exception e){
          }
        }
      });
      // Back-press or an outside tap takes the same path as the cancel button, so the user never
      // stays on this screen without choosing.
      builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          EventLogger.logEvent(context, context.pageName,"点击备份文件打开app-点击取消");
          openAdActivity(context);
          try{
            dialog.dismiss();
          }catch (Exception e){
          }
        }
      });
      builder.create();
      builder.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  } 

  /**
   * Message 5 goes out before the worker starts. The worker then sends exactly one result code: 3
   * on success, a reason-specific code for a MergeException, or 4 for anything else, including a
   * failure in the success logging before 3 is sent.
   */
  private void mergeCloudData(final MainActivity context, final Uri fileUri, final Handler handler) {
  
  // message codes are handled by MainActivity's handler
  handler .sendEmptyMessage(5);
  new Thread(new Runnable() {
    @Override
    public void run() {
      try {
        RestoreMerger merger = new RestoreMerger();
        merger.restoreFrom(context, fileUri);
        EventLogger.logEvent(context, context.pageName, "云合并-成功");
        handler.sendEmptyMessage(3);
      } catch (MergeException e1) {
        e1.printStackTrace();
        // The reason string picks the code. For example, "Error No Space" sends 24, and any reason
        // not listed here falls through to 4, the same as an unexpected exception.
        if (e1.reason.equals("need update app")) {
          EventLogger.logEvent(context, context.pageName, "云合并-失败-程序版本低");
          handler.sendEmptyMessage(10);
        } else if (e1.reason.equals("Error No Space")) {
          EventLogger.logEvent(context, context.pageName, "云合并-失败-空间不足");
          handler.sendEmptyMessage(24);
        } else if (e1.reason.equals("Error No Such File")) {
          EventLogger.logEvent(context, context.pageName, "云合并-失败-没有文件");
          handler.sendEmptyMessage(22);
        } else if (e1.reason.equals("Error Read Only")) {
          EventLogger.logEvent(context, context.pageName, "云合并-失败-文件只读");
          handler.sendEmptyMessage(23);
        } else if (e1.reason.equals("wrong file format")) {
          EventLogger.logEvent(context, context.pageName, "云合并-失败-文件格式错误");
          handler.sendEmptyMessage(25);
        } else {
          EventLogger.logEvent(context, context.pageName, "云合并-失败-原因未知");
          handler.sendEmptyMessage(4);
        }
      } catch(Exception e1) {
        e1.printStackTrace();
        // Only failures that are not MergeException go to CrashReporter2, because the merge's own
        // reasons are handled above.
        CrashReporter2.getInstance().logException(context, e1);
        EventLogger.logEvent(context, context.pageName, "云合并-失败-原因未知");
        handler.sendEmptyMessage(4);
      }
    }
  }).start();
  // This runs on the calling thread after start(), so it may be logged after the worker's own
  // result event.
  EventLogger .logEvent(context, context .pageName , "云合并-开始");

}

  public void restoreBackup(MainActivity context, Uri fileUri, Handler handler) {
    // A null URI is treated like a file in the wrong format: the error dialog shows instead of the
    // confirm dialog.
    if (fileUri == null || !checkBackupFormat(context, fileUri)) {
      showFormatError(context);
    } else {
      showRestoreConfirm(context, fileUri, handler);
    }

  }  public void openAdActivity(Activity context) {

  // Finishing the caller after starting AdActivity means every exit that does not restore closes
  // the current activity.
  context.startActivity(new Intent(context, AdActivity.class));
  context.finish();

}
  /**
   * Reads only the header and the first value, not the whole backup. Any exception, such as a
   * stream that cannot open, an early EOF or a refused class, makes it return false.
   */
  private boolean checkBackupFormat(MainActivity context, Uri fileUri) {
    InputStream input = null;
    ObjectInputStream objectInput = null;
    try {
      // URIs that start with "file" are opened by path; any other URI goes through the
      // ContentResolver.
      if (fileUri.toString().startsWith("file")) {
        File file = new File(fileUri.getPath() + "");
        input = new FileInputStream(file);
      } else {
        input = context.getContentResolver().openInputStream(fileUri);
      } objectInput = new ObjectInputStream(input) {
        // The backup's own parts are ints and bytes, so no class is loaded from the file.
        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException {
          // Any class descriptor met while reading makes the read fail, so a file that needs one
          // is judged to be in the wrong format.
          throw new InvalidClassException(desc.getName(), "not read from a backup");
        }
      };
      // a -1 header is followed by two ints, otherwise by a serialized object
      int ver = objectInput.readInt();
      // For example, a header of -1 must be followed by two readable ints; any other header must
      // be followed by one readable object.
      if (ver != -1) {

        objectInput.readObject();        
        objectInput.close(); 
        input.close();
      } else {

        objectInput.readInt();
        objectInput.readInt();
        objectInput.close(); 
        input.close();
      }
      EventLogger.logEvent(context, context.pageName, "云恢复-检测通过");
      return true;
    } catch (Exception e) {
      EventLogger.logEvent(context, context.pageName, "云恢复-格式不对");
      e.printStackTrace();
      return false;
    } finally {
      if (objectInput != null) {
        try {
          objectInput.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }  private void showFormatError(MainActivity context) {

  // The dialog's only exits, the OK button and cancelling, both dismiss it and then call
  // openAdActivity.
  try {
    EventLogger.logEvent(context, context.pageName, "云恢复-不正确的文件格式");
    AlertDialog.Builder builder = new ThemedDialog.ThemedBuilder(context);
    builder.setTitle(R.string.tip);
    builder.setMessage(R.string.file_type_error_tip);
    builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        try{
          dialog.dismiss();
        }catch (Exception e){

        }
        openAdActivity(context);
      }
    });    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        try{
          dialog.dismiss();
        }catch (Exception e){

        }
        openAdActivity(context);
      }
    });
    builder.create();
    builder.show();
  } catch (Exception e) {
    e.printStackTrace();
  }
}

}
