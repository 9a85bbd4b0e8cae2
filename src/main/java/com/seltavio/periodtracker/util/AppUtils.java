/*
 * Collects package-manager queries, launcher helpers and a full data reset for the app. The query
 * helpers turn lookup failures into false or an empty string instead of throwing. resetApp deletes
 * stored periods, notes and backup files and clears every preference store it names while carrying
 * over two global values. It then reloads and refreshes the derived caches and finishes the
 * calling activity with RESULT_OK.
 */
package com.seltavio.periodtracker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.notification.FcmDataStore;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.notification.PillReminder;

import java.io.File;
import java.util.List;

import app.ads.config.AdDisplayUtils;

public class AppUtils {

	/**
	 * Any exception or error from the lookup leaves packageInfo null and returns false; both
	 * outcomes are written to the error log with the package name.
	 */
	public static boolean isPackageInstalled(Context context, String packagename) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packagename,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (Exception | Error e) {
		}
		if (packageInfo == null) {
			Log.e("AppUtils", "No:" + packagename);
			return false;
		} else {
			Log.e("AppUtils", "Have:" + packagename);
			return true;
		}
	}

	/**
	 * 获取默认的launcher包名
	 *
	 * @param context
	 * @return 默认的launcher包名
	 */
	public static String getHomePackageName(Context context) {
		String packageName = "";
		try {
			// 获取默认设置
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(
					intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			// If no activity resolves, resolveInfo is null and the resulting exception is caught,
			// giving an empty string.
			packageName = resolveInfo.activityInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
			packageName = "";
		}
		return packageName;
	}

	/**
	 * 运行launcher程序
	 *
	 * @param context
	 */
	public static void goHome(Context context) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(intent);
	}

	public static boolean isGmailInstalled(Context context) {
		return isPackageInstalled(context, "com.google.android.gm");
	}

	public static boolean isSmallScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Height in physical pixels, so the result depends on the current orientation; exactly 854
		// counts as small.
		return (dm.heightPixels <= 854);
	}

	public static boolean isDebuggable(Context context) {
		PackageManager manager = context.getPackageManager();

		try {
			ApplicationInfo appinfo = manager.getApplicationInfo(context.getPackageName(), 0);
			return ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean canHandleIntent(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// False when no activity matches, so callers can check before startActivity and avoid
		// ActivityNotFoundException.
		return (list != null && list.size() > 0);
	}

	public static void resetApp(Activity context) {
		PeriodPrefs.periodStore.deleteAllPeriods(context);
		PeriodPrefs.periodStore.deleteAllNotes(context);
		// Notes are reloaded right after deletion so the in-memory notes match the emptied store.
		PeriodPrefs.reloadNotes(context);

		File backup = new File(BackupUtils2.getBackupDir(context));
		BackupUtils2.deleteFiles(backup);
		File autoBackup = new File(BackupUtils2.getAutoBackupDir(context));
		BackupUtils2.deleteFiles(autoBackup);
		// Deletes the path read from the backup index as well as the two backup directories.
		File backupIndex = new File(BackupUtils2.readBackupIndex(context));
		BackupUtils2.deleteFiles(backupIndex);

		// Debug mode and the backup tip count are read before the preferences are cleared and
		// written back afterwards, so these two values survive the reset.
		boolean isDebugMode = GlobalPrefs.isDebugMode(context);
		int backupTip = GlobalPrefs.getBackupTipCount(context);
		// clear local store
		PeriodPrefs.getPrefs(context).edit().clear().apply();
		GlobalPrefs.getGlobalPrefs(context).edit().clear().apply();
		AdDisplayUtils.getPreferences(context).edit().clear().apply();
		AutoCheckManager.getInstance().getPrefs(context).edit().clear().apply();
		FcmDataStore.getInstance().getPrefs(context).edit().clear().apply();
		PeriodCacheManager.getInstance().getCachePrefs(context).edit().clear().apply();

		// Reloaded after the periods are deleted and the preferences cleared, so it reads the
		// reset state.
		PeriodPrefs.reloadPeriods(context);

		GlobalPrefs.setDebugMode(context, isDebugMode);
		GlobalPrefs.setBackupTipCount(context, backupTip);

		// AppSettings is reset only outside debug mode; in debug mode its current values stay.
		if (!isDebugMode) {
			AppSettings.reset();
		}

		// Requests a refresh and forces both caches to rebuild by passing true, so they are
		// recomputed from the reset data.
		AppSettings.getInstance().needRefresh = true;
		PeriodPrefs.ensurePeriodsLoaded(context);
		PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
		PillReminder.getInstance().refreshPillCache(context, true);

		CrashReporter.getInstance().appendToLog(context, "Reset App");

		// The caller receives RESULT_OK when this activity finishes, which lets it learn that a
		// reset took place.
		context.setResult(Activity.RESULT_OK);
		context.finish();

	}

}
