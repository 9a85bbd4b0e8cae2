/*
 * Finds which device maker's auto-start or background-launch settings screen exists on this
 * device, opens it, and shows a dialog that asks the user to enable it. The detector methods check
 * the home launcher package or Build.MANUFACTURER, then probe explicit activity components with
 * AppUtils.canHandleIntent. Each open method tries the same components in the same order and falls
 * back to the system Settings screen. showEnableDialog either hands off to PermissionGuideDialog
 * or builds its own dialog, whose buttons call enableAutoStart, onNotNow, onLaterClicked or
 * openTutorialVideo, at once or after EnableCountdown. The singleton's vendorName and checkMode
 * carry state from the dialog to these handlers.
 */
package com.seltavio.periodtracker.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog.ThemedBuilder;
import com.seltavio.periodtracker.permission.PermissionGuideDialog;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Locale;

import org.json.JSONObject;

public class AutoStartGuide {

    /**
     * Created lazily by getInstance, so every caller shares one vendorName and one checkMode.
     */
    private static AutoStartGuide instance;
    /**
     * Set in showEnableDialog from the first detector that matches, and stays at its previous
     * value ("" at first) when none does. It goes into every logged event label and is the value
     * onNotNow passes to VendorNameCallback, so a later dialog overwrites the label seen by an
     * earlier one's handlers.
     */
    private String vendorName = "";
    /**
     * Written only by the four-argument showEnableDialog. It decides whether enableAutoStart and
     * onNotNow record dialog result 1 (true) or 2 (false); the three-argument overloads reuse
     * whatever value the last call left.
     */
    private boolean checkMode = false;

    /**
     * Static, unlike the other detectors. Returns true only when the launcher or manufacturer test
     * matches and at least one of three system-manager components resolves. Any exception, such as
     * equals on a null home package name, is printed and counts as unavailable.
     */
    public static boolean isHuaweiAutoStartAvailable(Context context) {
        try {
            String homePkgName = AppUtils.getHomePackageName(context);
            if (homePkgName.equals("com.huawei.android.launcher") || homePkgName.equals("com.huawei.android.internal.app") || Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
                Intent intent = new Intent();
                // The first probe has no action while the later ones use ACTION_MAIN, the same as
                // the intents openHuaweiAutoStart launches. The components are tried in the same
                // order, so true means at least one of that method's targets exists.
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
                boolean isSupport = AppUtils.canHandleIntent(context, intent);
                if (!isSupport) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                    isSupport = AppUtils.canHandleIntent(context, intent);
                }
                if (!isSupport) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.SystemManagerMainActivity"));
                    isSupport = AppUtils.canHandleIntent(context, intent);
                }
                return isSupport;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns a tutorial video URL, or "" for none; showEnableDialog uses "" to drop the tutorial
     * button. The remote config is tried first and the built-in per-vendor choice is the fallback.
     * Example with locale pt_BR: key "pt_BR" is tried, then "pt". If "pt" exists but is empty, the
     * built-in choice is used without trying "en". If neither key exists, a non-empty "en" entry
     * is returned.
     */
    public String getTutorialUrl(Context context) {
        String language = "" + context.getResources().getConfiguration().locale.getLanguage();
        String country = "" + context.getResources().getConfiguration().locale.getCountry();
        try {
            // Remote config maps "lang_COUNTRY" or "lang" to a tutorial video URL
            String config  = AdConfig.getReminderVideos(context);
            // A null config makes equals throw; the catch below then falls through to the built-in
            // choice, the same as for an empty config.
            if (!config.equals("")) {
                JSONObject json = new JSONObject(config);
                String key = language + "_" + country;
                if (!json.has(key)) {
                    key = language;
                }
                if (json.has(key)) {
                    String s = json.optString(key, "");
                    if (!s.equals("")) {
                        return s;
                    }
                } else if (json.has("en")) {
                    String s = json.optString("en", "");
                    if (!s.equals("")) {
                        return s;
                    }
                }
            }
        } catch (Exception e)  {
            // Malformed JSON ends up here and falls through to the built-in choice rather than
            // failing the dialog.
            e.printStackTrace();
        }
        // Only the isHuaweiAutoStartAvailable and isSamsungAvailable cases have built-in videos;
        // every other device returns "" unless the remote config gave a URL.
        if (isHuaweiAutoStartAvailable(context)) {
            if (language.equals("en")) {
                return "https://youtu.be/zlCftjRgI7w";
            } else {
                return "https://youtu.be/zlCftjRgI7w";
            }
        } else if (isSamsungAvailable(context)) {
            // getAutoStartIndex returns 1 in this branch when the dashboard activity does not
            // resolve but either scoreboard activity does. Index 0, and any other value, selects
            // the other video.
            if (getAutoStartIndex(context) == 1) {
                if (language.equals("en")) {
                    return "https://youtu.be/jXIMTrUX1H8";
                } else {
                    return "https://youtu.be/jXIMTrUX1H8";
                }
            } else {
                if (language.equals("en")) {
                    return "https://youtu.be/l5vj1tPhc3o";
                } else {
                    return "https://youtu.be/l5vj1tPhc3o";
                }
            }
        } else {
            return "";
        }
    }

    /**
     * Tries four targets in turn: the dashboard, the scoreboard in the first package, the
     * scoreboard in the second package, then general Settings. Each step runs only when the
     * previous startActivity throws, for example because the activity does not exist. A failure of
     * the last step is only printed. The order matches isSamsungAvailable and getAutoStartIndex.
     */
    public void openSamsungAutoStart(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.dashboard.SmartManagerDashBoardActivity");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity,
            // as enableAutoStart receives a plain Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.scoreboard.ScoreBoardActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setClassName("com.samsung.android.lool", "com.samsung.android.sm.ui.scoreboard.ScoreBoardActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception exc) {
                    try {
                        exc.printStackTrace();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        context.startActivity(intent);
                    } catch (Exception exce) {
                        exce.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Opens a single manager activity and falls back to general Settings if that launch throws; a
     * failure of the fallback is only printed.
     */
    public void openAsusAutoStart(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.asus.mobilemanager",
                    "com.asus.mobilemanager.MainActivity");
            context.startActivity(intent);

        } catch (Exception e) {
            try {
                e.printStackTrace();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Tries three system-manager components, then Settings. Each failure is printed and also sent
     * to CrashReporter with the flag true. Unlike the other open methods, an exception from the
     * last Settings launch is not caught here and reaches the caller.
     */
    public void openHuaweiAutoStart(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(context, e, true);
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                CrashReporter.getInstance().recordException(context, ex, true);
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.SystemManagerMainActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    CrashReporter.getInstance().recordException(context, exc, true);
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Tries two components, then Settings. The inner try holds the second component and the
     * Settings fallback, so a failing fallback is caught by the outer catch and only printed.
     */
    public void openLenovoAutoStart(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.lenovo.safecenter",
                    "com.lenovo.performancecenter.performance.BootSpeedActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClassName("com.lenovo.security",
                            "com.lenovo.security.homepage.HomePageActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Tries four components in the order that isMiuiAvailable probes them and that
     * getAutoStartIndex numbers 0 to 3, then Settings. The last Settings launch is outside any
     * try, so its exception reaches the caller.
     */
    public void openMiuiAutoStart(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.android.settings",
                        "com.miui.securitycenter.permission.PermMainActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClassName("com.miui.securitycenter",
                            "com.miui.permcenter.MainAcitivty");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setClassName("com.miui.securitycenter",
                                "com.miui.securitycenter.MainAcitivty");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception exce) {
                        exce.printStackTrace();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Single component, then Settings; a failing fallback is only printed.
     */
    public void openVivoAutoStart(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.iqoo.secure",
                    "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }


    /**
     * Returns true only if the launcher or manufacturer matches and the one component that
     * openAsusAutoStart launches resolves; any exception counts as false.
     */
    public boolean isAsusAvailable(Context context) {
        try {
            String homePkgName = AppUtils.getHomePackageName(context);
            if (homePkgName.equals("com.asus.launcher") || Build.MANUFACTURER.equalsIgnoreCase("Asus")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.asus.mobilemanager",
                        "com.asus.mobilemanager.MainActivity");
                boolean isSupport = AppUtils.canHandleIntent(context, intent);
                return isSupport;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Probes the two components openLenovoAutoStart launches, in the same order; false when the
     * launcher or manufacturer test fails or on any exception.
     */
    public boolean isLenovoAvailable(Context context) {
        try {
            String homePkgName = AppUtils.getHomePackageName(context);
            if (homePkgName.equals("com.lenovo.launcher") ||  homePkgName.equals("com.lenovo.security") ||Build.MANUFACTURER.equalsIgnoreCase("Lenovo")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.lenovo.safecenter",
                        "com.lenovo.performancecenter.performance.BootSpeedActivity");
                boolean isSupport = AppUtils.canHandleIntent(context, intent);
                if (!isSupport) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClassName("com.lenovo.security",
                            "com.lenovo.security.homepage.HomePageActivity");
                    isSupport = AppUtils.canHandleIntent(context, intent);
                }
                return isSupport;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * One intent is reused for three probes: the dashboard, then the scoreboard in each of two
     * packages. Any probe that resolves gives true.
     */
    public boolean isSamsungAvailable(Context context) {
        try {
            String homePkgName = AppUtils.getHomePackageName(context);
            if (Build.MANUFACTURER.equalsIgnoreCase("samsung") || homePkgName.equals("com.sec.android.app.launcher")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.dashboard.SmartManagerDashBoardActivity");
                boolean isSupport = AppUtils.canHandleIntent(context, intent);
                // setClassName replaces the component on the same intent, so the dashboard result
                // must already be saved in isSupport before this line.
                intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.scoreboard.ScoreBoardActivity");
                if (isSupport || AppUtils.canHandleIntent(context, intent)) {
                    return true;
                } else {
                    intent.setClassName("com.samsung.android.lool", "com.samsung.android.sm.ui.scoreboard.ScoreBoardActivity");
                    if (isSupport || AppUtils.canHandleIntent(context, intent)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * English and Chinese always count as supported. Any other language counts only if it is a
     * top-level key in the reminder-video-guide config, which differs from the config
     * getTutorialUrl reads. Example: locale de with config {"de":…} gives true; a null or empty
     * config, malformed JSON, a missing key or a null locale give false.
     */
    public boolean isLanguageSupported(Context context) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        if (currentLocale != null) {
            String lang = currentLocale.getLanguage();
            if (lang.equals("en") || lang.equals("zh")) {
                return true;
            } else {
                // Other languages are supported only when listed in the remote config
                String config  = AdConfig.getReminderVideoGuide(context);
                if (config != null && !config.equals("")) {
                    try {
                        JSONObject json = new JSONObject(config);
                        if (json.has(lang)) {
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        }
        return false;

    }

    /**
     * Debuggable builds never show the guide. Otherwise it is shown when getAutoStartIndex finds a
     * vendor screen, or when the language is supported and PermissionGuideDialog can show its
     * guide. The second condition is the case in which showEnableDialog delegates instead of
     * building its own dialog.
     */
    public boolean shouldShowAutoStartGuide(Context context) {
        if (AppUtils.isDebuggable(context)) {
            return false;
        } else {
            return getAutoStartIndex(context) != -1
                    || (isLanguageSupported(context) && PermissionGuideDialog.getInstance().canShowGuide(context));
        }
    }

    /**
     * Returns exactly what shouldShowAutoStartGuide returns, as does shouldShow below.
     */
    public boolean canShowGuide(Context context) {
        return shouldShowAutoStartGuide(context);
    }

    public boolean shouldShow(Context context) {
        return shouldShowAutoStartGuide(context);
    }

    /**
     * Returns true only if the launcher or manufacturer matches and the single component
     * openVivoAutoStart launches resolves; any exception counts as false.
     */
    public boolean isVivoAvailable(Context context) {
        try {
            String homePkgName = AppUtils.getHomePackageName(context);
            if (homePkgName.equals("com.bbk.launcher2") || Build.MANUFACTURER.equalsIgnoreCase("Vivo")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                boolean isSupport = AppUtils.canHandleIntent(context, intent);
                return isSupport;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Probes four components in the same order openMiuiAutoStart launches them and stops at the
     * first that resolves; false on no match or any exception.
     */
    public boolean isMiuiAvailable(Context context) {
        try {
            String homePkgName = AppUtils.getHomePackageName(context);
            if (homePkgName.equals("com.miui.home")  || Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
                boolean isSupport = AppUtils.canHandleIntent(context, intent);
                if (!isSupport) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClassName("com.android.settings",
                            "com.miui.securitycenter.permission.PermMainActivity");
                    isSupport = AppUtils.canHandleIntent(context, intent);
                }
                if (!isSupport) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClassName("com.miui.securitycenter",
                            "com.miui.permcenter.MainAcitivty");
                    isSupport = AppUtils.canHandleIntent(context, intent);
                }
                if (!isSupport) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClassName("com.miui.securitycenter",
                            "com.miui.securitycenter.MainAcitivty");
                    isSupport = AppUtils.canHandleIntent(context, intent);
                }
                return isSupport;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * synchronized makes sure concurrent first calls create only one instance; nothing else in the
     * class is synchronized.
     */
    public static synchronized AutoStartGuide getInstance() {
        if (instance == null) {
            instance = new AutoStartGuide();
        }
        return instance;
    }

    /**
     * Every call in this class passes true: from enableAutoStart after opening settings, and from
     * onNotNow after dismissal.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Called only from onNotNow, with the vendorName that was current at that moment.
     */
    public interface VendorNameCallback {
        void onVendorName(String vendor);
    }

    /**
     * Stores checkMode on the shared instance before delegating. The value therefore also applies
     * to later calls of the three-argument overloads.
     */
    public void showEnableDialog(final Activity activity, final ResultCallback callback, VendorNameCallback vendorNameCallback, boolean checkMode) {
        this.checkMode = checkMode;
        showEnableDialog(activity, callback, vendorNameCallback);
    }

    /**
     * Same as the four-argument showEnableDialog, as is show below.
     */
    public void showGuide(Activity activity, ResultCallback callback, VendorNameCallback vendorNameCallback, boolean checkMode) {
        showEnableDialog(activity, callback, vendorNameCallback, checkMode);
    }

    public void show(Activity activity, ResultCallback callback, VendorNameCallback vendorNameCallback, boolean checkMode) {
        showEnableDialog(activity, callback, vendorNameCallback, checkMode);
    }

    /**
     * Uses the checkMode left by the last four-argument call.
     */
    public void showGuide(Activity activity, ResultCallback callback, VendorNameCallback vendorNameCallback) {
        showEnableDialog(activity, callback, vendorNameCallback);
    }

    public void showEnableDialog(final Activity activity, final ResultCallback callback, final VendorNameCallback vendorNameCallback) {
        // When this condition holds, PermissionGuideDialog shows its guide instead, with checkMode
        // passed on. vendorName, the display event, the countdown and the AutoCheckManager updates
        // below are then all skipped.
        if (isLanguageSupported(activity) && PermissionGuideDialog.getInstance().canShowGuide(activity)) {
            PermissionGuideDialog.getInstance().showGuide(activity, true, true, callback, checkMode);
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new ThemedBuilder(activity);
            // The order of these tests matches enableAutoStart, so the label names the screen that
            // the enable button will open. When nothing matches, vendorName keeps its previous
            // value.
            if (isHuaweiAutoStartAvailable(activity)) {
                vendorName = "华为";
            } else if (isAsusAvailable(activity)) {
                vendorName = "华硕";
            } else if (isMiuiAvailable(activity)) {
                vendorName = "小米";
            } else if (isVivoAvailable(activity)) {
                vendorName = "Vivo";
            } else if (isLenovoAvailable(activity)) {
                vendorName = "联想";
            } else if (isSamsungAvailable(activity)) {
                vendorName = "三星";
            }
            // Logged on every display of this dialog, using the same label text as the click event
            // logged in enableAutoStart.
            EventLogger.logEvent(activity, "通知问题", "enable dialog-"+vendorName+"-点击 enable");
            // The first time the dialog is shown, the buttons only work after a countdown
            boolean showCountdown = false;
            // The countdown runs while the "show_huawei_dialog" key is absent from
            // AutoCheckManager's prefs. This method only reads that key. Marking the dialog as
            // pending right away means a countdown dialog that is left open still counts as
            // pending.
            if (!AutoCheckManager.getInstance().getPrefs(activity).contains("show_huawei_dialog")) {
                showCountdown = true;
                AutoCheckManager.getInstance().setEnableDialogPending(activity, true);
            }


            final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_enable_notification, null);
            TextView titleTV = view.findViewById(R.id.tv_title);
            titleTV.setTextColor(ThemeResources.getPrimaryColor(activity));
            TextView tipTv = view.findViewById(R.id.tv_tip);
            tipTv.setText(activity.getString(R.string.alert_tip2, activity.getString(R.string.app_name)));
            // The grey tip text switches between two shades for dark and light themes; the title
            // and app name use the theme's primary color.
            tipTv.setTextColor(Color.parseColor(ThemeResources.isDarkTheme(activity) ? "#9B9B9B" : "#797979"));
            ((TextView) view.findViewById(R.id.app_name)).setTextColor(ThemeResources.getPrimaryColor(activity));

            final View enableBtn = view.findViewById(R.id.rl_enable);
            final TextView enableTV = view.findViewById(R.id.tv_enable);
            final View laterBtn = view.findViewById(R.id.rl_later);
            final TextView laterTV = view.findViewById(R.id.tv_later);
            laterBtn.setBackgroundResource(R.drawable.shape_btn_video);
            laterTV.setTextColor(Color.parseColor(ThemeResources.isDarkTheme(activity) ? "#B5B8FF" : "#3A40E5"));

            final TextView notNowTV = view.findViewById(R.id.tv_feedback);
            notNowTV.setTextColor(Color.parseColor(ThemeResources.isDarkTheme(activity) ? "#C0C0C0" : "#797979"));

            builder.setView(view);
            final androidx.appcompat.app.AlertDialog dialog = builder.create();
            // Taps outside do not dismiss the dialog; the back key still cancels it.
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown before getTutorialUrl runs; that call may parse the remote
            // config and probe several components.
            dialog.show();

            // The URL decides the roles of the two secondary controls. With "", laterBtn is
            // labelled feedback and runs onNotNow, and notNowTV is labelled later and runs
            // onLaterClicked. With a URL, laterBtn is labelled tutorial video and opens it, and
            // notNowTV is labelled feedback and runs onNotNow. The view ids do not match these
            // roles.
            final String tutorialUrl = getTutorialUrl(activity);
            if (tutorialUrl.equals("")) {
                laterTV.setText(activity.getString(R.string.feedback).toUpperCase());
                notNowTV.setText(activity.getString(R.string.later).toUpperCase());
            } else {
                laterTV.setText(activity.getString(R.string.tutorial_video).toUpperCase());
                notNowTV.setText(activity.getString(R.string.feedback).toUpperCase());
            }

            // Without a countdown the listeners are attached here. With one,
            // EnableCountdown.onFinish attaches equivalent listeners, and until then this code
            // gives the buttons no listener.
            if (!showCountdown) {
                enableTV.setText(activity.getString(R.string.enable_notification).toUpperCase());

                enableBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // enableAutoStart does not dismiss the dialog, so it is still open when
                        // the user comes back from the settings screen.
                        enableAutoStart(activity, callback);
                    }
                });

                laterBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tutorialUrl.equals("")) {
                            onNotNow(activity, dialog, callback, vendorNameCallback);
                        } else {
                            openTutorialVideo(activity, tutorialUrl);
                        }
                    }
                });
                notNowTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tutorialUrl.equals("")) {
                            onLaterClicked(activity, dialog);
                        } else {
                            onNotNow(activity, dialog, callback, vendorNameCallback);
                        }
                    }
                });

                // Set only on this path. A back press dismisses the dialog and logs an event, but
                // records no result and calls no callback.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventLogger.logEvent(activity, "通知问题", "enable dialog-"+vendorName+"-点击 back");
                    }
                });

            }
            // 5000 ms in total with a tick every 1000 ms; the enable label shows the whole seconds
            // left until onFinish attaches the listeners.
            if (showCountdown) {
                new EnableCountdown(this, 5000L, 1000L, enableTV, activity, enableBtn, callback, laterBtn,
                        tutorialUrl, dialog, vendorNameCallback, notNowTV).start();
            }
        }
    }

    void enableAutoStart(Context context, ResultCallback callback) {
        // The AppSettings flag is cleared before any screen opens; onNotNow leaves it as it is.
        AppSettings.getInstance().autoStartFlag = false;
        // The first detector that matches decides the screen, in the same order showEnableDialog
        // used to pick vendorName. If none matches, nothing opens, but the state updates below
        // still run.
        if (isHuaweiAutoStartAvailable(context)) {
            openHuaweiAutoStart(context);
        } else if (isAsusAvailable(context)) {
            openAsusAutoStart(context);
        } else if (isMiuiAvailable(context)) {
            openMiuiAutoStart(context);
        } else if (isVivoAvailable(context)) {
            openVivoAutoStart(context);
        } else if (isLenovoAvailable(context)) {
            openLenovoAutoStart(context);
        } else if (isSamsungAvailable(context)) {
            openSamsungAutoStart(context);
        }
        // The pending flag is cleared and autoStartOpened is set; onNotNow clears pending but does
        // not set autoStartOpened.
        AutoCheckManager.getInstance().setEnableDialogPending(context, false);
        AutoCheckManager.getInstance().setAutoStartOpened(context, true);
        // checkMode true records result 1 and false records 2, the same mapping as onNotNow.
        if (checkMode) {
            AutoCheckManager.getInstance().setEnableDialogResult(context, 1);
        } else {
            AutoCheckManager.getInstance().setEnableDialogResult(context, 2);
        }
        if (callback != null) {
            callback.onResult(true);
        }
        // Uses the same event text as the display event, so the two are told apart only by when
        // they occur.
        EventLogger.logEvent(context, "通知问题", "enable dialog-"+vendorName+"-点击 enable");
    }

    /**
     * First targets a fixed video-app package. If that launch throws, for example because the app
     * is not installed, it retries without a package so that any handler of the URL can open it.
     * The event is logged whether or not either launch worked. The dialog stays open.
     */
    void openTutorialVideo(Activity activity, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            i.setPackage("com.google.android.youtube");
            i.setData(Uri.parse(url));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
        } catch (Exception e) {
            try {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse(url));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(it);
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        EventLogger.logEvent(activity, "通知问题", "enable dialog-"+vendorName+"-观看视频");
    }

    /**
     * Keeps the dialog pending so it can be offered again, and records no result and calls no
     * callback; the dismiss failure is only printed.
     */
    void onLaterClicked(Activity activity, Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AutoCheckManager.getInstance().setEnableDialogPending(activity, true);
        EventLogger.logEvent(activity, "通知问题", "enable dialog-"+vendorName+"-点击 later");
    }

    /**
     * Dismisses the dialog, clears pending and records result 1 or 2 by checkMode. It reports true
     * to the callback and passes the current vendorName to vendorNameCallback. Unlike
     * enableAutoStart, it logs no event and does not mark auto-start as opened.
     */
    void onNotNow(Activity activity, Dialog dialog,
                          ResultCallback callback, VendorNameCallback vendorNameCallback) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AutoCheckManager.getInstance().setEnableDialogPending(activity, false);
        if (checkMode) {
            AutoCheckManager.getInstance().setEnableDialogResult(activity, 1);
        } else {
            AutoCheckManager.getInstance().setEnableDialogResult(activity, 2);
        }
        if (callback != null) {
            callback.onResult(true);
        }
        if (vendorNameCallback != null) {
            vendorNameCallback.onVendorName(vendorName);
        }
    }

    // Index of the first vendor auto-start screen found on this device, or -1 if none
    public int getAutoStartIndex(Context context) {
        // A null or empty home package name returns -1 before any manufacturer test. The branches
        // match the detectors in this order: isMiuiAvailable, isSamsungAvailable,
        // isHuaweiAutoStartAvailable, isAsusAvailable, isLenovoAvailable, isVivoAvailable. The
        // index is the position of the first component that resolves within the branch that
        // matched. Example: if only the third component of the first branch resolves, the result
        // is 2. A branch that matches but finds nothing returns -1 without trying later branches.
        String s = AppUtils.getHomePackageName(context);
        if (s != null && !s.equals("")) {
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") || s.equals("com.miui.home")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 0;
                }
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.android.settings",
                        "com.miui.securitycenter.permission.PermMainActivity");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 1;
                }
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.MainAcitivty");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 2;
                }
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.securitycenter.MainAcitivty");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 3;
                }
            }  else if (Build.MANUFACTURER.equalsIgnoreCase("samsung") || s.equals("com.sec.android.app.launcher")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.dashboard.SmartManagerDashBoardActivity");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 0;
                }
                // Both scoreboard components give 1, which is the value getTutorialUrl checks to
                // pick its alternate video.
                intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.scoreboard.ScoreBoardActivity");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 1;
                }
                intent.setClassName("com.samsung.android.lool", "com.samsung.android.sm.ui.scoreboard.ScoreBoardActivity");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 1;
                }
            }  else if (Build.MANUFACTURER.equalsIgnoreCase("Huawei") || s.equals("com.huawei.android.launcher") || s.equals("com.huawei.android.internal.app")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 0;
                }
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 1;
                }
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.SystemManagerMainActivity"));
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 2;
                }
            } else if (Build.MANUFACTURER.equalsIgnoreCase("Asus") || s.equals("com.asus.launcher")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.asus.mobilemanager",
                        "com.asus.mobilemanager.MainActivity");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 0;
                }
            }   else if (Build.MANUFACTURER.equalsIgnoreCase("Lenovo") || s.equals("com.lenovo.launcher") || s.equals("com.lenovo.security")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.lenovo.safecenter",
                        "com.lenovo.performancecenter.performance.BootSpeedActivity");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 0;
                }
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.lenovo.security",
                        "com.lenovo.security.homepage.HomePageActivity");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 1;
                }
            } else if (Build.MANUFACTURER.equalsIgnoreCase("Vivo") || s.equals("com.bbk.launcher2")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                if (AppUtils.canHandleIntent(context, intent)) {
                    return 0;
                }
            }
        }
        return -1;
    }
}
