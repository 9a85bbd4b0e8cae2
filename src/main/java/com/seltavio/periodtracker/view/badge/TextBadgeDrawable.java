/*
 * Draws one string as a drawable badge with a single bold paint set up in the constructor: 12dp
 * text centred on half the right edge of the bounds. Alpha and colour filter calls go straight to
 * that paint, and the opacity is always reported as translucent.
 */
package com.seltavio.periodtracker.view.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class TextBadgeDrawable extends Drawable {

    private final Paint paint;
    private final Rect textBounds = new Rect();

    private String text;
    private float density;

    public TextBadgeDrawable(Context context, String text, int color) {
        this.text = text;
        this.density = context.getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setAlpha(255);
        paint.setColor(color);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // 12 * density turns 12dp into pixels, so a density of 3 gives 36px text.
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        Rect bounds = getBounds();
        // The x value is bounds.right / 2 in integer division, and it is the horizontal centre
        // only when bounds.left is 0. The baseline sits half the text height below the middle of
        // bounds.bottom, plus 2dp: bottom 40, text height 10 and density 2 give 25 + 4 = 29.
        canvas.drawText(text, bounds.right/2, (bounds.bottom + textHeight)/2 + 2 * density, paint);
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
