/*
 * Holds process-wide app state as public mutable fields on one lazily created instance: flags,
 * cached values, language tables and the debug values that AdConfig returns in debug mode.
 * getInstance creates the object on first use under the class lock. reset drops it, so the next
 * getInstance builds a fresh one with every field back at its initializer value. Callers read and
 * write the fields directly; there are no accessors, and no call order is required.
 */
package com.seltavio.periodtracker.data;

public class AppSettings {
    /**
     * Null until the first getInstance call, and null again after reset.
     */
    private static AppSettings instance = null;

    public synchronized static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * After reset, any caller still holding the old instance keeps reading and writing that
     * object, not the new one.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Has no initializer, so like isInitialized and needRefresh it starts false after each reset.
     */
    public boolean isLoaded;

    public boolean isFirstRun = false;

    public boolean isPremium = false;

    public boolean pinLocked = false;

    public boolean isRated = false;

    public String pendingNote = "";

    public boolean isSynced = false;

    public boolean isTrial = false;

    public boolean isShowRate = false;

    public boolean isMigrated = false;

    public boolean isOverviewShown = true;

    public boolean isChecked = false;

    public boolean isCalendarEnabled = true;

    public boolean isInitialized;

    public boolean needRefresh;

    /**
     * Display names in a fixed order; languageCodes lists the same 39 languages in the same order,
     * so one index selects a name in both arrays.
     */
    public String[] languageNames = new String[]{
            "English", "Français", "Italiano", "Deutsch", "Español", "한국어",
            "日本語", "ภาษาไทย", "繁體中文", "简体中文", "العربية", "Русский",
            "Indonesia", "Türkçe", "Português (Brasil)", "Português (Portugal)",
            "Ελληνικά", "Српски", "Български", "Український", "فارسی",
            "Nederlands", "Polski", "Slovenský", "Dansk", "Magyar", "Român",
            "Melayu", "Shqiptar", "Việt", "Македонски", "Hrvatski", "हिंदी",
            "עברית", "اردو", "Svenska", "Čeština", "Norsk", "Suomi"
    };

    /**
     * Each entry is the display name followed by a short code in parentheses, for example
     * "Deutsch(de)"; both Portuguese entries carry "(pt)", so the code alone cannot tell them
     * apart.
     */
    public String[] languageCodes = new String[]{
            "English(en)", "Français(fr)", "Italiano(it)", "Deutsch(de)", "Español(es)", "한국어(ko)",
            "日本語(ja)", "ภาษาไทย(th)", "繁體中文(tw)", "简体中文(cn)", "العربية(ar)", "Русский(ru)",
            "Indonesia(in)", "Türkçe(tr)", "Português (Brasil)(pt)", "Português (Portugal)(pt)", "Ελληνικά(el)",
            "Српски(sr)", "Български(bg)", "Український(uk)", "فارسی(fa)",
            "Nederlands(nl)", "Polski(pl)", "Slovenský(sk)", "Dansk(da)", "Magyar(hu)", "Român(ro)",
            "Melayu(ms)", "Shqiptar(sq)", "Việt(vi)", "Македонски(mk)", "Hrvatski(hr)", "हिंदी(hi)",
            "עברית(iw)", "اردو(ur)", "Svenska(sv)", "Čeština(cs)", "Norsk(nb)", "Suomi(fi)"
    };

    /**
     * Refers to the same array object as languageNames, not a copy, so changing an element through
     * either field shows in both.
     */
    public String[] localeNames = languageNames;

    /**
     * Starts at 0, as appStartTime does, since neither field has an initializer.
     */
    public long lastSyncTime;

    public boolean isAutoBackup = true;

    public boolean isSyncOn = true;

    public boolean isNotifyOn = true;

    public boolean isWidgetOn = true;

    public boolean isFlowEnabled = true;

    public boolean isDarkMode = false;

    public boolean isHapticOn = false;

    public boolean passwordEnabled = false;

    public boolean isExportDone = false;

    public boolean isReminderSet = false;

    /**
     * Starts null, unlike the String fields here that start as "".
     */
    public String currentTag;

    public boolean isMigrating =false;

    public boolean isTutorialShown = false;

    public boolean isRestored = false;

    public boolean isAdShown = false;

    public boolean isUpgraded = false;

    public boolean isRefreshing = false;

    public int lastVersion = -1;

    public int lastOrder = -1;

    public String lastCode = "";

    public boolean isPromoShown = false;

    public boolean notificationsEnabled = true;

    /**
     * The fields from here through showQuitCardFpc are what AdConfig returns in debug mode
     * instead of the remote value.
     */
    public boolean permissionGuideType = true;

    /**
     * In debug mode isCalendarLegend returns this value, which is false by default and matches its
     * release default; reminderDefaultType works the same way for isReminderDefaultType.
     */
    public boolean calendarLegendType = false;

    public boolean reminderDefaultType = false;

    /**
     * In debug mode isFunnyRemoveAd returns this value, so its debug default is true while its
     * release default from config is false; the same holds for the two flags below.
     */
    public boolean funnyRemoveAdTypeFpc = true;

    public boolean multiIntercourseTypeFpc = true;

    public boolean showQuitCardFpc = true;

    public boolean isTempFlag = false;

    public int pendingCount = -1;

    /**
     * Caches of GlobalPrefs values: -1 means not read yet.
     */
    public int debugModeState = -1;

    public int adsRemovedState = -1;

    public int weeklyReportState = -1;

    /**
     * Developer options. The alarm, job and four push switches decide which ways a reminder is
     * delivered: AlarmManager, JobScheduler, and the push servers 1, 2, 3 and test.
     */
    public boolean notificationTestEnabled = false;

    /**
     * With these defaults a reminder may go through AlarmManager, JobScheduler and push servers 1
     * to 3, but not through the test server.
     */
    public boolean alarmManagerNotificationEnabled = true;

    public boolean jobNotificationEnabled = true;

    public boolean fcm1NotificationEnabled = true;

    public boolean fcm2NotificationEnabled = true;

    public boolean fcm3NotificationEnabled = true;

    public boolean fcmTestNotificationEnabled = false;

    public boolean showVideoGuideReminder = false;

    public boolean developerText1Enabled = false;

    public boolean developerText7Enabled = false;

    public boolean developerText8Enabled = false;

    public boolean developerText10Enabled = false;

    public boolean developerText11Enabled = false;

    public boolean developerText12Enabled = false;

    public boolean developerText17Enabled = false;

    public boolean developerText19Enabled = false;

    public boolean developerText21Enabled = false;

    public boolean showTestAds = false;

    public boolean unlockAll = false;

    public boolean unlockAllThemes = false;

    public boolean forceThemeTarget = false;

    public boolean forceShowPromote = false;

    public boolean allowPetUpdate = false;

    public boolean showAllArticles = false;

    public boolean permissionGuideEnabled = false;

    /**
     * App and screen state.
     */
    public boolean splashStarted = false;

    public boolean splashFinished = false;

    public boolean appOpened = false;

    public boolean sessionStarted = false;

    public boolean activityStarted = false;

    public boolean inForeground = false;

    public boolean mainInForeground = false;

    public boolean keepWelcomeInBackground = false;

    public boolean newUser = false;

    public long appStartTime;

    public String entryActivityName = "";

    public String themePackageName = "";

    public String source = "";

    public String logSource = "";

    public boolean pinRequested = false;

    public boolean pinScreenVisible = false;

    public boolean pinSetupPending = false;

    public boolean lockOnResume = false;

    public boolean needLock = false;

    public boolean showPasswordOnResume = false;

    public boolean skipAdOnResume = false;

    public boolean resumeAdAllowed = false;

    public boolean fullScreenAdShowing = false;

    public boolean needResumeCheck = false;

    public boolean resumeCheckEnabled = false;

    public boolean needShowReminderBanner = false;

    public boolean permissionGuideClosed = false;

    public boolean notificationSettingsOpened = false;

    public boolean autoStartFlag = false;

    public boolean fromMoreToSync = false;

    public boolean serviceBusy = false;

    public boolean isLowMemoryShowing = false;

    public boolean isLowMemoryPending = false;

    public boolean bugReportShowing = false;

    public boolean crashLogSent = false;

    public boolean databaseFull = false;

}
