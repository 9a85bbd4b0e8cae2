/*
 * Central lookup for the colours, drawables and styles the screens use, returned either as
 * resolved colour ints or as resource ids. Most getters choose between a dark and a light value
 * through isDarkTheme, which returns false unconditionally, so every such ternary resolves to its
 * light operand. The drawable and style getters ignore the mode altogether. A final group of
 * getters only forwards to the base getters, so changing a base getter changes its aliases too.
 * The skin package name is cached in the AppSettings singleton and backed by PeriodPrefs under the
 * key theme_package_name.
 */
package com.seltavio.periodtracker.theme;

import android.content.Context;
import android.graphics.Color;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class ThemeResources {

    /**
     * Returns a drawable resource id rather than a colour, and the same id in either mode.
     */
    public static int getTodayEntryBackground(Context context) {
        return R.drawable.shape_round_entry_today;
    }


    public static int getTranslucentGrayTextColor(Context context) {
        // The light branch builds the colour from a literal with Color.parseColor, whose #AARRGGBB
        // form carries its own alpha, while the dark branch reads a colour resource; changing the
        // light tone therefore means editing this string, not a colour resource.
        return isDarkTheme(context) ? context.getResources().getColor(R.color.white_54) : Color.parseColor("#734A4A4A");
    }


    public static int getEntryTextOffColor(Context context) {
        // Getters that call getResources().getColor resolve the resource at call time, so the
        // returned int is a final colour value that can go straight to a text view or Paint, not
        // an id.
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white_80 : R.color.npc_entry_text_off);
    }

    /**
     * Mirror of getTranslucentGrayTextColor: here the dark value is the inline literal and the
     * light one the resource.
     */
    public static int getBackgroundColor(Context context) {
        return isDarkTheme(context) ? Color.parseColor("#392F4E") : context.getResources().getColor(R.color.white);
    }

    public static int getMainTopBackground(Context context) {
        return R.drawable.bg_main_top_4;
    }

    public static int getMainCardTopBackground(Context context) {
        return R.drawable.shape_bg_cardview_main_top;
    }

    public static int getTertiaryTextColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.navi_color_dark : R.color.main_text_3);
    }

    public static int getPrimaryTextColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white : R.color.main_text_1);
    }


    public static int getSecondaryTextColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white : R.color.main_text_2);
    }

    public static int getSubtitleColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.npc_white_purple_dark : R.color.main_text_2);
    }

    public static int getThemeColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white_80 : R.color.theme_color);
    }

    public static int getWeightChartCoverColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.main_card_60 : R.color.weight_chart_cover);
    }

    /**
     * Loads lazily: an empty cached name counts as not yet read, so the first call fills the
     * singleton from preferences, defaulting to skin.white.yellow, and later calls return the
     * cached value without touching preferences. If the stored preference is itself empty, the
     * read repeats on each call.
     */
    public static String getThemePackageName(Context context) {
        if (AppSettings.getInstance().themePackageName.equals("")) {
            AppSettings.getInstance().themePackageName = PeriodPrefs.getPrefs(context).getString("theme_package_name", "skin.white.yellow");
        }
        return AppSettings.getInstance().themePackageName;
    }

    /**
     * Writes the preference and then the cache, so getThemePackageName returns the new name
     * straight away without re-reading preferences.
     */
    public static void setThemePackageName(Context context, String packageName) {
        PeriodPrefs.getPrefs(context).edit().putString("theme_package_name", packageName).apply();
        AppSettings.getInstance().themePackageName = packageName;
    }


    /**
     * Literal colours skip resources entirely; the light accent, for example, is parsed from its
     * hex string on every call.
     */
    public static int getAccentColor(Context context) {
        return Color.parseColor(isDarkTheme(context) ? "#FFFFFF" : "#5B4EAD");
    }

    public static int getHintColor(Context context) {
        return Color.parseColor(isDarkTheme(context) ? "#8AD0C7FF" : "#8A9B9B9B");
    }

    public static int getDarkGrayTextColor(Context context) {
        return isDarkTheme(context) ? context.getResources().getColor(R.color.white_80) : Color.parseColor("#4A4A4A");
    }

    public static int getNoDataCoverColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.no_data_cover_dark : R.color.white_95);
    }

    public static int getGrayTextColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white : R.color.npc_white_gray);
    }

    public static int getSecondaryTickMarkColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white_80 : R.color.tick_mark_gray);
    }

    public static int getGrayColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white_70 : R.color.npc_white_gray);
    }

    public static int getTextFieldHighlightColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white : R.color.purple_title_text);
    }

    public static int getTextFieldColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white_80 : R.color.purple_title_text);
    }

    public static int getSecondaryTrackColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white_95 : R.color.tip_text_gray);
    }

    public static int getPurpleColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.npc_white_purple_dark : R.color.npc_white_purple);
    }

    /**
     * Unlike getPurpleColor, this returns the resource id, for APIs that take a colour id rather
     * than a resolved int; getUnderlineDrawable forwards here.
     */
    public static int getPurpleColorRes(Context context) {
        return isDarkTheme(context) ? R.color.npc_white_purple_dark : R.color.npc_white_purple;
    }

    public static int getSwitchOnIcon(Context context) {
        return R.drawable.icon_switch_on_default;
    }

    public static int getSwitchOffIcon(Context context) {
        return R.drawable.icon_switch_off;
    }

    public static int getMainCardBackground(Context context) {
        return R.drawable.shape_bg_cardview_main;
    }

    public static int getWeeklyCardBackground(Context context) {
        return R.drawable.shape_bg_cardview_weekly_white;
    }

    public static int getTickMarkColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white_54 : R.color.tick_mark_gray);
    }

    public static int getDividerColor(Context context) {
        return Color.parseColor(isDarkTheme(context) ? "#42A99AFF" : "#7F979797");
    }

    public static int getReportTextColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white : R.color.report_text_color);
    }

    /**
     * Yields 2 in dark mode and 3 in light mode; with isDarkTheme fixed to false, 3 is what
     * callers receive.
     */
    public static int getThemeMode(Context context) {
        return isDarkTheme(context) ? 2 : 3;
    }

    /**
     * A resource id again: in light mode the menses colour, while dark mode would swap in the dark
     * background colour.
     */
    public static int getMensesColorRes(Context context) {
        return isDarkTheme(context) ? R.color.theme_background_dark : R.color.menses_color_1;
    }

    public static int getPurpleTextColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white : R.color.npc_white_purple);
    }

    public static int getTrackColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white_70 : R.color.tip_text_gray);
    }

    public static int getTranslucentWhiteColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.main_card_60 : R.color.white_54);
    }

    public static int getSeekbarThumbColor(Context context) {
        return context.getResources().getColor(isDarkTheme(context) ? R.color.white_30 : R.color.seekbar_thumb_gray);
    }

    /**
     * Every mode-dependent getter in this class funnels through here, so making this read a
     * setting would switch all of them together.
     */
    public static boolean isDarkTheme(Context context) {
        return false; // Always use light theme
    }

    /**
     * Dialog style ids take no context because they do not vary with the mode.
     */
    public static int getBottomUpDialogStyle() {
        return R.style.BottomUpDialog;
    }

    public static int getAlertDialogStyle() {
        return R.style.alert_dialog_theme_white;
    }

    public static int getFullAlertDialogStyle() {
        return R.style.alert_dialog_theme_full;
    }

    /**
     * The getters from here on are aliases that forward to a base getter and add no logic of their
     * own.
     */
    public static int getPrimaryColor(Context context) {
        return getPrimaryTextColor(context);
    }

    public static int getMainText1Color(Context context) {
        return getPrimaryTextColor(context);
    }

    public static int getTitleColor(Context context) {
        return getPrimaryTextColor(context);
    }

    public static int getTextColor(Context context) {
        return getReportTextColor(context);
    }

    public static int getDisabledTextColor(Context context) {
        return getEntryTextOffColor(context);
    }

    public static int getMainColor(Context context) {
        return getPurpleColor(context);
    }

    public static int getIconColor(Context context) {
        return getSubtitleColor(context);
    }

    public static int getGrayBgColor(Context context) {
        return getGrayColor(context);
    }

    /**
     * A colour resource, drawn as the underline of the selected field.
     */
    public static int getUnderlineDrawable(Context context) {
        return getPurpleColorRes(context);
    }

    public static int getWeeklyCardDrawable(Context context) {
        return getWeeklyCardBackground(context);
    }

    /**
     * The theme of progress dialogs: the white alert theme.
     */
    public static int getProgressDialogTheme(Context context) {
        return getAlertDialogStyle();
    }
}
