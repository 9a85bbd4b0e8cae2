/*
 * getSize and draw both set the span's text size on the borrowed Paint, measure the run and add
 * textSize as padding, so the reserved width and the drawn pill agree. Each puts the paint's size
 * back, and draw also its colour, before returning.
 */
package app.lp.insight.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * A run of text set as a pill: a filled rounded rectangle in the background colour, with the text
 * drawn on it in the text colour at the given size. Half the text size pads each side, and the
 * corners are rounded by half the pill's height.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final int textSize;
    private final RectF rect = new RectF();

    /**
     * @param textSize the text size in px
     */
    public RoundedBackgroundSpan(int backgroundColor, int textColor, int textSize) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float oldSize = paint.getTextSize();
        paint.setTextSize(textSize);
        if (fm != null) {
            // The font metrics reported are those of the span's text size, so a larger size makes
            // the line taller.
            paint.getFontMetricsInt(fm);
        }
        // Example: text that measures 60 px at size 24 takes 84 px, with 12 px of padding on each
        // side.
        int size = Math.round(paint.measureText(text, start, end) + textSize);
        paint.setTextSize(oldSize);
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        paint.setTextSize(textSize);
        rect.set(x, top, x + paint.measureText(text, start, end) + textSize, bottom);
        // The pill spans the line from top to bottom, so its height and corner radius follow the
        // line, not the text size.
        float radius = rect.height() / 2f;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + textSize / 2f, y, paint);
        paint.setColor(oldColor);
        paint.setTextSize(oldSize);
    }
}
