package com.seltavio.periodtracker;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import java.awt.Color;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.BaseFont;
import com.seltavio.periodtracker.adapter.SettingAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.StoragePermissions;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.StorageUtils;
import com.seltavio.periodtracker.iap.v11.custom.BasePremiumActivity;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.msg.Msg;
import com.seltavio.periodtracker.msg.MsgStore;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The More screen: a settings list with a header and a version footer, avatar loading from
 * Firebase, PDF font selection, and the backup and restore error dialogs.
 */
public class MoreActivity extends BasePremiumActivity implements AdapterView.OnItemClickListener {

	protected ListView listView;
	protected SettingAdapter adapter;
	protected ArrayList<com.seltavio.periodtracker.model.PeriodSettings> items;
	private View contentView;

	private User user;
	private ArrayList<Msg> messages;
	private int fileCount;

	ProgressDialog progressDialog;

	com.seltavio.periodtracker.googledrive.DriveSignIn driveHelper;

	/**
	 * Does nothing when there is no dialog or it is already hidden. Any exception from dismiss is
	 * printed and swallowed.
	 */
	final void dismissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initData(){
		messages = MsgStore.getActiveMsgs(this);
		invalidateOptionsMenu();
		driveHelper = new com.seltavio.periodtracker.googledrive.DriveSignIn(this);
		user = PeriodPrefs.periodStore.getUser(this, PeriodPrefs.getUid(this));
		if(user == null){
			// A false result triggers exactly one more attempt. The second result is not checked,
			// and uid 0 is selected and reread either way.
			if(!PeriodPrefs.noteStore.initDefaultUser(this, PeriodPrefs.periodStore)){
				PeriodPrefs.noteStore.initDefaultUser(this, PeriodPrefs.periodStore);
			}
			PeriodPrefs.setUid(this, 0);
			user = PeriodPrefs.periodStore.getUser(this, PeriodPrefs.getUid(this));
		}

		items = new ArrayList<com.seltavio.periodtracker.model.PeriodSettings>();

		// The adapter is bound to this list, which starts empty.
		adapter = new SettingAdapter(this, items);

		// A photo is fetched from the signed-in Firebase account only when no avatar is stored and
		// the account has a photo URL.
		if (user.getAvatar().equals("")) {
			FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
			if (firebaseUser != null ) {
				if (firebaseUser.getPhotoUrl() != null) {
					Uri photoUrl = firebaseUser.getPhotoUrl();
					loadAvatar(photoUrl.toString());
				}
			}
		}
	}

	@Override
	public void setPageName() {
		pageName = "More界面";
	}

	/**
	 * initView must run first. Headers and footers are added there, and older Android versions
	 * reject addHeaderView after setAdapter.
	 */
	public void setupListView(){
		this.setTitle(R.string.more);
		refreshSyncView();

		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * 恢复系统错误
	 */
	private void showRestoreSystemErrorDialog(final int errorCode){
		try {
			EventLogger.logEvent(this, "恢复错误提示", "文件系统损坏");

			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.restart_phone_tip) + header + body));
			builder.setPositiveButton(getString(R.string.restart_phone), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(getString(R.string.send_us_log), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 发送错误日志给我们
					progressDialog = ProgressDialog.show(MoreActivity.this, null, getString(R.string.loading));
					// The progress dialog cannot be cancelled, so it stays up until dismissed in
					// code.
					progressDialog.setCancelable(false);
					FeedbackHelper.collectDebugLog(MoreActivity.this, messageHandler, 8);
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 恢复空间错误
	 */
	private void showRestoreNoSpaceDialog(final int errorCode){
		try {
			EventLogger.logEvent(this, "恢复错误提示", "空间不足");

			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			StorageUtils su = new StorageUtils();
			Float availableSpace;
			// Free space is read from external storage when it is mounted, otherwise from the app
			// cache directory.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				availableSpace = su.getFreeSpaceAt(Environment.getExternalStorageDirectory().getPath());
			} else {
				availableSpace = su.getFreeSpaceAt(getCacheDir().getAbsolutePath());
			}

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml((getString(R.string.restore_no_space_error,
					String.valueOf(availableSpace), "6") + header + body).replace("\n", "<br>")));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 恢复只读错误
	 */
	private void showRestoreReadOnlyDialog(final int errorCode){
		try {
			EventLogger.logEvent(this, "恢复错误提示", "文件只读");

			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.restore_read_only_error) + header + body));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView(){
		// Set before super.initView() so the value is already in place when it runs.
		pageStyle = 1;
		super.initView();
		listView = (ListView) findViewById(R.id.setting_list);

		//添加设置界面的header
		contentView = LayoutInflater.from(this).inflate(R.layout.layout_more_header, null);

		if (contentView != null){
			// The header is selectable (true), while the footer below is added as not selectable
			// (false).
			listView.addHeaderView(contentView, null, true);
		}

		//添加Footer
		try {
			String versionCode="";
			String gitBranch="";
			Properties properties = new Properties();
			InputStream assetsInputStream = null;
			try {
				// A missing or unreadable config.properties leaves version and status empty. The
				// footer then reads "version 1.0.0  " with nothing after it.
				assetsInputStream = getAssets().open("config.properties");
				properties.load(assetsInputStream);
			} catch (IOException e) {
				//IO通道有异常
			}
			if (properties.containsKey("version")) {
				versionCode = properties.getProperty("version");
			}
			if(properties.containsKey("status")){
				gitBranch = properties.getProperty("status");
			}

			View promoteView = LayoutInflater.from(this).inflate(R.layout.item_setting_promote, null);
			TextView hiddenCount = promoteView.findViewById(R.id.version);
			String version = "version 1.0.0";
			// Values are appended directly, so version "5" and status "main" give "version 1.0.05
			// main".
			hiddenCount.setText(version + versionCode + "  " + gitBranch);
			hiddenCount.setTextColor(ThemeResources.getPrimaryColor(this));
			listView.addFooterView(promoteView, null, false);
		} catch (Exception e) {
		}
	}

	private void loadAvatar(String photoUrl) {
		try {
			FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
			UserInfo profile = firebaseUser.getProviderData().get(0);

			// Facebook photo URLs get "?type=normal". Other URLs ending in "/picture" get a size
			// query, so ".../picture" becomes ".../picture?height=200&width=200". Any exception
			// here leaves the URL exactly as passed in.
			if ("facebook.com".equals(firebaseUser.getProviderId())) {
				photoUrl = photoUrl + "?type=normal";
			}else if(photoUrl.endsWith("/picture")){
				photoUrl = photoUrl + "?height=200&width=200";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String url = photoUrl;

		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					URL myFileUrl = new URL(url);
					conn = (HttpURLConnection) myFileUrl.openConnection();
					// The fetch runs off the UI thread with a 10 s connect and 30 s read timeout.
					// Only an HTTP 200 response is decoded and saved.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					int rsp = conn.getResponseCode();
					if(rsp == HttpURLConnection.HTTP_OK){
						is = conn.getInputStream();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						saveAvatar(bitmap);
					}
					conn.disconnect();
					Log.e("firebase", "" + url);
				}catch(Throwable e){
					e.printStackTrace();
				}finally{
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// This runs in finally, so the sync view is refreshed on the UI thread whether
					// the download succeeded, returned another status, or threw.
					runOnUiThread(new Runnable() {
						public void run() {
							refreshSyncView();
						}
					});
				}
			}
		}).start();
	}

	private void updateProgressMessage(String progressMessage) {
		StringBuffer message = new StringBuffer();
		message.append(fileCount);
		if (fileCount > 1) {
			message.append(" files");
		} else{
			message.append(" file");
		}
		message.append(" found\n");

		// Only the last 20 characters of a long message are kept, behind "...". With fileCount 3
		// and a 25-character path, this shows "3 files found\n..." plus the path's last 20
		// characters. A count of 0 or 1 reads "file". The message must not be null, and
		// progressDialog must already exist.
		if (progressMessage.length() > 20){
			message.append("...").append(progressMessage.substring(progressMessage.length() - 20));
		} else {
			message.append(progressMessage);
		}

		progressDialog.setMessage(message.toString());
	}

	/**
	 * 备份只读错误
	 * @param errorCode 错误码
	 */
	private void showBackupReadOnlyDialog(final int errorCode, final int locateType){
		try {
			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.read_onlt_tip) + header + body));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					EventLogger.logEvent(MoreActivity.this, pageName, "Local-backup-本地备份_默认文件夹");
					// Confirming retries the local backup in the default backup folder, keeping
					// the caller's locateType.
					runLocalBackup(BackupUtils2.getBackupDir(MoreActivity.this), locateType);
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	private Font createPdfFont(String language, float size, int style, int c, boolean isHeaderFooter){
		Font font;
		// Header and footer text always uses createFont, whatever the language. Otherwise language
		// must not be null.
		if(isHeaderFooter){
			font = createFont(size, style, c);
		}else {
			try {
				if (language.equals("ko")) {
					BaseFont bf
							= BaseFont.createFont(
							"assets/fonts/nanumgothic.ttf", BaseFont.IDENTITY_H, false);
					font = new Font(bf, size, style, new Color(c));
				} else if (language.equals("th")) {
					BaseFont bf
							= BaseFont.createFont(
							"assets/fonts/notosansthai.ttf", BaseFont.IDENTITY_H, false);
					font = new Font(bf, size, style, new Color(c));
				} else if (language.equals("zh") || language.equals("ja"))
				{
					BaseFont bf
							= BaseFont.createFont(
							"STSong-Light", "UniGB-UCS2-H", false);
					font = new Font(bf, size, style, new Color(c));
				}else if(language.equals("ar") || language.equals("fa") || language.equals("ur")){
					BaseFont bf
							= BaseFont.createFont(
							"assets/fonts/notonaskharabic.ttf", BaseFont.IDENTITY_H, false);
					font = new Font(bf, size, style, new Color(c));
				} else if(language.equals("pl") || language.equals("cs")
						|| language.equals("hr")){
					// Polish, Czech and Croatian use freesans with Cp1250 and embedding on. The
					// other bundled fonts use IDENTITY_H with embedding off.
					font = FontFactory.getFont(
							"assets/fonts/freesans.ttf", "Cp1250", true, size, style, new Color(c));
				} else if(language.equals("bg") || language.equals("mk")
						|| language.equals("ru") || language.equals("uk") || language.equals("sr")
						|| language.equals("el")
						|| language.equals("hi")
						|| language.equals("iw")){
					BaseFont bf
							= BaseFont.createFont(
							"assets/fonts/freesans.ttf", BaseFont.IDENTITY_H, false);
					font = new Font(bf, size, style, new Color(c));
				}
				else {
					font = createFont(size, style, c);
				}

			}catch (Exception e){
				e.printStackTrace();
				EventLogger.logEvent(this, "PDF", "字体异常-" + language);
				font = createFont(size, style, c);
			}
		}
		return font;
	}

	/**
	 * 备份未知错误
	 */
	private void showBackupUnknownErrorDialog(final int errorCode){
		try {
			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.unknown_error_backup_tip) + header + body));
			builder.setPositiveButton(getString(R.string.send_us_log), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(StoragePermissions.checkStoragePermission(MoreActivity.this,
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									androidx.core.app.ActivityCompat
											.requestPermissions(MoreActivity.this, new String[] {
													"android.permission.READ_EXTERNAL_STORAGE",
													"android.permission.WRITE_EXTERNAL_STORAGE"
											}, 3);
								}
							}, false)) {
						progressDialog = ProgressDialog.show(MoreActivity.this, null, getString(R.string.loading));
						progressDialog.setCancelable(false);
						FeedbackHelper.collectDebugLog(MoreActivity.this, messageHandler, 8);
					}
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	private void showFormatErrorDialog(final int errorCode){
		try {
			EventLogger.logEvent(this, "恢复错误提示", "格式错误");

			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			// The dialog shows errorCode plus 2000, while the event log and crash log get the raw
			// value, so 5 is shown to the user as 2005 but logged as 5.
			String body = "<font color='red'>" + (errorCode + 2000) + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.wrong_file_type_tip, getString(R.string.app_name)) + header + body));
			builder.setPositiveButton(getString(R.string.ok), null);
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 备份空间错误
	 */
	private void showBackupNoSpaceDialog(final int errorCode){
		try {
			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			StorageUtils su = new StorageUtils();
			Float availableSpace;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				availableSpace = su.getFreeSpaceAt(Environment.getExternalStorageDirectory().getPath());
			} else {
				availableSpace = su.getFreeSpaceAt(getCacheDir().getAbsolutePath());
			}

			String header = "<br>" + getString(R.string.error_code) + " : ";
			String body = "<font color='red'>" + errorCode + "</font>";
			builder.setMessage(Html.fromHtml((getString(R.string.no_space_error,
					String.valueOf(availableSpace), "6") + header + body).replace("\n", "<br>")));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 未知错误
	 * @param errorCode 错误码
	 */
	private void showRestoreUnknownErrorDialog(final int errorCode){
		try {
			EventLogger.logEvent(this, "恢复错误提示", "未知错误");

			androidx.appcompat.app.AlertDialog.Builder builder
					= new ThemedAlertDialog2.ThemedBuilder(this);
			builder.setTitle(getString(R.string.tip));

			String header = "<br>" + getString(R.string.error_code) + " : ";
			// The shown code is offset by 2000 as in the format error dialog; the two logging
			// calls below still record the unshifted errorCode.
			String body = "<font color='red'>" + (errorCode + 2000) + "</font>";
			builder.setMessage(Html.fromHtml(getString(R.string.unknown_error_restore_tip) + header + body));
			builder.setPositiveButton(getString(R.string.send_us_log), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Log collection starts only when the storage permission check returns true.
					// The dialog is dismissed in either case.
					if(StoragePermissions.checkStoragePermission(MoreActivity.this,
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									androidx.core.app.ActivityCompat
											.requestPermissions(MoreActivity.this, new String[] {
													"android.permission.READ_EXTERNAL_STORAGE",
													"android.permission.WRITE_EXTERNAL_STORAGE"
											}, 3);
								}
							}, false)) {
						progressDialog = ProgressDialog.show(MoreActivity.this, null, getString(R.string.loading));
						progressDialog.setCancelable(false);
						FeedbackHelper.collectDebugLog(MoreActivity.this, messageHandler, 8);
					}
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(getString(R.string.retry), null);
			builder.create();
			builder.show();
			EventLogger.logEvent(this, "ErrorCode", String.valueOf(errorCode));
			CrashReporter.getInstance().appendToLog(this, errorCode + "");
		}catch (WindowManager.BadTokenException e){
			e.printStackTrace();
		}
	}

}
