/*
 * Converts between dp, sp and pixels using the context's display metrics, and reports screen
 * sizes. Once init has run, the size it saved is preferred over the resources' metrics.
 */
package com.seltavio.periodtracker.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes and dp/sp conversions. Sizes are in pixels unless a name says dp.
 */
public class ScreenUtils {

    /**
     * Zero until init runs; while it is zero, the getters fall back to the resources' metrics.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Keeps the size of the activity's display, which getScreenWidth and getScreenHeight return
     * from then on.
     */
    public static void init(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return screenWidth > 0 ? screenWidth : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return screenHeight > 0 ? screenHeight : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int toDp(Context context, int px) {
        // Same rounding the other way: 28 px at density 2.75 gives 10.18, plus 0.5, cast to 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float spToPx(Context context, float sp) {
        // Uses the sp unit, so the user's font scale is applied on top of density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float getScaledSize(Context context, int sp) {
        return spToPx(context, sp);
    }

    /**
     * 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The screen's width less a 24 dp margin on each side.
     */
    public static int getDialogWidth(Context context) {
        return getScreenWidth(context) - dpToPx(context, 48);
    }
}
