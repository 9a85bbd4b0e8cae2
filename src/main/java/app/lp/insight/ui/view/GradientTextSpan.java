/*
 * A ReplacementSpan, so the text layout asks getSize for the run's width and later calls draw to
 * paint it. Both compute the same width, the text plus padding on each side, so the band drawn
 * matches the space reserved. draw borrows the layout's Paint and puts back its shader and colour
 * before returning.
 */
package app.lp.insight.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * A highlighted run of text: behind the text a rounded band that fades from the background colour
 * on the left to a third of its strength on the right, with the text drawn over it in the text
 * colour.
 */
public class GradientTextSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float padding;
    private final int radius;
    private final RectF rect = new RectF();

    /**
     * @param density the display density
     * @param scale   the page's size factor; the side padding is 2 dp times it
     * @param radius  the corner radius in px
     */
    public GradientTextSpan(int backgroundColor, int textColor, float density, float scale, int radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        // Example: density 3 and scale 1.5 give 9 px of padding on each side.
        this.padding = 2f * density * scale;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm with the paint's own metrics keeps the line height as it would be for
            // plain text.
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end) + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        Shader oldShader = paint.getShader();
        float width = paint.measureText(text, start, end) + 2 * padding;
        rect.set(x, top, x + width, bottom);
        // Only the alpha is cut to a third, by integer division (255 gives 85), so the hue stays
        // the same.
        int fadedColor = Color.argb(Color.alpha(backgroundColor) / 3, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
        // The gradient runs horizontally across the band only, and CLAMP holds the end colours
        // beyond it.
        paint.setShader(new LinearGradient(x, 0, x + width, 0, backgroundColor, fadedColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setShader(oldShader);
        paint.setColor(textColor);
        // The text starts after the left padding and sits on the line's baseline y.
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
