/*
 * Gathers diagnostic files and sends them with a support email. collectDebugLog writes a backup of
 * the note and period stores on a worker thread, renames it to debug.log in the debug directory,
 * and posts its path to the caller's Handler. sendFeedback then attaches that debug.log, crash.log
 * and track.log from the crash-log directory, plus a zip that zipLogFiles builds from the other
 * log files, and starts a multi-attachment send intent. The zip is written as Debug1.log in the
 * crash-log directory, and zipLogFiles deletes any earlier file of that name before it writes a
 * new one.
 */
package com.seltavio.periodtracker.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FeedbackHelper {

    /**
     * Runs on a new thread, so handler must belong to a thread with a Looper to get the result.
     * The message has what set to messageWhat and obj set to the absolute path of debug.log as a
     * String, and it is sent whether or not the rename worked.
     */
    public static void collectDebugLog(final Context context, final Handler handler, final int messageWhat) {

        new Thread(new Runnable() {
            public void run() {
                BackupUtils backupUtils = new BackupUtils();
                String filePath = backupUtils.backupToDir(context, PeriodPrefs.noteStore, PeriodPrefs.periodStore, BackupUtils2.getDebugDir(context), false);

                File oldFile =new File(filePath);
                File newFile=new File(BackupUtils2.getDebugDir(context)+"/debug.log");
                // An old debug.log is deleted first because File.renameTo may fail when the target
                // already exists.
                if(newFile.exists()) {
                	newFile.delete();
                }
                oldFile.renameTo(newFile);
                Message message = Message.obtain();
                message.what = messageWhat;
                message.obj = newFile.getAbsolutePath();
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Builds and starts the feedback email. Each log file is attached only if it exists, so
     * missing logs are skipped. The body is the user's content, four blank lines, the mail tip,
     * then report and reminder info from AnrReporter. If starting the intent fails, a second
     * intent without a package restriction is tried, and if that also fails the user sees a toast.
     */
    public static void sendFeedback(final Activity activity, String title, String content) {

        ArrayList<Uri> attachments = new ArrayList<>();

        String debugDir = BackupUtils2.getDebugDir(activity);
        File file2 = new File(debugDir+"/debug.log");
        if (file2.exists()) {
            attachments.addAll(BackupUtils2.getFileUris(activity, file2.getAbsolutePath()));
        }

        String crashLogDir = BackupUtils2.getCrashLogDir(activity);
        File file = new File(crashLogDir+"/crash.log");

        if (file.exists()) {
            attachments.addAll(BackupUtils2.getFileUris(activity, file.getAbsolutePath()));
        }

        File track = new File(crashLogDir+"/track.log");
        if (track.exists()) {
            attachments.addAll(BackupUtils2.getFileUris(activity, track.getAbsolutePath()));
        }

        String zipPath = zipLogFiles(activity);
        if(zipPath!=null) {
            File fileass = new File(zipPath);
            if (fileass.exists()) {
                attachments.addAll(BackupUtils2.getFileUris(activity, fileass.getAbsolutePath()));
            }
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(content);
        stringBuffer.append("\n\n\n\n");
        stringBuffer.append(activity.getString(R.string.feedback_mail_tip));
        stringBuffer.append(AnrReporter.getInstance(activity).buildReportInfo(activity));

        stringBuffer.append(AnrReporter.getInstance(activity).buildReminderInfo(activity));

        // Clears AppSettings.lockOnResume before control passes to the mail app, so the flag is
        // false when this app resumes.
        AppSettings.getInstance().lockOnResume = false;

        // A null or empty title falls back to the feedback_title string, and the count prefix is
        // then added to that.
        if (title == null || title.equals("")) {
            title = activity.getString(R.string.feedback_title);
        }

        // prefix the subject with the word count (character count for CJK languages)
        if(content != null) {
            String currLang = activity.getResources().getConfiguration().locale.getLanguage();
            // For ja, ko, th and zh the count is content.length() in UTF-16 units, so a
            // 10-character message gives a "(10)" prefix.
            if(currLang.equals("ja") || currLang.equals("ko") || currLang.equals("th") || currLang.equals("zh")) {
                title = "(" + content.length() + ")" + title;
            }else {
                if (content.equals("")) {
                    title = "(0)" + title;
                } else {
                    // Other languages count spaces plus one, so "hi there" gives "(2)". Each extra
                    // space counts again, so "hi  there" with two spaces gives "(3)".
                    int length = 0;
                    for (int i = 0; i < content.length(); i++) {
                        char ch = content.charAt(i);
                        if (ch == ' ') {
                            length++;
                        }
                    }
                    title = "(" + (length + 1) + ")" + title;
                }
            }
        }

        try {
            // ACTION_SEND_MULTIPLE with a generic binary type fits the list of URIs in
            // EXTRA_STREAM, and FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read them.
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{"support@app.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
            intent.putExtra(Intent.EXTRA_TEXT, stringBuffer.toString());
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // When AppUtils.isGmailInstalled returns true, setPackage sends the intent straight to
            // that package with no chooser; if starting it fails, the catch below tries again with
            // no package set.
            if(AppUtils.isGmailInstalled(activity)) {
                intent.setPackage("com.google.android.gm");
            }
            activity.startActivity(intent);

        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("application/octet-stream");
                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"support@app.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
                intent.putExtra(Intent.EXTRA_TEXT, stringBuffer.toString());
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                activity.startActivity(intent);
            } catch (Exception e3) {
                e3.printStackTrace();
                // Both launch attempts failed, so the user is shown feedback_failed_tip.
                ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.feedback_failed_tip), "显示toast/feedback失败");
            }
        }
    }

    /**
     * Collects Debug1.log and Debug2.log from the debug directory, then every file in the
     * crash-log directory except crash.log, track.log and Debug1.log. When WRITE_EXTERNAL_STORAGE
     * is granted it also takes the same names from the cache directory's Debug and CrashLog
     * folders. It zips all non-empty files into crashLogDir/Debug1.log and returns that path if
     * the file exists afterwards, or null otherwise. Because the listing deletes any earlier
     * Debug1.log there, an empty file list normally gives null.
     */
    private static String zipLogFiles(Context context) {

        File mainPath = new File(BackupUtils2.getCrashLogDir(context)+"/Debug1.log");

        ZipOutputStream zipOut = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            ArrayList<File> fileList = new ArrayList<File>();
            String debugLogPath = BackupUtils2.getDebugDir(context);
            File file3 = new File(debugLogPath+"/Debug1.log");
            if(file3.exists()) {
                fileList.add(file3);
            }
            file3 = new File(debugLogPath+"/Debug2.log");
            if(file3.exists()) {
                fileList.add(file3);
            }

            String crashLogPath = BackupUtils2.getCrashLogDir(context);
            File fileDir = new File(crashLogPath);
            File[] files = fileDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if(!file.getName().equals("crash.log") && !file.getName().equals("track.log")) {
                        if(file.getName().equals("Debug1.log")) {
                            // The previous zip has this name, so it is deleted instead of being
                            // packed into the new one.
                            file.delete();
                        }else {
                            fileList.add(file);
                        }
                    }
                }
            }

            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                file3 = new File(context.getCacheDir().getAbsolutePath() + "/Debug/Debug1.log");
                if(file3.exists()) {
                    fileList.add(file3);
                }
                file3 = new File(context.getCacheDir().getAbsolutePath()+"/Debug/Debug2.log");
                if(file3.exists()) {
                    fileList.add(file3);
                }

                fileDir = new File(context.getCacheDir().getAbsolutePath()+"/CrashLog/");
                if(fileDir.exists()) {
                    files = fileDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if(file.getName().equals("Debug1.log")) {
                                file.delete();
                            }else{
                                fileList.add(file);
                            }
                        }
                    }
                }
            }

            if (fileList.size() > 0) {
                if (!mainPath.exists()) {
                    mainPath.createNewFile();
                }

                fos = new FileOutputStream(mainPath);
                bos = new BufferedOutputStream(fos);
                zipOut = new ZipOutputStream(bos);

                for (File aFileList : fileList) {
                    if (aFileList.length() > 0) {
                        // Empty files are skipped, and each file is copied in 8 KB chunks under
                        // its bare file name with no directory part.
                        ZipEntry ze = new ZipEntry(aFileList.getName());
                        zipOut.putNextEntry(ze);
                        FileInputStream fis = new FileInputStream(aFileList);
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = fis.read(buffer)) != -1) {
                            zipOut.write(buffer, 0, len);
                        }
                        fis.close();
                        zipOut.closeEntry();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Closing zipOut writes the zip's central directory and also closes the streams under
            // it, so the closes that follow have no further effect.
            try {
                if(zipOut != null) {
                    zipOut.close();
                }
                if(bos != null) {
                    bos.close();
                }
                if(fos != null) {
                    fos.close();
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned whenever the file exists, even when the writing above stopped early
        // because of an exception.
        if (mainPath.exists()) {
            return mainPath.getAbsolutePath();
        } else {
            return null;
        }
    }
}
