/*
 * Reads the screen size and status bar height from the context's resources, and converts between
 * dp, sp and px with the display density. getUsableHeight ties these together: it takes a px
 * height, subtracts the status bar found by getStatusBarHeight, and returns the rest in dp.
 */
package app.insight;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes and dp/sp/px conversions for the insight pages. Sizes come from the context's
 * current display metrics, so they follow the orientation the screen is in.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height over width, so a portrait phone gives more than 1 and a landscape screen less.
     */
    public static double getScreenRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The division is done in double, so a width of 0 gives infinity instead of throwing.
        return (double) metrics.heightPixels / metrics.widthPixels;
    }

    /**
     * The system's status bar height, or 24 dp where the platform does not name one.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimen, which is why only a
        // positive id is used.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return dpToPx(context, 24f);
    }

    /**
     * A height in px, less the status bar, in dp: the part of the screen a page can use.
     */
    public static int getUsableHeight(Context context, int heightPx) {
        // Example at density 3, with a 2400 px height and a 72 px status bar: (2400 - 72) / 3 =
        // 776 dp.
        return pxToDp(context, heightPx - getStatusBarHeight(context));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int pxToDp(Context context, float px) {
        // Rounded to the nearest dp, so 100 px at density 2.625 gives 38.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
