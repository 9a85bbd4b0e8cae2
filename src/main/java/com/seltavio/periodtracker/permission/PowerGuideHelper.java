/*
 * Decides whether to steer the user toward battery-optimization or permission settings, and starts
 * the matching screen. showPowerGuide tries the battery test first and the permission test second.
 * Both tests match the device maker, the exact OS release string and the home launcher package
 * against a JSON rule list. The battery test returns false as soon as the app is exempt from
 * battery optimization. Rule lists come from remote config through AdConfig when that value is
 * non-empty and parses; otherwise built-in defaults are used. hasSpecialPermission separately
 * reports whether any reminder or pill feature is in use.
 */
package com.seltavio.periodtracker.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import app.analytics.EventLogger;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.setting.BatteryGuideActivity;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PowerGuideHelper {

	/**
	 * Returns which guide was shown: 0 none, 1 the system exemption request, 2 the in-app battery
	 * guide screen, 3 the permission guide screen. Battery guidance takes precedence, so the
	 * permission guide appears only when no battery rule matches. Only a guide type of exactly "A"
	 * picks the system request; any other value, or an empty one, opens the in-app screen.
	 */
	public static int showPowerGuide(Activity activity, String source) {
		if (PowerGuideHelper.isBatteryGuideNeeded(activity)) {
			String guideType = AdConfig.getReminderBatteryGuideType(activity);
			boolean needGuide = !TextUtils.isEmpty(guideType) && guideType.equals("A");
			if (needGuide) {
				PowerGuideHelper.requestIgnoreBatteryOptimization(activity);
				// The event label records the outcome and the caller; for example, source "home"
				// logs "show-1-home".
				EventLogger.logSelectContent(activity, "电池引导", "show-1-" + source);
				return 1;
			} else {
				Intent intent = new Intent(activity, BatteryGuideActivity.class);
				activity.startActivity(intent);
				EventLogger.logSelectContent(activity, "电池引导", "show-2-" + source);
				return 2;
			}
		} else if (PowerGuideHelper.isPermissionGuideNeeded(activity)) {
			Intent intent = new Intent(activity, PermissionGuideActivity.class);
			activity.startActivity(intent);
			return 3;
		}
		return 0;
	}

	public static boolean isIgnoringBatteryOptimizations2(Activity activity) {
		try {
			// PowerManager.isIgnoringBatteryOptimizations exists only from API 23, so older
			// releases report false, and so does any thrown error.
			if (Build.VERSION.SDK_INT > 22) {
				PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
				boolean isIgnoring = pm.isIgnoringBatteryOptimizations(activity.getPackageName());
				return isIgnoring;
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		return false;
	}

	public static boolean needsAnyGuide(Activity activity) {
		return isBatteryGuideNeeded(activity) || isPermissionGuideNeeded(activity);
	}

	/**
	 * Rule format: an array of objects, each with a manufacturer name and a configs array. Each
	 * config holds an os array of exact release strings and an optional app array of launcher
	 * packages.
	 */
	private static boolean isBatteryGuideNeeded(Activity activity) {
		// 电池优化已放开，返回false
		if (isIgnoringBatteryOptimizations2(activity)) {
			return false;
		}
		// Starts from the built-in rules. A non-empty remote string replaces them entirely, and a
		// parse failure leaves the built-in rules in place.
		JSONArray launcherObj = getDefaultLauncherConfigs();
		String json = AdConfig.getReminderBatteryGuide(activity);
		try {
			if (!TextUtils.isEmpty(json)) {
				launcherObj = new JSONArray(json);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		boolean target = false;
		String app = AppUtils.getHomePackageName(activity);
		// Rules are scanned in order and the first matching config returns true. An exception
		// inside one manufacturer entry is logged, and the scan moves on to the next entry.
		for (int i = 0; i < launcherObj.length(); ++i) {
			try {
				JSONObject manufacturerObj = launcherObj.getJSONObject(i);
				// 比较manufacturer
				if (!TextUtils.isEmpty(manufacturerObj.optString("manufacturer"))
						&& (Build.MANUFACTURER.equalsIgnoreCase(manufacturerObj.optString("manufacturer")))) {
					JSONArray configsArr = manufacturerObj.optJSONArray("configs");
					if (configsArr != null) {
						for (int m = 0; m < configsArr.length(); ++m) {
							JSONObject configObj = configsArr.optJSONObject(m);
							if (configObj != null) {
								// 比较os version
								JSONArray expOsVersions = configObj.optJSONArray("os");
								// Reset for each config so an earlier config's result cannot carry
								// over; a config without an os array can never match.
								target = false;
								if (expOsVersions != null) {
									for (int k = 0; k < expOsVersions.length(); ++k) {
										if (expOsVersions.optString(k).equals(Build.VERSION.RELEASE)) {
											target = true;
											break;
										}
									}
								}
								// 比较app packgae
								JSONArray expApps = configObj.optJSONArray("app");
								// The launcher test only narrows a release match, so a missing app
								// array lets the release match stand alone. Example: release "10"
								// with the home package listed in app gives true; the same release
								// with an unlisted home package gives false.
								if (target && expApps != null) {
									target = false;
									for (int n = 0; n < expApps.length(); ++n) {
										if (app.equals(expApps.optString(n))) {
											target = true;
											break;
										}
									}
								}

								if (target) {
									return true;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Uses the same rule matching as the battery test, but with language-dependent built-in rules
	 * and a separate remote config key.
	 */
	private static boolean isPermissionGuideNeeded(Activity activity) {
		// debug开关开启且电池优化未放开时，直接返回设置值
		if (GlobalPrefs.isDebugMode(activity) && !PowerGuideHelper.isIgnoringBatteryOptimizations2(activity)) {
			return AppSettings.getInstance().permissionGuideEnabled;
		}

		// The built-in list is empty unless one of four languages is active, so with no remote
		// config, other locales never match here.
		JSONArray launcherObj = getLocalizedLauncherConfigs(activity);
		String json = AdConfig.getPermissionGuideConfig(activity);
		try {
			if (!TextUtils.isEmpty(json)) {
				launcherObj = new JSONArray(json);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		boolean target = false;
		String app = AppUtils.getHomePackageName(activity);
		for (int i = 0; i < launcherObj.length(); ++i) {
			try {
				JSONObject manufacturerObj = launcherObj.getJSONObject(i);
				// 比较manufacturer
				if (!TextUtils.isEmpty(manufacturerObj.optString("manufacturer"))
						&& (Build.MANUFACTURER.equalsIgnoreCase(manufacturerObj.optString("manufacturer")))) {
					JSONArray configsArr = manufacturerObj.optJSONArray("configs");
					if (configsArr != null) {
						for (int m = 0; m < configsArr.length(); ++m) {
							JSONObject configObj = configsArr.optJSONObject(m);
							if (configObj != null) {
								// 比较os version
								JSONArray expOsVersions = configObj.optJSONArray("os");
								target = false;
								if (expOsVersions != null) {
									for (int k = 0; k < expOsVersions.length(); ++k) {
										if (expOsVersions.optString(k).equals(Build.VERSION.RELEASE)) {
											target = true;
											break;
										}
									}
								}
								// 比较app packgae
								JSONArray expApps = configObj.optJSONArray("app");
								if (target && expApps != null) {
									target = false;
									for (int n = 0; n < expApps.length(); ++n) {
										if (app.equals(expApps.optString(n))) {
											target = true;
											break;
										}
									}
								}

								if (target) {
									return true;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Both the app's configured locale and the default locale are checked, so either one in the
	 * four listed languages enables these rules. Both entries use dotted release strings such as
	 * "8.1.0", which must equal Build.VERSION.RELEASE exactly.
	 */
	private static JSONArray getLocalizedLauncherConfigs(Context c) {
		JSONArray launcherObj = new JSONArray();
		try {
			String appLanguage = c.getResources().getConfiguration().locale.getLanguage();
			String systemLanguage = Locale.getDefault().getLanguage();
			if (appLanguage.equals("en") || appLanguage.equals("es") || appLanguage.equals("ru") || appLanguage.equals("pt")
					|| systemLanguage.equals("en") || systemLanguage.equals("es") || systemLanguage.equals("pt") || systemLanguage.equals("ru")) {
				JSONArray configsArr = new JSONArray();
				JSONObject configObj = new JSONObject();
				JSONArray expPackages = new JSONArray();
				expPackages.put("com.sec.android.app.launcher");
				configObj.put("app", expPackages);
				JSONArray expOsVersions = new JSONArray();
				expOsVersions.put("8.1.0");
				expOsVersions.put("8.0.0");
				expOsVersions.put("7.1.1");
				expOsVersions.put("7.0");
				configObj.put("os", expOsVersions);
				configsArr.put(configObj);

				JSONObject manufacturerObj = new JSONObject();
				manufacturerObj.put("manufacturer", "samsung");
				manufacturerObj.put("configs", configsArr);
				launcherObj.put(manufacturerObj);

				configsArr = new JSONArray();
				configObj = new JSONObject();
				expPackages = new JSONArray();
				expPackages.put("com.huawei.android.launcher");
				configObj.put("app", expPackages);
				expOsVersions = new JSONArray();
				expOsVersions.put("8.0.0");
				expOsVersions.put("8.1.0");
				configObj.put("os", expOsVersions);
				configsArr.put(configObj);

				manufacturerObj = new JSONObject();
				manufacturerObj.put("manufacturer", "huawei");
				manufacturerObj.put("configs", configsArr);
				launcherObj.put(manufacturerObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return launcherObj;
	}

	/**
	 * Built-in battery rules: two manufacturer entries, each matching release "9" or "10" together
	 * with one launcher package. A JSONException while building keeps only the entries added
	 * before it.
	 */
	private static JSONArray getDefaultLauncherConfigs() {
		JSONArray launcherObj = new JSONArray();
		try {
			JSONArray configsArr = new JSONArray();
			JSONObject configObj = new JSONObject();
			JSONArray expPackages = new JSONArray();
			expPackages.put("com.sec.android.app.launcher");
			configObj.put("app", expPackages);
			JSONArray expOsVersions = new JSONArray();
			expOsVersions.put("9");
			expOsVersions.put("10");
			configObj.put("os", expOsVersions);
			configsArr.put(configObj);

			JSONObject manufacturerObj = new JSONObject();
			manufacturerObj.put("manufacturer", "samsung");
			manufacturerObj.put("configs", configsArr);
			launcherObj.put(manufacturerObj);

			configsArr = new JSONArray();
			configObj = new JSONObject();
			expPackages = new JSONArray();
			expPackages.put("com.huawei.android.launcher");
			configObj.put("app", expPackages);
			expOsVersions = new JSONArray();
			expOsVersions.put("9");
			expOsVersions.put("10");
			configObj.put("os", expOsVersions);
			configsArr.put(configObj);

			manufacturerObj = new JSONObject();
			manufacturerObj.put("manufacturer", "huawei");
			manufacturerObj.put("configs", configsArr);
			launcherObj.put(manufacturerObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return launcherObj;
	}

	public static void requestIgnoreBatteryOptimization(Activity activity) {
		try {
			// Re-checks the exemption so the system dialog is not raised once it is granted. The
			// data URI names this package in the package: scheme, and any failure to start the
			// screen is logged and swallowed.
			if (Build.VERSION.SDK_INT > 22 && !isIgnoringBatteryOptimizations2(activity)) {
				Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
				intent.setData(Uri.parse("package:" + activity.getPackageName()));
				activity.startActivity(intent);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports whether any reminder feature is active. notificationModel is a bit mask: values 2
	 * and 4 count on their own, 1 also needs a stored period reminder JSON, and 0x40 also needs a
	 * stored period input reminder JSON. Example: model 0x41 with an empty period reminder but a
	 * non-empty input reminder returns true through the 0x40 test.
	 */
	public static boolean hasSpecialPermission(BaseActivity baseActivity) {
		try {
			if (PeriodPrefs.isWaterNotificationOn(baseActivity))
				return true;
			int notificationModel = PeriodPrefs.getNotificationModel(baseActivity);
			if ((notificationModel & 2) == 2) {
				return true;
			}
			if ((notificationModel & 4) == 4) {
				return true;
			}

			if ((notificationModel & 1) == 1
					&& !TextUtils.isEmpty(PeriodPrefs.getPeriodReminderJson(baseActivity))) {
				return true;
			}
			if ((notificationModel & 0x40) == 64 && !TextUtils.isEmpty(PeriodPrefs.getPeriodInputReminderJson(baseActivity))) {
				return true;
			}

			// Any saved pill also counts. An exception from any of these reads ends the checks,
			// and the method returns false.
			if (PeriodPrefs.PillRepository.loadUserPills(baseActivity).size() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
