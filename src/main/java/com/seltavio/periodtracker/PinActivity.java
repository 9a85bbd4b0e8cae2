/*
 * Locks the app behind a stored PIN and unlocks it either by PIN entry or by fingerprint. After
 * unlocking it opens MainActivity with forwarded launch extras, or, when the base class marks the
 * screen as raised from the background, it just finishes. onCreate loads the user and builds the
 * main intent through readIntentExtras before the keypad is wired, so every unlock path can rely
 * on both. Three wrong PINs open a recovery flow with two paths: an online request posted to a
 * server from a worker thread, or a support path that collects a debug log and hands it to a mail
 * app. Background work reports back only through the what codes of messageHandler, and the shared
 * AppSettings flags record when this screen is visible.
 */
package com.seltavio.periodtracker;

import android.Manifest;
import android.app.ProgressDialog;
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.ads.fullscreen.MainFullScreenAd;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.FeedbackMailBuilder;
import com.seltavio.periodtracker.util.FingerprintHelper;
import com.seltavio.periodtracker.util.StoragePermissions;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.setting.BasePinActivity;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PinActivity extends BasePinActivity {

	/**
	 * Set by requestPasswordEmail and never cleared. Once it is true, showSendEmailDialog adds the
	 * contact-support button, so support is offered only after at least one online attempt in this
	 * activity instance.
	 */
	private boolean emailRequested = false;
	/**
	 * Shared by both recovery paths, so only the dialog started last is the one that
	 * messageHandler or sendPasswordEmail later dismisses.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Counts every onPinEntered call, correct or not, and is never reset. From the third wrong
	 * entry on, each further miss reopens the recovery dialog; for example, entries four and five
	 * each show it again.
	 */
	private int wrongPinCount;
	// 2: debug log ready, 3: toggle keyboard, 4: password email result
	private Handler messageHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// msg.obj carries the path produced by FeedbackHelper.collectDebugLog, which
				// becomes the attachment of the support mail.
				sendPasswordEmail(msg.obj.toString());
				break;
			case 3:
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case 4:
				try {
					if (progressDialog != null) {
						// The result dialog appears only if the progress dialog is still up. If
						// ProgressDialog.show failed in requestPasswordEmail, or the dialog was
						// already dismissed, the outcome is dropped without any message to the
						// user.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
							// arg1 is 1 on every failure path of requestPasswordEmail and is 0
							// only when the server confirmed success.
							if (msg.arg1 == 1) {
								EventLogger.logEvent(PinActivity.this,
										screenName, "找回密码邮件结果统计-失败");
								showRetrieveFailedDialog();
							} else {
								EventLogger.logEvent(PinActivity.this,
										screenName, "找回密码邮件结果统计-成功");
								showRetrieveSuccessDialog();
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}

		}
	};

	private User user;
	private Intent mainIntent;

	/**
	 * Called once from readIntentExtras. unlockAndFinish relies on mainIntent being non-null
	 * whenever the screen was not raised from the background.
	 */
	private void prepareMainIntent() {
		mainIntent = new Intent(this, MainActivity.class);
		mainIntent.putExtra("showRate", true);
		mainIntent.putExtra("open_app", true);

		Intent currentIntent = getIntent();
		// go_sign_in is forwarded as an int with default 0, so a missing extra reaches
		// MainActivity as 0 rather than being absent.
		mainIntent.putExtra("go_sign_in",
				currentIntent.getIntExtra("go_sign_in", 0));
		if (currentIntent.getBooleanExtra("notification", false)) {
			mainIntent.putExtra("notification", true);
			// The notification type is copied only when the notification flag was set; otherwise
			// neither notification extra is added.
			int type = currentIntent.getIntExtra("notification_type", 0);
			mainIntent.putExtra("notification_type", type);

		}
	}

	private void showRetrieveFailedDialog() {
		try {
			androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.find_password));
			builder.setMessage(getString(R.string.retrieve_password_failed));
			// Retrying calls requestPasswordEmail again, which shows a new progress dialog and
			// starts another worker thread.
			builder.setPositiveButton(getString(R.string.send_email_again),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							requestPasswordEmail();
						}
					});
			builder.setNegativeButton(getString(R.string.contact_support),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							dialogInterface.dismiss();
							showContactUsDialog();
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
			// The user's email is wrapped in red underlined HTML and substituted into the string
			// resource. Newlines are turned into br tags because Html.fromHtml collapses plain
			// line breaks.
			builder.setMessage(Html.fromHtml(
					getString(
							R.string.retrieve_password_success_tip,
							"<font color=\"red\"><u>" + user.getEmail()
									+ "</u></font>").replace("\n", "<br>")));
			builder.setPositiveButton(getString(R.string.ok), null);
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showSendEmailDialog() {
		try {
			androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.find_password));
			builder.setMessage(Html.fromHtml(getString(R.string.send_email_tip,
					"<font color=\"red\"><u>" + user.getEmail()
							+ "</u></font>").replace("\n", "<br>")));
			builder.setPositiveButton(getString(R.string.online_password_retrieve),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							requestPasswordEmail();
						}
					});
			if (emailRequested) {
				builder.setNegativeButton(getString(R.string.contact_support),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialogInterface, int i) {
								showContactUsDialog();
								dialogInterface.dismiss();
							}
						});
			}
			builder.create().show();
			EventLogger.logEvent(this, screenName, "弹出查找密码对话框");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void unlockAndFinish() {
		// fromBackground comes from BasePinActivity. In that case this screen sits over an
		// existing task, so finishing alone reveals it, while a fresh launch must start
		// MainActivity first.
		if (fromBackground) {
			EventLogger.logEvent(this, "pin_fromBg", "sucess");
		} else {
			startActivity(mainIntent);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pin);
		// Set after the layout is inflated and before the base setup calls below run.
		pinStyle = 1;

		// The full-screen ad is requested every time this screen is created, and the listener runs
		// whether or not the ad actually displays.
		MainFullScreenAd.getInstance().showAd(PinActivity.this, new com.zjsoft.baseadlib.ads.fullscreen.FullScreenAd.OnShowListener() {
			@Override
			public void onShowResult(boolean success) {
				if (success) {
					AppSettings.getInstance().fullScreenAdShowing = false;
					// On a successful show, the showing flag is cleared and the start of today,
					// not the exact time, is stored as the last show time.
					GlobalPrefs.setKeyLastShowTime(PinActivity.this, PeriodPrefs.DateUtils.getDayStart(System.currentTimeMillis()));
				}
				EventLogger.logEvent(PinActivity.this, "广告统计",
						success? "首页全屏广告-显示-成功" : "首页全屏广告-显示-失败");
			}
		});

		// Must run before setupViews, setupKeypad and the debug toast, because it loads user and
		// builds mainIntent.
		readIntentExtras();

		setupViews();

		setupKeypad();

		if (GlobalPrefs.isDebugMode(this)) {
			ToastHelper.showToast(new WeakReference<Context>(this),
					user.getPassword());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Both storage permissions are requested together with code 0, but only the
		// write-permission entry decides the outcome, so the read result has no effect here.
		for (int i = 0; i < permissions.length; i++) {
			String permission = permissions[i];
			int result = grantResults[i];


			if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				if (requestCode == 0) {
					if (result == PackageManager.PERMISSION_GRANTED) {
						EventLogger.logEvent(this, "要读写权限-PIN页面-找回密码", "成功");
						// When access is granted, this follows the same log-collection path as the
						// contact-us button, ending in a code-2 message to messageHandler.
						progressDialog = ProgressDialog.show(this, null,
								getString(R.string.loading));
						progressDialog.setCancelable(false);
						FeedbackHelper.collectDebugLog(this, messageHandler, 2);
					} else {
						// When access is denied, the explanation dialog's button rechecks the
						// permission, and its retry callback requests again with code 0, so this
						// method runs again with the new result.
						StoragePermissions.showPermissionDeniedDialog(
								this, "要读写权限", getString(R.string.storage_permission_explained_text),
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										StoragePermissions.checkStoragePermission(
												PinActivity.this, new OnClickListener() {

													@Override
													public void onClick(View v) {
														EventLogger.logEvent(PinActivity.this, "要读写权限-PIN页面-找回密码", "retry");
														androidx.core.app.ActivityCompat.requestPermissions(PinActivity.this, new String[] {
																		Manifest.permission.READ_EXTERNAL_STORAGE,
																		Manifest.permission.WRITE_EXTERNAL_STORAGE
																},
																0);
													}
												}, true);
									}
								}, null);
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so fingerprint authentication restarts when the screen comes back
		// to the front, while PIN entry stays available the whole time.
		if (FingerprintHelper.isAvailable(this) && PeriodPrefs.isFingerprintEnabled(this)) {
			FingerprintHelper.authenticate(this, new FingerprintHelper.FingerprintCallback() {
				@Override
				public void onStart() {
					showFingerprintDialog();
				}

				@Override
				public void onError(int errorCode, CharSequence errString) {
					// On this error callback, only the fingerprint dialog is closed, leaving the
					// user on the PIN keypad.
					EventLogger.logEvent(PinActivity.this, "指纹解锁", "错误过多");
					try {
						if (fingerprintDialog != null) {
							if (fingerprintDialog.isShowing()) {
								fingerprintDialog.dismiss();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailed() {
					EventLogger.logEvent(PinActivity.this, "指纹解锁", "错误");
					// A single failed match only shakes the dialog and changes its text;
					// authentication is not restarted from here.
					shakeView(fingerprintAnimation);
					fingerprintText.setText(getString(R.string.retry));
					shakeView(fingerprintText);
				}

				@Override
				public void onSucceeded(androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult authenticationResult) {
					EventLogger.logEvent(PinActivity.this, screenName, "fingerprint unlock");
					unlockAndFinish();
				}
			});
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Shared flag that other code can read to know the lock screen is in front. It is set in
		// onStart and cleared in onStop, so it spans the visible period.
		AppSettings.getInstance().pinScreenVisible = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppSettings.getInstance().pinScreenVisible = false;
	}

	private void showContactUsDialog() {
		try {
			androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.find_password));
			builder.setMessage(getString(R.string.contact_us_tip));
			builder.setPositiveButton(getString(R.string.contact_us),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface,
											int i) {
							// If checkStoragePermission returns true, access is already held and
							// collection starts at once. Otherwise its callback requests both
							// permissions with code 0, and onRequestPermissionsResult continues
							// the flow.
							if (StoragePermissions.checkStoragePermission(PinActivity.this,
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											androidx.core.app.ActivityCompat.requestPermissions(PinActivity.this, new String[] {
															Manifest.permission.READ_EXTERNAL_STORAGE,
															Manifest.permission.WRITE_EXTERNAL_STORAGE
													},
													0);
										}
									}, true)) {
								progressDialog = ProgressDialog.show(
										PinActivity.this, null,
										getString(R.string.loading));
								progressDialog.setCancelable(false);
								FeedbackHelper.collectDebugLog(PinActivity.this,
										messageHandler, 2);
							}
						}
					});
			// The negative button leads back to the online path, so the user can move between the
			// two recovery dialogs.
			builder.setNegativeButton(getString(R.string.online_password_retrieve),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							showSendEmailDialog();
						}
					});
			builder.create().show();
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
		screenName = "input_pin";
	}

	@Override
	public void goBack() {
		// When the screen was raised from the background, cancelling sends the user to the home
		// screen instead of exposing the locked task, then finishes.
		if (fromBackground) {
			EventLogger.logEvent(this, "pin_fromBg", "cancle");
			try {
				AppUtils.goHome(this);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			finish();
		}

	}

	@Override
	public void setupViews() {
		super.setupViews();
	}

	@Override
	public void onPinEntered() {
		wrongPinCount++;
		// user is normally loaded in readIntentExtras; this reload only runs if that load left it
		// null.
		if (user == null) {
			user = PeriodPrefs.periodStore.loadUser(this,
					PeriodPrefs.getUid(this));
		}
		// enteredPin is filled by the base keypad, and the match is exact string equality against
		// the stored password.
		if (user.getPassword().equals(enteredPin)) {
			EventLogger.logEvent(this, screenName, "pin unlock");
			unlockAndFinish();
		} else {
			ToastHelper.showToast(new WeakReference<Context>(this),
					getString(R.string.password_wrong), "显示toast/密码输入页/密码错误");
			// 如果密码错误达到3次，弹出查找密码对话框
			if (wrongPinCount >= 3) {
				try {
					showSendEmailDialog();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// Clearing the text and the count and then redrawing the dots lets the user start a
			// fresh PIN straight away.
			enteredPin = "";
			pinCount = 0;
			updatePinIcons();

			CrashReporter.getInstance().appendToLog(this, "PIN码错误");
		}
	}

	@Override
	public void readIntentExtras() {
		super.readIntentExtras();

		user = PeriodPrefs.periodStore
				.loadUser(this, PeriodPrefs.getUid(this));

		prepareMainIntent();

		if (fromBackground) {
			EventLogger.logEvent(this, "pin_fromBg", "show");
		}
	}

	@Override
	public void setupKeypad() {
		super.setupKeypad();
		cancelKey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The partial entry is wiped before leaving, so no digits remain if this activity
				// is shown again.
				enteredPin = "";
				pinCount = 0;
				updatePinIcons();
				goBack();
			}
		});
	}

	/**
	 * The outcome always arrives at messageHandler as a what=4 message, with arg1 set to 1 for
	 * failure or 0 for success.
	 */
	public void requestPasswordEmail() {
		emailRequested = true;
		try {
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.sending));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Network I/O runs off the main thread, and results reach the UI only through
		// messageHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// One Message is obtained up front, and exactly one branch below sends it.
				Message msg = Message.obtain();
				HttpURLConnection conn;
				try {
					EventLogger.logEvent(PinActivity.this, screenName, "发送找回密码邮件");
					URL url = new URL(
							"https://dev2.appvendor.example/forgot_fg.php");
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoOutput(true);
					conn.setDoInput(true);
					// Connecting and reading are each capped at 10 seconds. A timeout raises an
					// IOException, which the catch below reports as failure.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");

					conn.setRequestProperty("Charset", "utf-8");

					OutputStream os = conn.getOutputStream();

					String data = FeedbackMailBuilder.buildPasswordEmailData(
							PinActivity.this, user);

					// If the form body can't be built, failure is reported before anything is
					// written, and the output stream opened above is left unused.
					if (data == null) {
						msg.what = 4;
						msg.arg1 = 1;
						messageHandler.sendMessage(msg);
						return;
					}

					os.write(data.getBytes());
					os.flush();
					os.close();

					// Success needs both HTTP 200 and a body that trims to exactly success. For
					// example, success followed by a newline passes, while OK or an HTML error
					// page counts as failure.
					if (200 == conn.getResponseCode()) {
						InputStreamReader is = new InputStreamReader(
								conn.getInputStream());
						int len = 0;
						char[] buffer = new char[1024];
						StringBuffer sb = new StringBuffer();

						while ((len = is.read(buffer)) != -1) {
							sb.append(buffer, 0, len);

						}
						is.close();

						if (sb.toString().trim().equals("success")) {
							msg.what = 4;
							msg.arg1 = 0;
							messageHandler.sendMessage(msg);
						} else {
							msg.what = 4;
							msg.arg1 = 1;
							messageHandler.sendMessage(msg);
						}


					} else {
						msg.what = 4;
						msg.arg1 = 1;
						messageHandler.sendMessage(msg);
					}

					conn.disconnect();
				} catch (MalformedURLException e) {
					e.printStackTrace();

					msg.what = 4;
					msg.arg1 = 1;
					messageHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();

					msg.what = 4;
					msg.arg1 = 1;
					messageHandler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * zipFilePath is the log path delivered through message code 2.
	 */
	private void sendPasswordEmail(String zipFilePath) {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
		}
		try {
			Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			intent.setType("application/octet-stream");
			intent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "support@appvendor.example" });
			intent.putExtra(
					Intent.EXTRA_SUBJECT,
					getString(R.string.forget_password_email_title));

			ArrayList<Uri> uris = BackupUtils2.getFileUris(this, zipFilePath);

			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

			intent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.find_passwrod_email_text));
			// On N and later, the receiving app is granted read access to the attached URIs.
			// setFlags replaces any earlier flags rather than adding to them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			// When AppUtils.isGmailInstalled is true, the intent is pinned to that package so no
			// chooser appears; otherwise the system picks a handler.
			if (AppUtils.isGmailInstalled(this)) {
				intent.setPackage("com.google.android.gm");
			}
			// Any failure here, such as no app able to handle the intent, is caught and only
			// printed.
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
