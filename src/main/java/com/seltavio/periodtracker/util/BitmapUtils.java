/*
 * Produces bitmaps and tinted drawables for display: it tints resource drawables, rasterizes a
 * drawable at its intrinsic size, scales a bitmap to exact dimensions, snapshots a view, clips a
 * bitmap to rounded corners, and swaps layers of the today menu icon so it shows the day of the
 * month. getTintedBitmap passes its tinted drawable to drawableToBitmap, and the other methods
 * work on their own and share no state. Several methods catch failures and return null or do
 * nothing instead of throwing.
 */
package com.seltavio.periodtracker.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import com.seltavio.periodtracker.view.badge.TextBadgeDrawable;

import java.io.File;
import java.util.Calendar;

public class BitmapUtils {

    /**
     * Inflates the today menu into menu, then replaces two layers of that item's LayerDrawable
     * icon: the background layer gets the calendar icon tinted to drawableColor, and the day layer
     * gets a TextBadgeDrawable with the day of month of timeMillis, so a time on the 7th shows
     * "7". Any exception, including a ClassCastException when the icon is not a LayerDrawable, is
     * caught and ignored, and the menu keeps whatever was done before it.
     */
    public static void updateTodayMenuIcon(Activity activity, Menu menu, long timeMillis, int drawableColor) {
        try {
            Calendar today = Calendar.getInstance();
            // DAY_OF_MONTH is read in the device's default time zone, so the same millis can show
            // a different day in another zone.
            today.setTimeInMillis(timeMillis);

            activity.getMenuInflater().inflate(R.menu.menu_today, menu);
            MenuItem item = menu.findItem(meldero.period.tracker.cycle.ovulationcalendar.R.id.menu_today);
            Drawable drawable = item.getIcon();
            LayerDrawable icon = (LayerDrawable) drawable;

            TextBadgeDrawable badge = new TextBadgeDrawable(activity, String.valueOf(today.get(Calendar.DAY_OF_MONTH)), drawableColor);

            // mutate() gives this icon its own drawable state, so the layer swaps below do not
            // spread to other drawables loaded from the same resource.
            icon.mutate();
            Drawable color = getTintedDrawable(activity, meldero.period.tracker.cycle.ovulationcalendar.R.drawable.ic_calendar_today, drawableColor);
            icon.setDrawableByLayerId(meldero.period.tracker.cycle.ovulationcalendar.R.id.today_icon_background, color);
            icon.setDrawableByLayerId(meldero.period.tracker.cycle.ovulationcalendar.R.id.today_icon_day, badge);
        }catch (Exception e) {

        }
    }

    /**
     * Wraps the resource drawable with DrawableCompat so the tint goes through the compat layer,
     * and sets a single-colour tint list so every drawable state draws in color. The caller gets
     * the wrapped drawable, not the one loaded from resources.
     */
    public static Drawable getTintedDrawable(Activity activity, int drawableId, int color) {
        Drawable drawable = activity.getResources().getDrawable(drawableId);
        drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
        androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
        return drawable;
    }

    /**
     * Tints the drawable the same way as getTintedDrawable but needs only a Context, then
     * rasterizes it with drawableToBitmap at its intrinsic size.
     */
    public static Bitmap getTintedBitmap(Context context, int drawableId, int color) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
        androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
        return drawableToBitmap(drawable);
    }

    /**
     * Uses the intrinsic width and height, so it suits fixed-size drawables such as icons; a
     * drawable with no intrinsic size reports -1, which Bitmap.createBitmap rejects. Opaque
     * drawables get RGB_565 (2 bytes per pixel, no alpha) and all others ARGB_8888 (4 bytes), so a
     * 48x48 icon takes 4608 or 9216 bytes.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap;
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws only inside its bounds, so without this call it would draw nothing onto
        // the canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws bm into a new ARGB_8888 bitmap of exactly newWidth x newHeight and scales each axis on
     * its own, so the aspect ratio is not kept: 200x100 to 100x100 uses scales 0.5 and 1.0. It
     * returns null when allocation still fails after one retry, and also on OutOfMemoryError,
     * which is logged through EventLogger.
     */
    public static Bitmap getResizedBitmap(final Context context, final Bitmap bm, final int newWidth, final int newHeight) {
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            boolean gotError = false;
            Bitmap resizedBitmap = null;
            try {
                // Both Exception and Error, OutOfMemoryError included, are caught here, so a
                // failed first allocation leads to the retry below and not to the outer handler.
                resizedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            } catch (final Exception e) {
                e.printStackTrace();
                gotError = true;
            } catch (final Error err) {
                err.printStackTrace();
                gotError = true;
            }

            // retry once after asking the VM to free memory
            if (resizedBitmap == null || gotError) {
                System.gc();
                System.gc();
                // The retry catches only NullPointerException and IllegalArgumentException; an
                // OutOfMemoryError here goes to the outer catch, which returns null.
                try {
                    resizedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                } catch (final NullPointerException e) {
                    e.printStackTrace();
                } catch (final IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (resizedBitmap == null) {
                return null;
            }

            Canvas canvas = new Canvas(resizedBitmap);
            // The draw filter and the Paint flags both turn on bitmap filtering and anti-aliasing,
            // so scaled pixels are interpolated and not sampled coarsely.
            PaintFlagsDrawFilter paintFilter = new PaintFlagsDrawFilter(0,
                    Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            canvas.setDrawFilter(paintFilter);
            Matrix m = new Matrix();
            // Drawing at the origin with this scale maps the source's full width and height onto
            // the whole new bitmap.
            m.postScale(scaleWidth, scaleHeight);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            canvas.drawBitmap(bm, m, p);
            return resizedBitmap;
        } catch (OutOfMemoryError e) {
            EventLogger.logEvent(context, "OOM", "getResizedBitmap");
            return null;
        }
    }

    /**
     * Measures the view with UNSPECIFIED specs, so it takes its own content size whatever its
     * parent allows, lays it out at that size, and returns its drawing cache. The cache stays
     * enabled afterwards, and the next call destroys it before it builds a new one.
     */
    public static Bitmap viewToBitmap(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    /**
     * Glide loads the file into imageView asynchronously, tied to context; only exceptions thrown
     * while the request starts are caught here.
     */
    public static void loadImage(final Context context, final File file, final ImageView imageView) {
        try {
            com.bumptech.glide.Glide.with(context).load(file).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a copy of srcBitmap with its corners rounded by cornerRadius pixels and transparent
     * outside them, or null on any exception. It first paints an opaque rounded rectangle as a
     * mask and then draws the source with SRC_IN, which keeps source pixels only where the mask
     * has alpha, so the mask colour never shows.
     */
    public static Bitmap getRoundedBitmap(Bitmap srcBitmap, float cornerRadius) {
        try {
            Bitmap dstBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dstBitmap);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);

            // Clears the new bitmap to full transparency, so the corners left outside the mask
            // stay transparent.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);

            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(srcBitmap, rect, rect, paint);

            return dstBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
