/*
 * Draws the fixed vertical axis strip beside the scrolling intercourse chart: ticks for every
 * level and the labels high, medium, low and very low. It uses the same top and bottom guides as
 * the cover view, so rows line up across the views. setLeftDis passes in the scroll offset, and
 * onDraw derives the day under the centre line from it. That day's chance level is highlighted
 * with a coloured band and arrow. setData must have filled the geometry before the constructor
 * reads density and before any measure or draw.
 */
package com.seltavio.periodtracker.view.chart.intercourse;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.LinkedHashMap;

/**
 * Fixed axis strip of the intercourse chart: the chance levels high, medium, low and very low with
 * their ticks, on the same rows as the content view. The level of the day under the centre line,
 * which follows the scroll offset, is marked.
 */
public class ChartIntercourseTitleView extends View {

    private BaseActivity activity;
    private Paint paint = new Paint();

    /**
     * Keyed by the same 1-based day index as the cover view; only the truncated absolute value
     * selects a label.
     */
    private LinkedHashMap<Integer, Float> scores;
    private float maxLevel, minLevel;
    private float density;
    private int viewWidth, viewHeight;
    private int dayWidth;
    private int dayCount;
    private int leftDistance;
    private float topPadding, bottomPadding;

    private Typeface regularTypeface, boldTypeface;
    private int textColor;
    private int selectedColor;

    public ChartIntercourseTitleView(BaseActivity activity, ChartIntercourseData data) {
        super(activity);
        this.activity = activity;
        // Runs first because the padding lines below read density.
        setData(data);
        topPadding = 16 * density;
        bottomPadding = 24 * density;
        regularTypeface = TypefaceCache.getInstance().getRegularTypeface();
        boldTypeface = TypefaceCache.getInstance().getMediumTypeface();
        selectedColor = Color.parseColor("#880076FF");
        textColor = ThemeResources.isDarkTheme(activity) ? activity.getResources().getColor(R.color.white_80)
                : Color.parseColor("#D44A4A4A");
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setTypeface(regularTypeface);
        paint.setTextSize(ScreenUtils.spToPx(activity, 10));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) * 3 / 4d);
        // The same guides as the content and cover views.
        float topGuide = topPadding + textHeight / 2;
        float bottomGuide = viewHeight - textHeight - bottomPadding + textHeight / 2;
        float levelHeight = (bottomGuide - topGuide) / (maxLevel - minLevel);

        // The level of the day under the centre line, found as the cover view finds it.
        int index = dayWidth > 0 ? leftDistance / dayWidth + 1 : 1;
        index = index > dayCount ? dayCount : index;
        // A day without a score gives 0, which matches none of the labels 1 to 4, so nothing is
        // highlighted. A score of -3.7 truncates to 3 and highlights medium.
        int selectedLevel = scores.containsKey(index) ? (int) Math.abs(scores.get(index)) : 0;

        paint.setColor(textColor);
        paint.setStrokeWidth(density);
        // The axis line runs 1dp in from the right edge, from the bottom guide to the top guide.
        canvas.drawLine(viewWidth - density, bottomGuide, viewWidth - density, topGuide, paint);
        // One 5dp tick for each whole level from minLevel to maxLevel, on the rows used by the
        // content view.
        for (int level = (int) minLevel; level <= maxLevel; level++) {
            float y = topGuide + (maxLevel - level) * levelHeight;
            canvas.drawLine(viewWidth - 5 * density, y, viewWidth, y, paint);
        }

        String[] labels = {activity.getString(R.string.very_low), activity.getString(R.string.low),
                activity.getString(R.string.medium), activity.getString(R.string.high)};
        // Labels are always placed at levels 1 to 4 whatever minLevel and maxLevel are; level n
        // uses labels[n - 1].
        for (int level = 1; level <= 4; level++) {
            String label = labels[level - 1];
            float y = topGuide + (maxLevel - level) * levelHeight;
            if (level == selectedLevel) {
                // A band 13.5dp tall on the row, ending in an arrow at the axis, behind a white
                // label.
                float h = 13.5f * density;
                paint.setColor(selectedColor);
                // The band stops 6dp short of the right edge, where the triangle takes over to end
                // in a point on the axis.
                canvas.drawRect(0, y - h / 2, viewWidth - 6 * density, y + h / 2, paint);
                Path path = new Path();
                path.moveTo(viewWidth - 6 * density, y - h / 2);
                path.lineTo(viewWidth, y);
                path.lineTo(viewWidth - 6 * density, y + h / 2);
                path.close();
                canvas.drawPath(path, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(boldTypeface);
            } else {
                paint.setColor(textColor);
                paint.setTypeface(regularTypeface);
            }
            // Right-aligned 9.5dp from the edge, clear of the 5dp ticks, centred on the row.
            canvas.drawText(label, viewWidth - paint.measureText(label) - 9.5f * density, y + textHeight / 2, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The width is the label width from the data, not the measure spec.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Copies values only; it does not redraw, and leftDistance keeps its last value.
     */
    public void setData(ChartIntercourseData data) {
        scores = data.getScores();
        maxLevel = data.getMaxLevel();
        minLevel = data.getMinLevel();
        density = data.getDensity();
        viewWidth = data.getLabelWidth();
        dayWidth = data.getDayWidth();
        dayCount = data.getMonthCount();
    }

    public void setLeftDis(int left) {
        if (leftDistance != left) {
            leftDistance = left;
            invalidate();
        }
    }
}
