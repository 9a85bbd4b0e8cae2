/*
 * Runs the Google sign-in flow for Drive app-data access and reports the result to a
 * SignInListener. startSignIn shows a progress dialog and launches the sign-in activity with
 * request code 8888. The hosting activity must pass its result to onActivityResult, which turns it
 * into a message for the handler. The handler closes the dialog, then either makes sure a default
 * user exists, saves the account name and calls onSignInSuccess, or calls onSignInError with a
 * reason.
 */
package com.seltavio.periodtracker.googledrive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class DriveSignIn {
    private static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
    private BaseActivity activity;
    /**
     * A what of 0 means success with the account name in obj, and 1 means failure with a reason
     * string in obj. The no-argument Handler runs on the looper of the thread that constructs
     * DriveSignIn.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i == 0) {
                if (DriveSignIn.this.progressDialog != null && DriveSignIn.this.progressDialog.isShowing()) {
                    DriveSignIn.this.progressDialog.dismiss();
                }
                // A uid of -1 means none is stored. A default user is then set up, with a second
                // try if the first returns false, and uid 0 is saved.
                if (PeriodPrefs.getPrefs(DriveSignIn.this.activity).getInt("uid", -1) == -1) {
                    if (!PeriodPrefs.DateUtils.initDefaultUser(DriveSignIn.this.activity, PeriodPrefs.periodStore)) {
                        PeriodPrefs.DateUtils.initDefaultUser(DriveSignIn.this.activity, PeriodPrefs.periodStore);
                    }
                    PeriodPrefs.setUid(DriveSignIn.this.activity, 0);
                }
                // This saved name is the fallback that getAccountName and
                // DriveHelper.createDriveService use when no signed-in account is available.
                GlobalPrefs.setGoogleDriveAccountName(DriveSignIn.this.activity, (String) msg.obj);
                if (DriveSignIn.this.listener != null) {
                    DriveSignIn.this.listener.onSignInSuccess();
                }
            } else if (i == 1) {
                if (DriveSignIn.this.progressDialog != null && DriveSignIn.this.progressDialog.isShowing()) {
                    DriveSignIn.this.progressDialog.dismiss();
                }
                if (DriveSignIn.this.listener != null) {
                    DriveSignIn.this.listener.onSignInError((String) msg.obj);
                }
            }
        }
    };
    private SignInListener listener;
    private ProgressDialog progressDialog;

    public interface SignInListener {
        void onSignInError(String str);

        void onSignInSuccess();
    }

    public DriveSignIn(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(SignInListener l) {
        this.listener = l;
    }

    public void startSignIn() {
        ProgressDialog dialog = new ProgressDialog(this.activity, ThemeResources.getProgressDialogTheme(this.activity));
        this.progressDialog = dialog;
        dialog.setMessage(this.activity.getString(R.string.loading));
        this.progressDialog.show();
        AppSettings.getInstance().showPasswordOnResume = false;
        // Requesting email and the app-data scope lets getAccountName read the email and lets
        // DriveHelper use the account for app-data access.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        builder.requestProfile();
        builder.requestScopes(SCOPE_APPFOLDER);
        Intent intent = GoogleSignIn.getClient(this.activity, builder.build()).getSignInIntent();
        this.activity.startActivityForResult(intent, 8888);
        // Passing 0 for both animations switches to the sign-in screen with no transition.
        this.activity.overridePendingTransition(0, 0);
    }

    /**
     * Returns true only for request code 8888, so the caller knows the result was handled here.
     * RESULT_OK (-1) with a non-empty account name posts success. RESULT_OK with no name posts
     * "Auth Unknown", and any other result code posts "Auth Cancel".
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8888) {
            Message m = Message.obtain();
            if (resultCode == -1) {
                // The returned task is not used; success is decided by getAccountName, which reads
                // the last signed-in account.
                GoogleSignIn.getSignedInAccountFromIntent(data);
                String accountName = getAccountName(this.activity);
                if (!TextUtils.isEmpty(accountName)) {
                    m.what = 0;
                    m.obj = accountName;
                } else {
                    m.what = 1;
                    m.obj = "Auth Unknown";
                }
            } else {
                m.what = 1;
                m.obj = "Auth Cancel";
            }
            this.handler.sendMessage(m);
        }
        if (requestCode == 8888) {
            return true;
        }
        return false;
    }

    /**
     * Prefers the email of the last signed-in Google account, then the saved Drive account name.
     * Returns null when there is no signed-in account and the saved name is empty or null.
     */
    public static String getAccountName(Context ctx) {
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(ctx);
        if (lastSignedInAccount != null) {
            return lastSignedInAccount.getEmail();
        }
        String googleDriveAccountName = GlobalPrefs.getGoogleDriveAccountName(ctx);
        if (!TextUtils.isEmpty(googleDriveAccountName)) {
            return googleDriveAccountName;
        }
        return null;
    }
}
