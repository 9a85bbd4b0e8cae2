/*
 * Runs one automatic backup each time the service is started, then stops itself and hands control
 * back to JobQueue. A start with no stored uid ends at once. If a Firebase user is signed in, the
 * data is synced through FirebaseSyncManager and the success state is recorded in PeriodPrefs.
 * Otherwise, if storage write permission is granted, BackupUtils writes a local backup file on a
 * worker thread. Each branch ends by sending message 0 to backupHandler, which updates
 * AppSettings.serviceBusy from JobQueue.startNextService. This matters because enqueue only starts
 * a service while serviceBusy is false.
 */
package com.seltavio.periodtracker.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.merge.FirebaseSyncManager;
import com.seltavio.periodtracker.merge.SyncCallback;
import com.seltavio.periodtracker.util.BackupUtils;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ToastHelper;

import java.lang.ref.WeakReference;

public class AutoBackupService extends Service  {

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the service. Messages sent from the upload thread or from the sync callbacks are
     * therefore handled on that thread.
     */
    private Handler backupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // message 0 ends the backup and hands over to the next queued service
            if (msg.what == 0) {
                Log.e("AutoBackupService", "stop....");
                // startNextService returns true only when it launched another queued intent. So
                // serviceBusy stays true while work remains, and becomes false when the queue is
                // empty or that start failed.
                AppSettings.getInstance().serviceBusy = JobQueue.getInstance().startNextService(AutoBackupService.this);
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("AutoBackupService", "start....");
        startBackup();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The lock only covers choosing a branch and launching the work; the sync and the upload
     * thread finish after it is released.
     */
    private synchronized void startBackup() {
        // A uid of -1 means none is stored, so no backup is attempted and the queue is handed over
        // straight away.
        if (PeriodPrefs.getPrefs(this).getInt("uid", -1) == -1) {
            backupHandler.sendEmptyMessage(0);
            return;
        }
        if (GlobalPrefs.isDebugMode(this)) {
            ToastHelper.showToast(new WeakReference<Context>(this), "开始自动备份", "");
        }
        boolean loggedIn = false;
        // Any exception while reading the current Firebase user counts as not logged in, which
        // sends the run to the local backup branch.
        try {
            loggedIn = (FirebaseAuth.getInstance().getCurrentUser() != null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if(loggedIn){
            try {
                EventLogger.logEvent(this, "AutoBackupService", "自动备份-三方登录-开始");
                FirebaseSyncManager.getInstance().sync(AutoBackupService.this, new SyncCallback() {
                    @Override
                    public void onSuccess() {
                        EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-三方登录-成功");
                        // On a successful sync the backup time is stamped, the unsynced time is
                        // reset to 0 and the need-backup flag is cleared.
                        PeriodPrefs.updateLastBackupTime(AutoBackupService.this);
                        PeriodPrefs.setLastUnSyncTime(AutoBackupService.this, 0L);
                        PeriodPrefs.setNeedAutoBackup(AutoBackupService.this, false);
                        backupHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFailure(String error) {
                        EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-三方登录-失败-总计");
                        EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-三方登录-失败-" + error);
                        // The match ignores case, so an error text such as "PERMISSION_DENIED"
                        // marks that the user must sign in again.
                        if (error.toLowerCase().contains("permission")) {
                            Log.e("AutoBackupService", error);
                            GlobalPrefs.setReloginNeeded(AutoBackupService.this, true);
                        }
                        backupHandler.sendEmptyMessage(0);
                    }
                });
            } catch (Exception e) {
                // Exceptions and Errors thrown while starting the sync are logged the same way,
                // and the queue is still handed over so it is not left busy.
                CrashReporter2.getInstance().logException(AutoBackupService.this, e);
                EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-三方登录-失败-总计");
                EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-三方登录-失败-" + e.getMessage());
                backupHandler.sendEmptyMessage(0);
                e.printStackTrace();
            }
            catch (Error e) {
                CrashReporter2.getInstance().logException(AutoBackupService.this, e);
                EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-三方登录-失败-总计");
                EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-三方登录-失败-" + e.getMessage());
                backupHandler.sendEmptyMessage(0);
                e.printStackTrace();
            }
        }
        else {
            // Without WRITE_EXTERNAL_STORAGE no local backup is made. The no-permission event is
            // logged only once, guarded by the isSendNoPermissionGa flag.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (!GlobalPrefs.isSendNoPermissionGa(this)) {
                    GlobalPrefs.setSendNoPermissionGa(this, true);

                    EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-本地-没有读写权限");
                }
                backupHandler.sendEmptyMessage(0);
                return;
            }
            EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-本地-开始");
            // BackupUtils does the file work here, off the thread that handles backupHandler
            // messages; the result comes back through message 0.
            Thread uploadThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        BackupUtils backupUtils = new BackupUtils();
                        String result = backupUtils.autoBackup(AutoBackupService.this,
                                PeriodPrefs.noteStore, PeriodPrefs.periodStore, true);
                        Log.e("AutoBackupService", "----" + result);
                        // A result ending in ".auto.fpc" is treated as the written file name; any
                        // other result is logged as the failure reason. In both cases the
                        // need-backup flag is cleared.
                        if (result.endsWith(".auto.fpc")) {
                            PeriodPrefs.setNeedAutoBackup(AutoBackupService.this, false);
                            EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-本地-成功");
                        } else {
                            PeriodPrefs.setNeedAutoBackup(AutoBackupService.this, false);
                            EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-本地-失败-总计");
                            EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-本地-失败-" + result);
                        }
                        backupHandler.sendEmptyMessage(0);
                    } catch (Exception | Error e) {
                        CrashReporter2.getInstance().logException(AutoBackupService.this, e);
                        EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-本地-失败-总计");
                        EventLogger.logEvent(AutoBackupService.this, "AutoBackupService", "自动备份-本地-失败-" + e.getMessage());
                        backupHandler.sendEmptyMessage(0);
                        e.printStackTrace();
                    }
                }
            });
            uploadThread.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it only runs through start requests.
        return null;
    }
}
