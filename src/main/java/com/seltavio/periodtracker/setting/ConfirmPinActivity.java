/*
 * A PIN confirmation screen built on BasePinActivity: it compares each entered PIN with the stored
 * user's password and, on a match, clears or enables the app password according to the intent
 * extras, then finishes with RESULT_OK. From the third wrong entry onward it offers recovery,
 * either a background POST asking a remote service to mail the password, or a support email with
 * debug-log files attached. Both background routes report back through the handler by message
 * code; the handler dismisses the shared progressDialog and opens the follow-up dialog. onCreate
 * must set pinStyle before calling readIntentExtras, setupViews and setupKeypad, in that order.
 */
package com.seltavio.periodtracker.setting;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.FeedbackMailBuilder;
import com.seltavio.periodtracker.util.StoragePermissions;
import com.seltavio.periodtracker.util.ToastHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ConfirmPinActivity extends BasePinActivity {

    /**
     * Counts every PIN submission for this activity instance and is never reset, so once it
     * reaches 3, each further wrong entry reopens the send-email dialog.
     */
    private int attemptCount;

    /**
     * Loaded in readIntentExtras and reloaded in onPinEntered if still null; its password decides
     * the check and its email fills the recovery dialogs.
     */
    private User user;

    /**
     * Set by the first requestPasswordEmail call; from then on showSendEmailDialog also offers a
     * contact-support button.
     */
    private boolean emailRequested = false;

    /**
     * Read from the "setPwd" extra; applyPasswordChange checks clearPassword first, so when both
     * extras are true only the clearing happens.
     */
    private boolean setPassword = false;

    private boolean clearPassword = false;

    /**
     * Shared by both recovery routes and replaced each time one starts; the handler dismisses it
     * only if it is still showing.
     */
    private ProgressDialog progressDialog;

    // 2: debug log collected, 3: show soft keyboard, 4: result of the password e-mail request
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // msg.obj carries the path reported by debug-log collection; sendPasswordEmail
                    // turns the files under it into attachment URIs.
                    String directPath = msg.obj.toString();
                    sendPasswordEmail(directPath);

                    break;
                case 3:
                    InputMethodManager inputMm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case 4:
                    try {
                        // The result is acted on only while the progress dialog is still up; arg1
                        // is 1 for failure and 0 for success, as set in requestPasswordEmail.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            if (msg.arg1 == 1) {
                                EventLogger.logEvent(ConfirmPinActivity.this, screenName, "找回密码邮件结果统计-失败");
                                showRetrieveFailedDialog();
                            } else {
                                EventLogger.logEvent(ConfirmPinActivity.this, screenName, "找回密码邮件结果统计-成功");
                                showRetrieveSuccessDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    /**
     * Offers two recovery routes: mailing support with debug logs, which needs storage permission,
     * or the online email request.
     */
    private void showContactDialog() {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
            builder.setTitle(getString(R.string.find_password));
            builder.setMessage(getString(R.string.contact_us_tip));

            builder.setPositiveButton(getString(R.string.contact_us), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When the check passes, a non-cancelable progress dialog appears and log
                    // collection starts, replying with code 2; the listener instead requests both
                    // storage permissions under request code 0, which onRequestPermissionsResult
                    // matches.
                    if (StoragePermissions.checkStoragePermission(ConfirmPinActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            androidx.core.app.ActivityCompat.requestPermissions(ConfirmPinActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }
                    }, true)) {
                        ConfirmPinActivity.this.progressDialog = ProgressDialog.show(ConfirmPinActivity.this, null,
                                ConfirmPinActivity.this.getString(R.string.loading));
                        ConfirmPinActivity.this.progressDialog.setCancelable(false);
                        FeedbackHelper.collectDebugLog(ConfirmPinActivity.this, handler, 2);
                    }
                }
            });

            builder.setNegativeButton(getString(R.string.online_password_retrieve), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showSendEmailDialog();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown for a code-4 failure; the positive button sends another POST, the negative one
     * switches to the contact dialog.
     */
    private void showRetrieveFailedDialog() {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
            builder.setTitle(getString(R.string.find_password));
            builder.setMessage(getString(R.string.retrieve_password_failed));

            builder.setPositiveButton(getString(R.string.send_email_again), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPasswordEmail();
                }
            });

            builder.setNegativeButton(getString(R.string.contact_support), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showContactDialog();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRetrieveSuccessDialog() {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
            builder.setTitle(getString(R.string.retrieve_password_success_title));
            // The address is wrapped in HTML to show red and underlined, then passed as the format
            // argument of the resource; newlines become <br> because Html.fromHtml treats raw
            // newlines as whitespace.
            String email = "<font color=\"red\"><u>" + user.getEmail() + "</u></font>";
            String tip = getString(R.string.retrieve_password_success_tip, email).replace("\n", "<br>");
            builder.setMessage(Html.fromHtml(tip));

            builder.setPositiveButton(getString(R.string.ok), null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached after three or more wrong PINs and from the contact dialog's online button; the
     * second button appears only once an email has been requested.
     */
    private void showSendEmailDialog() {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
            builder.setTitle(getString(R.string.find_password));
            String email = "<font color=\"red\"><u>" + user.getEmail() + "</u></font>";
            String tip = getString(R.string.send_email_tip, email).replace("\n", "<br>");
            builder.setMessage(Html.fromHtml(tip));

            builder.setPositiveButton(getString(R.string.online_password_retrieve), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPasswordEmail();
                }
            });

            if (emailRequested) {
                builder.setNegativeButton(getString(R.string.contact_support), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showContactDialog();
                        dialog.dismiss();
                    }
                });
            }

            builder.create().show();
            EventLogger.logEvent(this, screenName, "弹出查找密码对话框");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only after a correct PIN. Clearing writes an empty password and pwdType 1 to the stored
     * user, empties the PIN cache and turns the password flag off; setting only turns the flag on.
     */
    private void applyPasswordChange() {

        if (clearPassword) {
            ContentValues cv = new ContentValues();
            cv.put("password", "");
            cv.put("pwdType", 1);

            PeriodPrefs.setPwdCache(this, "");
            PeriodPrefs.periodStore.updateUser(this, cv, PeriodPrefs.getUid(this));
            AppSettings.getInstance().passwordEnabled = false;
        } else if (setPassword) {
            AppSettings.getInstance().passwordEnabled = true;
        }
        // RESULT_OK is returned even when neither extra was set, so the caller sees only that the
        // PIN was confirmed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setupViews() {
        super.setupViews();
    }

    @Override
    public void onPinEntered() {
        // Incremented before the comparison, so the first wrong entry gives 1 and the third gives
        // 3, which triggers the dialog.
        attemptCount++;

        if (user == null) {
            user = PeriodPrefs.periodStore.getUser(this, PeriodPrefs.getUid(this));
        }

        // An exact string comparison between the stored password and the digits collected in
        // enteredPin.
        if (!user.getPassword().equals(enteredPin)) {
            ToastHelper.showToast(new WeakReference<Context>(ConfirmPinActivity.this),
                    getString(R.string.password_wrong), "显示toast/密码输入页/密码错误");
            // Example: on wrong entries one and two only the toast shows; on the third and every
            // later wrong entry the send-email dialog also opens.
            if (attemptCount >= 3) {
                try {
                    showSendEmailDialog();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }

            // Clears the collected digits and the count so the next entry starts from empty;
            // updatePinIcons redraws the indicators to match.
            enteredPin = "";
            pinCount = 0;
            updatePinIcons();

            CrashReporter.getInstance().appendToLog(this, "PIN码错误");
        } else {
            applyPasswordChange();
        }
    }

    @Override
    public void readIntentExtras() {
        // The base class reads its extras first; the two flags and the user are then taken from
        // the same launching intent.
        super.readIntentExtras();

        Intent intent = getIntent();
        setPassword = intent.getBooleanExtra("setPwd", false);
        clearPassword = intent.getBooleanExtra("clearPwd", false);

        user = PeriodPrefs.periodStore.getUser(this, PeriodPrefs.getUid(this));
    }

    @Override
    public void setupKeypad() {
        // The base keypad is built first, and the title and label set after it replace the base
        // text.
        super.setupKeypad();
        setTitle(getString(R.string.unlock_set_unlock_pin_title));
        enterPinLabel.setText(getString(R.string.restr_pin_enter_pin));
    }

    /**
     * Sets emailRequested, shows a progress dialog, then POSTs form data built from the user on a
     * new thread. A null payload, a non-200 status, a body other than "success", a malformed URL
     * and an IOException each send code 4 with arg1 1; only a "success" body sends arg1 0.
     */
    public void requestPasswordEmail() {
        emailRequested = true;
        progressDialog = new ProgressDialog(this, ThemeResources.getProgressDialogTheme(this));
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // One Message is obtained up front; each handled path sends it once, so it is
                // never reused after sending.
                Message msg = Message.obtain();
                try {
                    EventLogger.logEvent(ConfirmPinActivity.this, screenName, "发送找回密码邮件");
                    URL url = new URL("https://service.example/forgot_fg.php");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    // Connect and read each time out after 10000 ms; a timeout surfaces as an
                    // IOException and so becomes a failure result.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);

                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Charset", "utf-8");

                    // The output stream is opened before the payload is built; if
                    // FeedbackMailBuilder returns null, failure is reported without writing
                    // anything.
                    OutputStream out = connection.getOutputStream();
                    String data = FeedbackMailBuilder.buildPasswordEmailData(ConfirmPinActivity.this, user);
                    if (data == null) {
                        msg.what = 4;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                        return;
                    }
                    // getBytes uses the platform default charset, which on Android is UTF-8,
                    // matching the declared Charset header.
                    out.write(data.getBytes());
                    out.flush();
                    out.close();

                    if (200 == connection.getResponseCode()) {
                        InputStreamReader in = new InputStreamReader(connection.getInputStream());
                        // The body is read in chunks of up to 1024 chars, and only the c chars
                        // actually read are appended each pass.
                        char[] ar = new char[1024];
                        StringBuffer buff = new StringBuffer();
                        int c = 0;
                        while ((c = in.read(ar)) != -1) {
                            buff.append(ar, 0, c);
                        }

                        in.close();

                        // Surrounding whitespace is trimmed, then the body must equal "success"
                        // exactly; any other text, including an empty body, counts as failure.
                        String result = buff.toString().trim();
                        if (result.equals("success")) {
                            msg.what = 4;
                            msg.arg1 = 0;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 4;
                            msg.arg1 = 1;
                            handler.sendMessage(msg);
                        }
                    } else {
                        msg.what = 4;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }

                    connection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();

                    msg.what = 4;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();

                    msg.what = 4;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pin);
        // pinStyle is set before the setup calls. The setup then reads extras, then builds views,
        // then the keypad, whose title and label replace the base ones.
        pinStyle = 1;

        readIntentExtras();
        setupViews();
        setupKeypad();
    }

    /**
     * permissions and grantResults are parallel arrays; only the WRITE_EXTERNAL_STORAGE entry
     * under request code 0, the code used by the recovery flow, is acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result = grantResults[i];

            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (requestCode == 0) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        EventLogger.logEvent(ConfirmPinActivity.this, "要读写权限-PIN设置页面-找回密码", "成功");
                        // On a grant, log collection starts with code 2, the same continuation the
                        // contact dialog uses when permission was already held.
                        progressDialog = new ProgressDialog(ConfirmPinActivity.this, ThemeResources.getProgressDialogTheme(this));
                        progressDialog.setMessage(getString(R.string.loading));
                        progressDialog.setCancelable(false);
                        FeedbackHelper.collectDebugLog(ConfirmPinActivity.this, handler, 2);
                    } else {
                        // On a denial, an explanation dialog appears; its button re-runs the
                        // permission check, whose listener requests both permissions again under
                        // code 0 and so leads back here.
                        StoragePermissions.showPermissionDeniedDialog(this, "要读写权限",
                                getString(R.string.storage_permission_explained_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        StoragePermissions.checkStoragePermission(ConfirmPinActivity.this, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                EventLogger.logEvent(ConfirmPinActivity.this, "要读写权限-PIN设置页面-找回密码", "retry");
                                                androidx.core.app.ActivityCompat.requestPermissions(ConfirmPinActivity.this,
                                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                            }
                                        }, true);

                                    }
                                }, null);
                    }
                }
            }
        }
    }

    /**
     * Builds an ACTION_SEND_MULTIPLE intent addressed to support, with subject, body text and the
     * collected log files as EXTRA_STREAM attachments.
     */
    private void sendPasswordEmail(String directPath) {

        AppSettings.getInstance().lockOnResume = false;
        try {

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            intent.setType("application/octet-stream");

            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.forget_password_email_title));

            // Collects URIs for the files found under directPath; they become the email
            // attachments.
            ArrayList<Uri> uri = BackupUtils2.getFileUris(this, directPath);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);

            intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.find_passwrod_email_text));

            // From Android N onward, FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open
            // the attachment URIs; setFlags replaces any flags already on the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // A specific mail app package is targeted only when AppUtils reports it installed;
            // otherwise the system resolves the intent among all matching apps.
            if (AppUtils.isGmailInstalled(this)) {
                intent.setPackage("com.google.android.gm");
            }
            // If no app can handle the intent, the resulting exception is caught and printed
            // below.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getToolbarStyle() {
        return 0;
    }

    @Override
    public void setPageName() {
        // screenName is the category that the EventLogger calls in this activity log under.
        screenName = "confirm_pin";
    }
}
