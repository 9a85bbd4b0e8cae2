/*
 * Draws one rounded bar per value across the view's width, each in its own slot. onMeasure stores
 * the size it settles on in viewWidth and viewHeight, and onDraw reads those fields, so drawing
 * relies on a measure pass having run first. The colour is fixed at construction. The list is kept
 * by reference, so changes to it show on the next draw.
 */
package com.seltavio.periodtracker.view.weekly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

/**
 * One week of goal progress: a rounded bar per value, in the given order, each filled to its
 * percentage (0 to 100) of the goal over a faint full-height track. A bar at 100 met the goal.
 */
public class GoalView extends View {

    private Paint paint = new Paint();
    private ArrayList<Float> values;
    private int color;
    private float density;
    private int viewWidth;
    private int viewHeight;

    /**
     * Density converts the dp sizes used in drawing and measuring into pixels.
     */
    public GoalView(Context context, int color, ArrayList<Float> values) {
        super(context);
        this.color = color;
        this.values = values;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (values.size() == 0) {
            return;
        }
        // Each bar is 12dp wide (narrower if the slots are), centred in an equal slot.
        float slot = viewWidth / (float) values.size();
        // For example, with 7 values, a 360px width and density 2, the slot is about 51.4px, so
        // the width is min(24, 30.9), which is 24px.
        float barWidth = Math.min(12 * density, slot * 0.6f);
        float radius = barWidth / 2;
        for (int i = 0; i < values.size(); i++) {
            float centerX = slot * (i + 0.5f);
            RectF track = new RectF(centerX - barWidth / 2, 0, centerX + barWidth / 2, viewHeight);
            // The track is the bar colour at a fifth of its alpha.
            paint.setColor(color);
            // setColor has just reset the alpha to the colour's own value, so an opaque colour's
            // 255 becomes 51 here.
            paint.setAlpha(Math.round(paint.getAlpha() * 0.2f));
            canvas.drawRoundRect(track, radius, radius, paint);

            // Values are clamped to 0 to 100. A value of 0 or less draws only the track.
            float percent = Math.max(0, Math.min(100, values.get(i)));
            if (percent > 0) {
                // A filled bar is never shorter than its width, so a small value still shows.
                float height = Math.max(barWidth, viewHeight * percent / 100f);
                // Setting the colour again restores the full alpha that the track lowered.
                paint.setColor(color);
                canvas.drawRoundRect(new RectF(track.left, viewHeight - height, track.right, viewHeight), radius, radius, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 100dp tall unless the parent fixes the height.
        viewHeight = resolveSize((int) (100 * density), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
