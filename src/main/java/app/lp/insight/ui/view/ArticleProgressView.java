/*
 * A custom View that draws a two-layer bar: the whole width in the faded colour, then a leading
 * part of it in the full colour. setColor and setTargetProgress store a value and invalidate, and
 * onDraw reads both.
 */
package app.lp.insight.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One segment of the article page indicator: a thin rounded bar whose filled part shows the
 * progress, 0 to 100. The unfilled part is the same colour at 30% alpha.
 */
public class ArticleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int barHeight;
    private int color = Color.WHITE;
    private float progress = 0f;

    public ArticleProgressView(Context context) {
        super(context);
        // 3 dp in px, rounded: at density 2.625 that is 7.875, so 8 px.
        barHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Values below 0 count as 0 and above 100 as 100.
     */
    public void setTargetProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent. resolveSize keeps the 3 dp height when the parent
        // allows it, but an exact height from the layout wins.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(barHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height gives fully round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        // 77 of 255 is about 30% alpha, and it replaces the colour's own alpha.
        paint.setColor(Color.argb(77, Color.red(color), Color.green(color), Color.blue(color)));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0f) {
            // Example: progress 40 on a 200 px bar fills 0 to 80 px.
            rect.right = getWidth() * progress / 100f;
            paint.setColor(color);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
