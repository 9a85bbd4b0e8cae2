package com.seltavio.periodtracker.data;

/**
 * Process-wide mutable settings held in one shared instance. Fields are public and read directly;
 * AdConfig uses several of them as debug-mode overrides.
 */
public class AppSettings {
    private static AppSettings instance = null;

    /**
     * Creates the instance on first use. The method is synchronized so two threads calling it
     * first cannot each build their own instance.
     */
    public synchronized static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * The next getInstance() builds a new object with every field back at its initializer. Code
     * still holding the old reference keeps the old values.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isLoaded;

    public boolean isFirstRun = false;

    public boolean isPremium = false;

    public boolean isLocked = false;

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

    public boolean needsRefresh;

    /**
     * languageNames and languageCodes are parallel by index, with 39 entries each. For example,
     * index 5 is "한국어" in one and "한국어(ko)" in the other. Keep both arrays in the same order and
     * length. Both Portuguese entries end in "(pt)", so the suffix alone does not identify an
     * entry.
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

    public String[] languageCodes = new String[]{
            "English(en)", "Français(fr)", "Italiano(it)", "Deutsch(de)", "Español(es)", "한국어(ko)",
            "日本語(ja)", "ภาษาไทย(th)", "繁體中文(tw)", "简体中文(cn)", "العربية(ar)", "Русский(ru)",
            "Indonesia(in)", "Türkçe(tr)", "Português (Brasil)(pt)", "Português (Portugal)(pt)", "Ελληνικά(el)",
            "Српски(sr)", "Български(bg)", "Український(uk)", "فارسی(fa)",
            "Nederlands(nl)", "Polski(pl)", "Slovenský(sk)", "Dansk(da)", "Magyar(hu)", "Român(ro)",
            "Melayu(ms)", "Shqiptar(sq)", "Việt(vi)", "Македонски(mk)", "Hrvatski(hr)", "हिंदी(hi)",
            "עברית(iw)", "اردو(ur)", "Svenska(sv)", "Čeština(cs)", "Norsk(nb)", "Suomi(fi)"
    };

    public long lastSyncTime;

    public boolean isAutoBackup = true;

    public boolean isSyncOn = true;

    public boolean isNotifyOn = true;

    public boolean isWidgetOn = true;

    public boolean isFlowEnabled = true;

    public boolean isDarkMode = false;

    public boolean isHapticOn = false;

    public boolean isPinEnabled = false;

    public boolean isExportDone = false;

    public boolean isReminderSet = false;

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

    public boolean isNotifyEnabled = true;

    /**
     * The fields from here through showQuitCardType are what AdConfig returns in debug mode
     * instead of the remote value.
     */
    public boolean permissionGuideA = true;

    public boolean calendarLegendType = false;

    public boolean reminderDefaultType = false;

    public boolean funnyRemoveAdType = true;

    public boolean mutiIntercourseType = true;

    public boolean showQuitCardType = true;

    public boolean isTempFlag = false;

    public int pendingCount = -1;

}
