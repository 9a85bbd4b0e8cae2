/*
 * Finishes a successful sync on the UI thread: it hides the progress dialog, reapplies the saved
 * language and rebuilds the settings and sync views, then takes one follow-up step. Opening
 * SwitchActivity, or starting a Drive restore for a Google-signed-in user with no Firebase data
 * version, each end the run early; otherwise a success toast is shown and, when loginSource is
 * nonzero, the activity finishes with a restart result.
 */
package com.seltavio.periodtracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.setting.SwitchActivity;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ToastHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;

class SyncSuccessRunnable implements Runnable {

    private SyncCallback callback;

    SyncSuccessRunnable (SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.moreActivity.dismissProgressDialog();
        // The locale is reapplied before the views are rebuilt so the rebuilt items use the
        // language now stored in PeriodPrefs.
        callback.moreActivity.locale = LanguageUtils.applyLocale(callback.moreActivity, PeriodPrefs.getLanguage(callback.moreActivity));

        callback.moreActivity.buildSettingItems();
        callback.moreActivity.refreshSyncView();

        if(callback.openSwitch) {
            SwitchActivity.launch(callback.moreActivity, callback.switchKey);
            return;
        }

        if (callback.checkGoogleAccount) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                String id = user.getProviderId();
                if (id.endsWith("google.com")) {
                    // An empty Firebase data version sends the user to restore from Drive instead
                    // of the toast; a missing user or a provider id not ending in google.com skips
                    // this check.
                    if (GlobalPrefs.getFirebaseDataVersion(callback.moreActivity).equals("")) {
                        callback.moreActivity.restoreFromDrive();
                        return;
                    }
                }
            }
        }
        ToastHelper.showToast(new WeakReference<Context>(callback.moreActivity), callback.moreActivity.getString(R.string.sync_success), callback.moreActivity.getString(R.string.sync_success));

        if (callback.moreActivity.loginSource != 0) {
            Intent data = new Intent();
            data.putExtra("restart", true);
            callback.moreActivity.setResult(Activity.RESULT_OK, data);
            callback.moreActivity.finish();
        }
    }
}
