/*
 * Runs on the UI thread for DriveRestoreTask when Drive authorization is missing: it hides the
 * progress dialog first, then launches the exception's recovery intent with request code 8888.
 */
package com.seltavio.periodtracker;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

class RecoverAuthRunnable implements Runnable {

    private DriveRestoreTask task;
    private UserRecoverableAuthIOException recoverableException;

    RecoverAuthRunnable (DriveRestoreTask task, UserRecoverableAuthIOException recoverableException) {
        this.task = task;
        this.recoverableException = recoverableException;
    }

    @Override
    public void run() {
        task.moreActivity.dismissProgressDialog();
        // Let the user grant the missing account authorization.
        task.moreActivity.startActivityForResult(recoverableException.getIntent(), 8888);
    }
}
