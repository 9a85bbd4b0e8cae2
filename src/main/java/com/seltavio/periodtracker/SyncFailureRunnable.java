/*
 * Shows a failed sync on the UI thread, choosing by the message text: a permission failure asks
 * the user to log in again and signs out, and other failures show the sync-failed dialog with the
 * callback's flags.
 */
package com.seltavio.periodtracker;

import android.util.Log;

class SyncFailureRunnable implements Runnable {

    private SyncCallback callback;
    private String message;

    SyncFailureRunnable(SyncCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            if (callback.moreActivity.progressDialog != null && callback.moreActivity.progressDialog.isShowing())
                callback.moreActivity.progressDialog.dismiss();
            if (message.toLowerCase().contains("permission")) {
                Log.e(callback.moreActivity.pageName, message);
                callback.moreActivity.showReloginDialog();
                callback.moreActivity.signOut();
            } else if (!message.contains("is Sync")) {
                callback.moreActivity.showSyncFailedDialog(callback.checkGoogleAccount, callback.providerName, callback.openSwitch, callback.switchKey);
            }
        } catch (Exception e) {}
    }
}
