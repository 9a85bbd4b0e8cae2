/*
 * Draws a bar chart of daily values, one column per day. Seven grid bands run from y1 (maxValue)
 * down to y7 (minValue), with day-of-month labels under the grid, a dashed line at the current
 * value and coloured cycle markers along the baseline. setData copies everything from
 * BarChartData, the constructor derives the fixed width from it and onMeasure supplies the height.
 * onDraw recomputes all geometry from those fields on every pass. One Paint is shared, so each
 * drawing step resets the colour, size, typeface, shader or path effect it relies on.
 */
package com.seltavio.periodtracker.view.chart.bar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class BarChartContentView extends View {
    private BaseActivity activity;
    private Paint paint;

    private float scale;
    private int viewWidth;
    private int viewHeight;

    private int gridColor;
    private int gridColorFaint;
    private int colorAbove;
    private int colorBelow;
    private float topPadding;
    private float bottomPadding;
    private float labelGap;

    private Typeface regularTypeface;
    private Typeface boldTypeface;

    /**
     * Keyed by the same 1-based day index as the labels in onDraw, so key j is drawn in column j.
     */
    private LinkedHashMap<Integer, Float> values;
    /**
     * Day index to marker code, decoded at the end of onDraw.
     */
    private LinkedHashMap<Integer, Integer> periodMarkers;
    private int dayCount;
    private long startMillis;
    private float maxValue;
    private float minValue;
    private float valueStep;
    private float currentValue;
    /**
     * Day index of the highlighted column, or -1 or -2 for no column, which brightens or dims all
     * labels.
     */
    private int selectedDay;

    private int dayWidth;
    /**
     * Extra columns added to the width; roughly half of them become leading space through offset
     * in onDraw.
     */
    private int extraColumns;
    private int highlightColor;
    private int mensesColor;
    private int periodColor;
    private int fertileColor;
    private int periodPreColor;
    private int fertilePreColor;
    private Bitmap ovulationIcon;

    public BarChartContentView(BaseActivity a, BarChartData chartData) {
        super(a);
        paint = new Paint();
        this.activity = a;

        // setData must run first, because scale, dayWidth, dayCount and extraColumns feed the
        // width and paddings below. viewWidth is derived only here: dayWidth 30, dayCount 28 and
        // extraColumns 6 give 30 * 35 = 1050 px.
        setData(chartData);

        viewWidth = dayWidth * (dayCount + extraColumns + 1);
        topPadding = 16 * scale;
        bottomPadding = 24 * scale;
        labelGap = 11 * scale;

        regularTypeface = TypefaceCache.getInstance().getRegularTypeface();
        boldTypeface = TypefaceCache.getInstance().getMediumTypeface();
        gridColor = Color.parseColor("#26FFFFFF");
        gridColorFaint = Color.parseColor("#0FFFFFFF");
        colorAbove = chartData.getHighlightColor();
        colorBelow = chartData.getDimColor();
        periodColor = a.getResources().getColor(R.color.weight_chart_period);
        fertileColor = a.getResources().getColor(R.color.weight_chart_fertile);
        highlightColor = Color.parseColor("#b2FFFFFF");
        mensesColor = a.getResources().getColor(R.color.menses_color_p);
        periodPreColor = a.getResources().getColor(R.color.weight_chart_period_pre);
        fertilePreColor = a.getResources().getColor(R.color.weight_chart_fertile_pre);
        ovulationIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_chart_ovulation);
    }


    @Override
    public void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setShader(null);
        // (extraColumns + 1) / 2 is integer division, so extraColumns 5 or 6 both give 3 and an
        // offset of 2.5 * dayWidth that shifts every column right.
        float offset = dayWidth * ((extraColumns + 1) / 2 - 0.5f);

        paint.setTypeface(regularTypeface);
        paint.setTextSize(ScreenUtils.spToPx(activity, 10));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        // Three quarters of the 10sp line height serves as the text unit for the spacing below.
        textHeight = textHeight * 3 / 4f;
        float r = viewHeight - textHeight - bottomPadding;
        float y1 = topPadding;
        // Seven bands fill the height left after the labels, which puts y7 at viewHeight -
        // halfText - bottomPadding.
        float lineGap = (r - y1) / 7f;

        float halfText = textHeight / 2f;

        y1 = lineGap * 0 + halfText + topPadding;
        float y7 = lineGap * 7 + halfText + topPadding;
        // Pixels per value unit, which needs maxValue above minValue. A value v maps to y1 +
        // (maxValue - v) * yGap, so maxValue sits at y1 and minValue at y7.
        float yGap = (y7 - y1) / (maxValue - minValue);
        // valueStep is a seventh of the range, so y6, y5, y4, y3, y2 and r fall at 1/7 through 6/7
        // of the way down from y1 to y7; r is reused for the sixth line.
        float y6 = y1 + valueStep * 1 * yGap;
        float y5 = y1 + valueStep * 2 * yGap;
        float y4 = y1 + valueStep * 3 * yGap;
        float y3 = y1 + valueStep * 4 * yGap;
        float y2 = y1 + 5 * valueStep * yGap;
        r = y1 + valueStep * 6 * yGap;
        // The outer lines y1 and y7 use the stronger grid colour and the six inner lines the faint
        // one.
        paint.setColor(gridColor);
        paint.setStrokeWidth(1 * scale);
        canvas.drawLine(0, y1, viewWidth, y1, paint);
        paint.setColor(gridColorFaint);
        canvas.drawLine(0, y6, viewWidth, y6, paint);
        canvas.drawLine(0, y5, viewWidth, y5, paint);
        canvas.drawLine(0, y4, viewWidth, y4, paint);
        canvas.drawLine(0, y3, viewWidth, y3, paint);
        canvas.drawLine(0, y2, viewWidth, y2, paint);
        canvas.drawLine(0, r, viewWidth, r, paint);


        paint.setColor(gridColor);
        canvas.drawLine(0, y7, viewWidth, y7, paint);

        float yc;
        // Shown only for a positive current value inside the chart range.
        if (currentValue > 0 && currentValue >= minValue && currentValue <= maxValue) {
            yc = y1 + (maxValue - currentValue) * yGap;
            float lineWidth = 1 * scale;
            // Dash length and spacing both equal the stroke width truncated to whole pixels, so
            // with scale 3 a 3 px dash repeats every 6 px.
            int gap = (int) lineWidth;
            int i = 0;
            paint.setColor(highlightColor);
            paint.setStrokeWidth(1 * scale);
            // dashed line at the current value
            do {
                canvas.drawLine(i, yc, i + gap, yc, paint);
                i += gap * 2;
            } while (i <= viewWidth);
        }

        Date date = new Date();
        for (int i = 1; i <= dayCount; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startMillis);
            calendar.add(Calendar.DAY_OF_YEAR, i - 1);
            date.setTime(calendar.getTimeInMillis());
            String s = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            // Reset on every iteration because a month label leaves the paint at 12sp.
            paint.setTextSize(ScreenUtils.spToPx(activity, 10));
            // x1 is the column centre and x2 and xRight are its edges; with dayWidth 30, offset 75
            // and i 1 they are 90, 75 and 105.
            float w = i - 0.5f;
            float x1 = w * dayWidth + offset;
            float x2 = (i - 1) * dayWidth + offset;
            float xRight = offset + i * dayWidth;
            // The selected column gets a gradient background from y1 to y7 and a light pentagon
            // badge under the grid, then dark text so its label reads on the badge.
            if (selectedDay == i) {
                paint.setShader(null);
                LinearGradient linearGradient = new LinearGradient(
                        w * dayWidth + offset, y1,
                        w * dayWidth + offset, y7,
                        Color.parseColor("#196C2088"),
                        Color.parseColor("#19FFFFFF"),
                        Shader.TileMode.REPEAT);

                paint.setShader(linearGradient);
                canvas.drawRect(x2, y1,
                        xRight, y7, paint);
                paint.setShader(null);
                paint.setColor(0xdeffffff);
                paint.setTypeface(Typeface.DEFAULT_BOLD);

                Path p = new Path();
                p.moveTo(w * dayWidth + offset, y7 + labelGap - textHeight * 6 / 10f);
                p.lineTo(w * dayWidth + offset - textHeight * 9 / 10f, y7 + labelGap);
                p.lineTo(w * dayWidth + offset - textHeight * 9 / 10f, y7 + labelGap + textHeight * 14 / 10f);
                p.lineTo(w * dayWidth + offset + textHeight * 9 / 10f, y7 + labelGap + textHeight * 14 / 10f);
                p.lineTo(w * dayWidth + offset + textHeight * 9 / 10f, y7 + labelGap);
                p.lineTo(w * dayWidth + offset, y7 + labelGap - textHeight * 6 / 10f);
                CornerPathEffect cpe = new CornerPathEffect(1 * scale);
                paint.setPathEffect(cpe);
                canvas.drawPath(p, paint);
                paint.setPathEffect(null);
                paint.setColor(0xff2f2083);
            } else {
                paint.setTypeface(boldTypeface);
                // -1 keeps every label bright and -2 dims them all; otherwise days after the
                // selected one are dimmed.
                if (selectedDay == -1) {
                    paint.setColor(0x88ffffff);
                } else if (selectedDay == -2) {
                    paint.setColor(0x2effffff);
                } else {
                    if (i > selectedDay) {
                        paint.setColor(0x2effffff);
                    } else {
                        paint.setColor(0x88ffffff);
                    }
                }
            }

            // draw label under grid
            if (i % 2 != 0 || selectedDay == i) {
                // Only odd days and the selected day reach here, and the text is centred on x1 by
                // subtracting half its measured width.
                canvas.drawText(s, x1 - paint.measureText(s) / 2f, y7 + textHeight + labelGap, paint);
            }

            // The first day of each month gets the month name above y1 and a faint vertical
            // divider through the column centre.
            if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                String m = PeriodPrefs.DateUtils.formatMonth(activity, calendar.getTimeInMillis(),
                        this.activity.locale);
                paint.setTextSize(ScreenUtils.spToPx(activity, 12));
                paint.setTypeface(boldTypeface);
                paint.setColor(0x88ffffff);
                canvas.drawText(m, x1 - paint.measureText(m) / 2f, y1 - halfText, paint);

                paint.setColor(gridColorFaint);
                canvas.drawLine(x1, y1, x1, y7, paint);
            }
        }

        ArrayList<Integer> keys = new ArrayList<>();
        for (int i : values.keySet()) {
            keys.add(i);
        }

        for (int i = 0; i < keys.size(); i++) {
            int j = keys.get(i);
            float v = values.get(j);

            // Bars at or above the current value use the highlight colour and lower bars the dim
            // colour.
            if (v >= currentValue) {
                paint.setColor(colorAbove);
            } else {
                paint.setColor(colorBelow);
            }

            float xc = offset + (j - 0.5f) * dayWidth;
            yc = y1 + (maxValue - v) * yGap;
            // Bars are two thirds of a column wide with a cap radius of dayWidth / 12, so dayWidth
            // 30 gives bars 20 px wide with radius 2.5.
            float radius = dayWidth / 12f;
            float left = xc - dayWidth / 3f;
            float right = xc + dayWidth / 3f;
            float bottom = yc + radius * 2;
            // If the rounded cap would reach below y7, only a cap-height bar resting on y7 is
            // drawn, which makes 2 * radius the minimum bar height.
            if (bottom > y7) {
                RectF roundRect = new RectF(
                        left + 0.4f, y7 - radius * 2,
                        right - 0.4f, y7);
                canvas.drawRoundRect(roundRect, radius, radius, paint);
            } else {
                RectF roundRect = new RectF(
                        left + 0.4f, yc,
                        right - 0.4f, bottom);
                canvas.drawRoundRect(roundRect, radius, radius, paint);
                // This rectangle covers the lower half of the cap, so only the top corners stay
                // rounded.
                canvas.drawRect(left, yc + radius, right, y7, paint);
            }
        }

        // Markers are thick baseline segments, so the stroke is widened only after the grid and
        // bars are done.
        paint.setStrokeWidth(4 * scale);
        ArrayList<Integer> ovulationList = new ArrayList<>();

        // marker codes 0, 1, 4, 5, 8, 9 are period days; the others are fertile days, 3 and 7 with an ovulation icon
        for (int i : periodMarkers.keySet()) {
            // x is the column's left edge; each marker spans the full column with a dot at both
            // ends.
            float x = offset + (i - 1) * dayWidth;
            if (periodMarkers.get(i) == 1 ||
                    periodMarkers.get(i) == 0 ||
                    periodMarkers.get(i) == 9 ||
                    periodMarkers.get(i) == 8 ||
                    periodMarkers.get(i) == 4 ||
                    periodMarkers.get(i) == 5
            ) {
                // 8 and 9 use the menses colour, 4 and 5 the period pre colour, and 0 and 1 the
                // period colour.
                if (periodMarkers.get(i) == 8
                        || periodMarkers.get(i) == 9) {
                    paint.setColor(mensesColor);
                } else if (periodMarkers.get(i) == 4
                        || periodMarkers.get(i) == 5) {
                    paint.setColor(periodPreColor);
                } else {
                    paint.setColor(periodColor);
                }
                canvas.drawLine(x, y7, x + dayWidth, y7, paint);
                canvas.drawCircle(x, y7, 2 * scale, paint);
                canvas.drawCircle(x + dayWidth, y7, 2 * scale, paint);
            } else {
                if (periodMarkers.get(i) == 3
                        || periodMarkers.get(i) == 7) {
                    ovulationList.add(i);
                }

                // 6 and 7 use the fertile pre colour; 2, 3 and any other code use the fertile
                // colour.
                if (periodMarkers.get(i) == 6
                        || periodMarkers.get(i) == 7) {
                    paint.setColor(fertilePreColor);
                } else {
                    paint.setColor(fertileColor);
                }
                canvas.drawLine(x, y7, x + dayWidth, y7, paint);
                canvas.drawCircle(x, y7, 2 * scale, paint);
                canvas.drawCircle(x + dayWidth, y7, 2 * scale, paint);
            }
        }

        // Icons are drawn after every segment so they sit on top, and the backing circle takes
        // whatever colour the last marker set.
        for (int i = 0; i < ovulationList.size(); i++) {
            int j = ovulationList.get(i);
            float x = offset + (j - 0.5f) * dayWidth;
            canvas.drawCircle(x, y7, ovulationIcon.getWidth() / 2f, paint);
            canvas.drawBitmap(ovulationIcon, x - ovulationIcon.getWidth() / 2f,
                    y7 - ovulationIcon.getHeight() / 2f, paint);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the parent's spec, but the width is always the viewWidth derived from the
        // data, whatever the spec says.
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setData(BarChartData chartData) {
        values = chartData.getDayValues();
        periodMarkers = chartData.getMarkers();
        dayCount = chartData.getDayCount();
        startMillis = chartData.getStartTime();
        maxValue = chartData.getMaxValue();
        minValue = chartData.getMinValue();
        currentValue = chartData.getCurrentValue();
        selectedDay = chartData.getTodayIndex();
        dayWidth = chartData.getBarWidth();
        extraColumns = chartData.getLeadingDays();
        scale = chartData.getDensity();

        // Seven value bands match the seven grid gaps in onDraw, and the width stays as the
        // constructor computed it.
        valueStep = (maxValue - minValue) / 7f;
    }

}
