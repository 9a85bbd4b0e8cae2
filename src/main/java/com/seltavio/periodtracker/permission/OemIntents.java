/*
 * Builds intents that open a phone maker's own background, autostart or power-saving settings
 * screen for this app. getOemProvider picks one OemIntentProvider by comparing Build.MANUFACTURER
 * case-insensitively against five maker names. Any other maker gets a provider whose two methods
 * both return null. Each provider offers a primary and a fallback intent, and either may be null.
 * None of them is checked against installed packages when built, so isIntentResolvable lets a
 * caller test an intent, null included, before starting it.
 */
package com.seltavio.periodtracker.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.List;

public class OemIntents {
    /**
     * Two alternative entry points into the same kind of vendor settings screen; an implementation
     * returns null when it has nothing to offer for that slot.
     */
    public interface OemIntentProvider {
        Intent getPrimaryIntent(Context context);
        Intent getFallbackIntent(Context context);
    }

    /**
     * Picks among several screens of the vendor's system manager app according to the short
     * version code from getEmuiVersion. Every intent built here carries FLAG_ACTIVITY_NEW_TASK, so
     * it can be started from a context that is not an activity.
     */
    public static class HuaweiIntents implements OemIntentProvider {

        // Maps the EMUI system property to "e3", "e5" or the raw value
        public static String getEmuiVersion(){
            String VERSION_PROPERTY = "ro.build.version.emui";
            String systemProperty = SystemPropertyReader.getSystemProperty(VERSION_PROPERTY);
            // Prefix matching collapses any release string that begins with the version-3 or
            // version-5 marker to its short code. Anything else is returned unchanged, including
            // an empty value, and falls to the default branches of the switches below.
            if (systemProperty.startsWith("EmotionUI_3")) {
                return "e3";
            } else if (systemProperty.startsWith("EmotionUI_5")) {
                return "e5";
            }
            return systemProperty;
        }

        private static Intent getLaunchIntent(Context context) {
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.huawei.systemmanager");
            // The package manager returns null when that package is absent or has no launcher
            // activity, so getFallbackIntent can return null on such devices.
            if (launchIntent == null) {
                return null;
            }
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return launchIntent;
        }

        private static Intent buildProtectIntent() {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");
            return intent;
        }

        @Override
        public Intent getPrimaryIntent(Context context) {
            String emuiVersion = getEmuiVersion();
            // Only "e3" gets the dialog variant; "e5" and every other value open the same protect
            // screen, so the "e5" case behaves exactly like the default.
            switch (emuiVersion) {
                case "e5":{
                    return buildProtectIntent();
                }
                case "e3": {
                    return buildDialogIntent();
                }
                default:{
                    return buildProtectIntent();
                }
            }
        }

        @Override
        public Intent getFallbackIntent(Context context) {
            String emuiVersion = getEmuiVersion();
            // With no matching short code, control leaves the switch and returns the system
            // manager's launcher intent, which may be null.
            switch (emuiVersion) {
                case "e5":{
                    return buildStartupIntent();
                }
                case "e3": {
                    return buildBootStartIntent();
                }
            }

            return getLaunchIntent(context);
        }

        private static Intent buildBootStartIntent() {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            return intent;
        }

        private static Intent buildDialogIntent() {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Adds this app's autostart dialog layout id as an integer extra named layout_id; the
            // plain protect-screen intent targets the same activity without it.
            intent.putExtra("layout_id", R.layout.dialog_setting_autostart);
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");
            return intent;
        }

        public static Intent buildStartupIntent() {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.huawei.systemmanager");
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            return intent;
        }


    }

    /**
     * Returns two fixed explicit components in different vendor packages without checking that
     * either one is installed.
     */
    public static class LenovoIntents implements OemIntentProvider {

        @Override
        public Intent getPrimaryIntent(Context context) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.lenovo.powersetting",
                    "com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity");
            return intent;
        }

        @Override
        public Intent getFallbackIntent(Context context) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.lenovo.security",
                    "com.lenovo.security.purebackground.PureBackgroundActivity");
            return intent;
        }
    }

    public static class MeizuIntents implements OemIntentProvider {

        @Override
        public Intent getPrimaryIntent(Context context) {
            return buildAppSecIntent(context);
        }

        @Override
        public Intent getFallbackIntent(Context context) {
            return buildAppSecIntent(context);
        }

        /**
         * Uses an implicit action with the default category and names this app in the packageName
         * extra; the same intent serves as both primary and fallback.
         */
        public Intent buildAppSecIntent(Context context) {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(0);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", context.getPackageName());
            return intent;
        }
    }

    public static class MiuiIntents implements OemIntentProvider {

        @Override
        public Intent getPrimaryIntent(Context context) {
            Intent intent = new Intent("miui.intent.action.HIDDEN_APPS_CONFIG_ACTIVITY");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("package_label",
                    context.getApplicationInfo().loadLabel(context.getPackageManager()));
            return intent;
        }

        @Override
        public Intent getFallbackIntent(Context context) {
            return buildAutoStartIntent();
        }

        /**
         * Explicit component for the autostart management screen, used only as the fallback.
         */
        private static Intent buildAutoStartIntent() {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
            return intent;
        }
    }

    public static class NubiaIntents implements OemIntentProvider {

        @Override
        public Intent getPrimaryIntent(Context context) {
            return null;
        }

        @Override
        public Intent getFallbackIntent(Context context) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("cn.nubia.security",
                    "cn.nubia.security.NubiaSecurity"));
            return intent;
        }
    }

    /**
     * Checks run in this order and the first case-insensitive match wins; for example, an
     * upper-case maker string still matches its lower-case name here.
     */
    public static OemIntentProvider getOemProvider() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
            return new HuaweiIntents();
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("Lenovo")) {
            return new LenovoIntents();
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
            return new MeizuIntents();
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            return new MiuiIntents();
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("zte")) {
            return new NubiaIntents();
        }
        // Unknown makers still get a non-null provider, so callers can call both methods without a
        // null check on the provider itself.
        return new OemIntentProvider() {
            @Override
            public Intent getPrimaryIntent(Context context) {
                return null;
            }

            @Override
            public Intent getFallbackIntent(Context context) {
                return null;
            }
        };
    }

    /**
     * Asks the package manager for activities matching the intent, with no flags. A null intent, a
     * null list or an empty list all give false, and one match is enough for true.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        return list != null && list.size() > 0;
    }
}
