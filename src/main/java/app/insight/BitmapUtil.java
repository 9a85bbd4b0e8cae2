/*
 * Static helpers for colours and bitmaps that keep no state between calls. A colour string is
 * parsed, then judged light or dark by its weighted brightness. A bitmap can be copied with
 * rounded corners by painting it through a shader. A bitmap can be scaled, and a failure comes
 * back as null instead of an exception.
 */
package app.insight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap and colour helpers for the insight covers, cards and page export.
 */
public class BitmapUtil {

    /**
     * Parses a colour string such as "#FFE0E6" with Color.parseColor, which throws on a string it
     * cannot read.
     */
    public static boolean isDarkColor(String color) {
        // Alpha is dropped, so only red, green and blue are weighed, and a half-transparent dark
        // colour still counts as dark.
        int value = Color.parseColor(color);
        return isDarkColor(Color.red(value), Color.green(value), Color.blue(value));
    }

    /**
     * Dark when the perceived brightness (ITU-R BT.601 weights) is below half of 255.
     */
    public static boolean isDarkColor(int red, int green, int blue) {
        // Integer maths keeps this exact: white gives (255*299+255*587+255*114)/1000 = 255, not
        // dark, and pure red gives 76245/1000 = 76, dark.
        return (red * 299 + green * 587 + blue * 114) / 1000 < 128;
    }

    /**
     * A copy of the bitmap with its corners rounded to the radius in px; outside the corners it is
     * transparent.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The round rect covers exactly the bitmap's bounds, so every pixel inside it is sampled
        // from the source at the same position, and CLAMP only matters at the edges.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    /**
     * The bitmap scaled to width x height with filtering, or null when it cannot be made (for
     * example out of memory).
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int width, int height) {
        try {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
