/*
 * Shared base for the app's screens. onCreate reads the theme mode, lets the subclass set its
 * theme, then applies the stored language, picks the date locale and makes the status bar
 * transparent before the subclass names its page. Subclasses hook in through applyTheme and
 * setPageName, and set toolbarStyle before calling super.onCreate. The lifecycle callbacks keep
 * isActive and isPaused current and clear every tap guard on resume. Database errors go through
 * handleException to CrashReporter, which posts back to exceptionHandler on the main thread to
 * show the report dialog or the low-storage dialog.
 */
package com.seltavio.periodtracker;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.LowMemoryDialog;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.CrashReporter;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ResultCodes;
import com.seltavio.periodtracker.util.StorageUtils;

import java.util.Locale;

/**
 * Base of every screen. onCreate applies the theme, the saved language and the status bar, then
 * asks the subclass for its page name; the subclass sets its content view and calls setupViews()
 * itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The page's name in analytics events. Subclasses set one of the three in setPageName(), and
     * onCreate then gives all three that value.
     */
    public String pageName = "";
    public String screenName = "";
    public String analyticsName = "";

    /**
     * The language chosen in the settings, applied in onCreate.
     */
    public Locale locale;
    /**
     * The locale that date text is formatted in: English for Malay and Finnish, as the date-format
     * samples in the settings show, else locale.
     */
    public Locale dateFormat;
    /**
     * ThemeResources.getThemeMode, read in onCreate.
     */
    public int themeMode;
    /**
     * 1 gives the status bar light icons, for screens with a dark top. It is read in onCreate, so
     * subclasses set it before calling super.onCreate().
     */
    public int toolbarStyle;

    /**
     * Taps that open another screen are ignored while a flag is set; the tap sets it, and onResume
     * clears it when the user comes back. Most screens use clickLocked; ReportActivity uses
     * clickBlocked, the Entry and temperature screens navigating, the settings lists busy.
     */
    public boolean clickLocked;
    public boolean clickBlocked;
    public boolean navigating;
    public boolean busy;

    /**
     * Set while one of the activity's dialogs is showing; the dialog clears it when it closes.
     */
    public boolean dialogShowing;
    /**
     * Set by ViewSlideHelper while a view slides in.
     */
    public boolean isAnimating;
    /**
     * True from onPause until the next onResume.
     */
    public boolean isPaused;
    /**
     * From onCreate to onDestroy. Database errors are only reported to the user while it is set.
     */
    public boolean isActive;
    /**
     * Set by subclasses that were recreated from a saved state.
     */
    public boolean restored;

    /**
     * Handles the messages util.CrashReporter sends: 127 asks to send the error, 128 tells that the
     * storage is full, 126 comes back from the ask for database errors.
     */
    private final Handler exceptionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes other than 126, 127 and 128 reach default and are dropped.
            switch (msg.what) {
                case 126:
                    // The 126 reply carries the user's answer as the boolean doSendLog and the
                    // error text under exception; nothing is sent when the answer is no or the key
                    // is absent.
                    if (msg.getData().getBoolean("doSendLog")) {
                        FeedbackHelper.sendFeedback(BaseActivity.this, null, msg.getData().getString("exception"));
                    }
                    break;
                case 127:
                    // msg.obj is cast to String, so whoever posts 127 must put the error text
                    // there; this handler is handed on with it.
                    CrashReporter.showBugReportDialog(this, BaseActivity.this, (String) msg.obj);
                    break;
                case 128:
                    new LowMemoryDialog().showLowMemoryDialog(BaseActivity.this,
                            String.valueOf((int) new StorageUtils().getFreeSpace()), ResultCodes.getSharedInstance().code10000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets the activity's theme. It runs before super.onCreate(); here the manifest's theme stays.
     */
    public void applyTheme() {
    }

    /**
     * Sets pageName (or screenName or analyticsName). Runs in onCreate, before the content view.
     */
    public void setPageName() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read first, so an applyTheme override can already use themeMode.
        themeMode = ThemeResources.getThemeMode(this);
        applyTheme();
        // applyTheme runs above this call so its theme is in place before the superclass sets up
        // the window.
        super.onCreate(savedInstanceState);
        locale = LanguageUtils.applyLocale(this, PeriodPrefs.getLanguage(this));
        // Example: with Finnish chosen, locale stays Finnish while dates are formatted in English.
        dateFormat = PeriodPrefs.isMalayOrFinnish(locale) ? Locale.ENGLISH : locale;
        // toolbarStyle 1 or a dark theme gets light icons; every other screen gets dark icons from
        // API 23.
        setStatusBarColor(Color.TRANSPARENT, toolbarStyle == 1 || ThemeResources.isDarkTheme(this));
        isActive = true;
        // Runs after the locale is applied, so a setPageName override can already read locale.
        setPageName();
        // Example: a subclass that sets only screenName to "Report" ends with all three fields
        // equal to "Report"; pageName wins when it is set, and all three stay empty when none is.
        if (pageName.equals("")) {
            pageName = screenName.equals("") ? analyticsName : screenName;
        }
        screenName = pageName;
        analyticsName = pageName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // All four guards are cleared whichever one the screen uses, so a tap that opened another
        // screen is allowed again once the user comes back.
        clickLocked = false;
        clickBlocked = false;
        navigating = false;
        busy = false;
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so errors raised during teardown are no longer shown to
        // the user.
        isActive = false;
        super.onDestroy();
    }

    public void lockClick() {
        clickLocked = true;
    }

    public void blockClick() {
        clickBlocked = true;
    }

    public void prepareNavigation() {
        blockClick();
    }

    public void beginNavigation() {
        navigating = true;
    }

    public void markBusy() {
        busy = true;
    }

    public void beforeShowDialog() {
        dialogShowing = true;
    }

    /**
     * Content is laid out behind the status bar, which gets the given colour (0 for none). dark
     * selects light icons; otherwise they are dark, from API 23.
     */
    public void setStatusBarColor(int color, boolean dark) {
        // Below API 21 the call does nothing and the bar keeps the theme's look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // These flags let the layout extend under the status bar while its insets stay stable.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // The light-status-bar flag draws dark icons, so it is added only for light screens
            // and only on API 23 and above, where the flag exists.
            if (!dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Database errors (RecordDao) go to util.CrashReporter, which asks the user to send them.
     */
    public void handleException(Exception e) {
        // The handler goes along so CrashReporter's replies arrive on the main thread.
        CrashReporter.handleException(this, exceptionHandler, e);
    }

    public void reportException(Exception e) {
        // Takes the same path as handleException.
        handleException(e);
    }
}
