/*
 * Draws the fixed y axis of the weight chart. Eight labels run from yMax down to yMin in seven
 * equal steps, next to a vertical axis line with tick marks at the right edge. When the base
 * weight lies inside that range, a coloured band with an arrow marks its height. setData must run
 * before the constructor derives the paddings, because it supplies the density.
 */
package com.seltavio.periodtracker.view.chart.weight;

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

import java.math.BigDecimal;

public class ChartWeightTitleView extends View {

    private BaseActivity activity;
    private float maxValue, minValue;
    private float density;
    private int viewHeight, viewWidth;
    private float topPadding, bottomPadding;

    private Paint paint = new Paint();
    private Typeface regularTypeface, boldTypeface;
    private float selectedValue;
    private int selectedColor, textColor;
    /**
     * One seventh of the value range, so the eight labels split it into seven equal steps.
     */
    private float stepValue;

    public ChartWeightTitleView(BaseActivity activity, WeightChartLayout data) {
        super(activity);
        this.activity = activity;
        setData(data);
        topPadding = 16 * density;
        bottomPadding = 24 * density;
        regularTypeface = TypefaceCache.getInstance().getRegularTypeface();
        boldTypeface = TypefaceCache.getInstance().getMediumTypeface();
        selectedColor = Color.parseColor("#880076FF");
        textColor = ThemeResources.isDarkTheme(activity) ? activity.getResources().getColor(R.color.white_80) : Color.parseColor("#D44A4A4A");
    }

    private void drawValueLabel(Canvas canvas, float value, float translateTop) {
        // Rounds half up to one decimal and prints as a float, so 63 becomes "63.0"; the text is
        // right-aligned 9.5 dp in from the view's right edge.
        String label = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP)
                .floatValue() + "";
        canvas.drawText(label, viewWidth - paint.measureText(label) - 9.5f * density, translateTop, paint);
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

        float valueTop = topPadding;
        // Paddings and the text-height formula match ChartWeightCoverView, so a weight maps to the
        // same y in both views.
        float valueBottom = viewHeight - textHeight - bottomPadding;

        float gh = (valueBottom - valueTop) / 7 * 1f;
        float textTranslate = textHeight / 2f;

        float byValue0 = valueTop + 0 * gh + textTranslate;
        float byValue7 = valueTop + 7 * gh + textTranslate;
        float gap = byValue7 - byValue0;

        // Since stepValue equals (maxValue - minValue) / 7, each byValueN works out to byValue0 +
        // N * gh, giving evenly spaced ticks.
        float byValue1 = byValue0 + stepValue * 1 * gap / (maxValue - minValue);
        float byValue2 = byValue0 + stepValue * 2 * gap / (maxValue - minValue);
        float byValue3 = byValue0 + stepValue * 3 * gap / (maxValue - minValue);
        float byValue4 = byValue0 + stepValue * 4 * gap / (maxValue - minValue);
        float byValue5 = byValue0 + stepValue * 5 * gap / (maxValue - minValue);
        float byValue6 = byValue0 + stepValue * 6 * gap / (maxValue - minValue);

        paint.setTypeface(regularTypeface);
        paint.setTextSize(ScreenUtils.spToPx(activity, 10));
        paint.setColor(textColor);
        //value labels
        drawValueLabel(canvas, maxValue, byValue0 + textTranslate);
        drawValueLabel(canvas, maxValue - stepValue * 1, byValue1 + textTranslate);
        drawValueLabel(canvas, maxValue - stepValue * 2, byValue2 + textTranslate);
        drawValueLabel(canvas, maxValue - stepValue * 3, byValue3 + textTranslate);
        drawValueLabel(canvas, maxValue - stepValue * 4, byValue4 + textTranslate);
        drawValueLabel(canvas, maxValue - stepValue * 5, byValue5 + textTranslate);
        drawValueLabel(canvas, maxValue - stepValue * 6, byValue6 + textTranslate);
        drawValueLabel(canvas, minValue, byValue7 + textTranslate);

        paint.setColor(textColor);
        paint.setStrokeWidth(1 * density);
        canvas.drawLine(viewWidth - 1 * density, byValue7, viewWidth - 1 * density, byValue0, paint);
        canvas.drawLine(viewWidth - 5 * density, byValue7, viewWidth, byValue7, paint);
        canvas.drawLine(viewWidth - 5 * density, byValue6, viewWidth, byValue6, paint);
        canvas.drawLine(viewWidth - 5 * density, byValue5, viewWidth, byValue5, paint);
        canvas.drawLine(viewWidth - 5 * density, byValue4, viewWidth, byValue4, paint);
        canvas.drawLine(viewWidth - 5 * density, byValue3, viewWidth, byValue3, paint);
        canvas.drawLine(viewWidth - 5 * density, byValue2, viewWidth, byValue2, paint);
        canvas.drawLine(viewWidth - 5 * density, byValue1, viewWidth, byValue1, paint);
        canvas.drawLine(viewWidth - 5 * density, byValue0, viewWidth, byValue0, paint);

        // Requires a positive base weight within yMin..yMax; otherwise no marker is drawn.
        if (selectedValue > 0 && selectedValue >= minValue && selectedValue <= maxValue) {
            paint.setColor(selectedColor);
            paint.setTextSize(ScreenUtils.spToPx(activity, 10));
            paint.setTypeface(boldTypeface);
            fontMetrics = paint.getFontMetrics();
            float padding = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) / 4d * 3d);
            // Same value-to-y mapping as the cover view: maxValue at byValue0, and each unit below
            // it adds gap / (maxValue - minValue) px.
            float top = byValue0 + (maxValue - selectedValue) * gap / (maxValue - minValue);
            float arrow = 13.5f * density;
            // The 13.5 dp band ends 6 dp before the right edge, where a triangle reaches out to
            // the axis at the marker's y.
            canvas.drawRect(0, top - arrow / 2, viewWidth - 6 * density, top + arrow / 2, paint);
            Path path = new Path();
            path.moveTo(viewWidth - 6 * density, top - arrow / 2);
            path.lineTo(viewWidth, top);
            path.lineTo(viewWidth - 6 * density, top + arrow / 2);
            path.lineTo(viewWidth - 6 * density, top - arrow / 2);
            canvas.drawPath(path, paint);
            paint.setColor(Color.WHITE);
            paint.setTypeface(boldTypeface);
            // Shown rounded half up to two decimals, right-aligned 8 dp in from the edge.
            String label = new BigDecimal(selectedValue).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .floatValue() + "";
            canvas.drawText(label, viewWidth - 8 * density - paint.measureText(label), top + padding / 2, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setData(WeightChartLayout data) {
        maxValue = data.getYMax();
        minValue = data.getYMin();
        selectedValue = data.getBaseWeight();
        density = data.getDensity();
        // The axis width from the layout becomes the measured width.
        viewWidth = data.getAxisWidth();
        stepValue = (maxValue - minValue) / 7;
    }
}
