/*
 * Collects exceptions raised in an activity and turns each one into either a bug-report dialog
 * flow or an emailed crash log. handleException filters by activity state and the shared
 * AppSettings flags. It then posts message 128 to the caller's Handler for a full database, or
 * message 127 carrying the stack-trace text for anything else. showBugReportDialog sets
 * bugReportShowing, which makes handleException ignore further exceptions until the dialog is
 * answered or cancelled. From that dialog, database-type errors go back to the Handler as message
 * 126, and all other errors are emailed through sendCrashLog.
 */
package com.seltavio.periodtracker.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class CrashReporter {

    /**
     * Prepends the report info from AnrReporter to the log and opens a send intent addressed to
     * the support mailbox, preferring the Gmail app when it is installed. If no app can take the
     * intent, the exception is only printed, but the event is still logged and crashLogSent is
     * still set.
     */
    public static void sendCrashLog(Context context, String log) {
        Intent intent;
        StringBuffer sb = new StringBuffer();
        sb.append(AnrReporter.getInstance(context).buildReportInfo(context));
        sb.append("\n").append(log).append("\n");

        try {
            // Send our email!
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@app.example" });
            intent.putExtra(Intent.EXTRA_SUBJECT, "F Period Calendar Crash Log V" + "1.0.0");
            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());

            //必须明确使用flag  没带错的启动
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (AppUtils.isGmailInstalled(context)) {
                intent.setPackage("com.google.android.gm");
            }

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        EventLogger.logEvent(context, "数据库异常", "点击发送log");
        AppSettings.getInstance().crashLogSent = true;
    }

    /**
     * Matches known SQLite failure texts by case-sensitive substring. It covers files that are
     * corrupt or not a database, and files that cannot be opened.
     */
    private static boolean isDatabaseError(Context context, String text) {
        if (text.contains("unsupported file format") || text.contains("database disk image is malformed")|| text.contains("file is encrypted or is not a database")) {
            return true;
        } else if (text.contains("unable to open database file") || text.contains("Could not open")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a plain-text trace: first "ClassName:message", then one "at Class.method(File:line)"
     * line per stack frame, for example "at Dao.query(Dao.java:12)". A null message prints as
     * "null", and causes are not included.
     */
    private static String getStackTraceText(Exception e) {
        String stackTrace = "";
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stack = e.getStackTrace();
        String line = e.getClass().getName() + ":" + e.getMessage();
        sb.append(line);
        sb.append("\n");
        for (StackTraceElement stackTraceElement : stack) {
            line = "at " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + "(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")\n";
            sb.append(line);
        }
        stackTrace = stackTrace + sb.toString();
        return  stackTrace;
    }

    /**
     * Does nothing when the handler is null, the activity is not active, or a bug report is
     * already showing. Appending "" turns a null message into "null", so the contains check cannot
     * throw.
     */
    public static void handleException(BaseActivity activity, final Handler handler, Exception e) {
        final BaseActivity context = activity;
        if (handler != null) {
            if (context.isActive && !AppSettings.getInstance().bugReportShowing) { // 只在active状态收集，避免在关闭时弹bugreport
                String text = e.getMessage() + "";
                // A full database sets bugReportShowing right here, so later exceptions are
                // dropped until something clears it. It then posts only code 128, with no payload.
                if (text.contains("database or disk is full")) {
                    // 数据库已满的错误弹对话框吧
                    AppSettings.getInstance().bugReportShowing = true;
                    AppSettings.getInstance().databaseFull = true;
                    handler.sendEmptyMessage(128);
                } else {
                    // Other errors post 127 with the stack text as obj. This path leaves
                    // bugReportShowing unchanged, so a repeat exception that arrives before a
                    // dialog sets the flag posts again.
                    Message msg = Message.obtain();
                    msg.what = 127;
                    msg.obj = getStackTraceText(e);
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Posts code 126 with a Bundle that holds the exception text under "exception" and the
     * send-or-not choice under "doSendLog". The handler must be non-null.
     */
    private static void sendExceptionMessage(String text, Handler handler, boolean doSendLog) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString("exception", text);
        data.putBoolean("doSendLog", doSendLog);
        msg.setData(data);
        msg.what = 126;
        handler.sendMessage(msg);
    }

    /**
     * Sets bugReportShowing before building the dialog, so further handleException calls are
     * ignored while it is up. Both the send button and cancelling clear the flag again.
     */
    public static void showBugReportDialog(final Handler handler, final Activity activity, final String exceptionText) {
        AppSettings.getInstance().bugReportShowing = true;
        try {
            EventLogger.logEvent(activity, "数据库异常", "提示发送bug report");
            androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(activity);
            builder.setTitle(activity.getString(R.string.bug_dialog_title));
            builder.setMessage(activity.getString(R.string.bug_dialog_content));
            builder.setPositiveButton(activity.getString(R.string.send), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppSettings.getInstance().bugReportShowing = false;
                    // Database errors go back through the Handler with doSendLog true, and any
                    // other text is emailed at once.
                    if (isDatabaseError(activity, exceptionText)) {
                        sendExceptionMessage(exceptionText, handler, true);
                    } else {
                        sendCrashLog(activity, exceptionText);
                    }
                    dialog.dismiss();
                }
            });


            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    AppSettings.getInstance().bugReportShowing = false;
                    // Cancelling still reports database errors, with doSendLog false. Other errors
                    // are dropped.
                    if (isDatabaseError(activity, exceptionText)) {
                        sendExceptionMessage(exceptionText, handler, false);
                    }
                }
            });
            builder.create();
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
