package com.seltavio.periodtracker;

import com.seltavio.periodtracker.googledrive.DriveSignIn;

class DriveRestoreCallback implements DriveSignIn.SignInListener {

    private DriveRestoreTask task;

    DriveRestoreCallback (DriveRestoreTask task) {
        this.task = task;
    }

    @Override
    public void onSignInSuccess() {
        // After the user signs in again, restart the restore with the account and file this task
        // held.
        task.moreActivity.restoreFromGoogleDrive(task.accountName, task.fileId);
    }

    @Override
    public void onSignInError(String message) {

    }
}
