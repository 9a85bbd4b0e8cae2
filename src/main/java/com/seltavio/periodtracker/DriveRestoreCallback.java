package com.seltavio.periodtracker;

import com.seltavio.periodtracker.googledrive.DriveSignIn;

class DriveRestoreCallback implements DriveSignIn.SignInListener {

    private DriveRestoreTask task;

    DriveRestoreCallback (DriveRestoreTask task) {
        this.task = task;
    }

    @Override
    public void onSignInSuccess() {
        // After the user signs in again, restart the restore with the file and revision this task
        // held.
        task.moreActivity.restoreFromGoogleDrive(task.fileId, task.revisionId);
    }

    @Override
    public void onSignInError(String message) {

    }
}
