/*
 * Starts a send-multiple intent that carries the backup files as attachments, with the app name in
 * both subject and body, for the user's mail or sharing app.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.seltavio.periodtracker.data.AppSettings;

import java.util.ArrayList;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class ShareHistory {

    public static void sendHistoryEmail(Context context, String backupFileName){
        // Cleared before leaving the app for the sending activity, even if building or starting
        // the intent later fails.
        AppSettings.getInstance().lockOnResume = false;
        try{
            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            //设置邮件默认标题
            String nameString = context.getString(R.string.app_name);
            emailIntent.setType("application/octet-stream");
            emailIntent
                    .putExtra(
                            Intent.EXTRA_SUBJECT,
                            context.getString(
                                    R.string.send_history_email_title,
                                    nameString));
            //设置邮件默认内容
            emailIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            context.getString(
                                    R.string.send_history_email_title,
                                    nameString));
            //设置要默认发送的附件
            ArrayList<Uri> uris = BackupUtils2.getFileUris(context, backupFileName);

            // The attachments are the URIs that BackupUtils2 returns for the given backup name.
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // From Android N on, the receiving app is granted read access to those URIs; setFlags
            // replaces any flags set before.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(emailIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
