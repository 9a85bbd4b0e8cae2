/*
 * Draws the selection layer of the weight chart. A vertical indicator stays at a fixed spot in the
 * visible area, the day under it gets a point bitmap and a tooltip when that day has a weight, and
 * a circled day-of-month label sits below the plot. The owner passes the horizontal scroll offset
 * through setLeftDis, and each onDraw turns that offset into a 1-based day index. onDraw also
 * stores the tooltip rectangle and selected index, which onTouchEvent reads to tell a tooltip tap
 * from a day tap before reporting a timestamp through OnDateSelectListener.
 */
package com.seltavio.periodtracker.view.chart.weight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;

public class ChartWeightCoverView extends View {

    private BaseActivity activity;
    /**
     * Weights keyed by 1-based day index counted from startTime; a day with no entry gets no point
     * and no tooltip.
     */
    private LinkedHashMap<Integer, Float> valueMap;
    private int dayCount;
    private long startTime, endTime;
    private float maxValue, minValue;
    private float density;
    private int dayWidth;
    /**
     * leftDistance is the scroll offset in px set by setLeftDis; dayOffset holds the layout's
     * column count and fixes how far right the indicator sits.
     */
    private int viewHeight, viewWidth, leftDistance, dayOffset;
    private float topPadding, bottomPadding;

    private Paint linePaint = new Paint();
    private Typeface regularTypeface, boldTypeface;
    private int lineColor, dataColor;
    private int todayIndex;
    private float circlePadding;
    private OnDateSelectListener listener;
    private Bitmap pointBitmap;

    private boolean pressed = false;
    private long pressTime = 0;
    /**
     * Written by onDraw and read by onTouchEvent, so a tap is tested against the tooltip from the
     * most recent draw.
     */
    private RectF tooltipRect;
    private boolean tooltipShown = false;
    /**
     * -1 whenever the last draw showed no tooltip.
     */
    private int selectedIndex = -1;

    public ChartWeightCoverView(BaseActivity activity, WeightChartLayout data, OnDateSelectListener listener) {
        super(activity);
        this.activity = activity;
        // setData has to run first, because the density and dayWidth it sets feed every size
        // computed below.
        setData(data);
        this.listener = listener;
        // Width covers every day plus dayOffset + 1 more columns; it is fixed here, and onMeasure
        // reports it.
        viewWidth = dayWidth * (dayCount + dayOffset + 1);
        topPadding = 16 * density;
        bottomPadding = 24 * density;
        circlePadding = 11 * density;
        regularTypeface = TypefaceCache.getInstance().getRegularTypeface();
        boldTypeface = TypefaceCache.getInstance().getMediumTypeface();
        lineColor = Color.parseColor("#0D898DFF");
        dataColor = activity.getResources().getColor(R.color.weight_chart_data);
        pointBitmap = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_chart_point);
    }

    @Override
    public void onDraw(Canvas canvas) {
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setPathEffect(null);
        // Integer division runs before the 0.5 is taken off: with dayOffset 7 and dayWidth 40 this
        // is (4 - 0.5) * 40 = 140 px; with dayOffset 6 it is (3 - 0.5) * 40 = 100 px.
        float leftWidth = (((dayOffset + 1) / 2) - 0.5f) * dayWidth;
        linePaint.setTypeface(regularTypeface);
        linePaint.setTextSize(ScreenUtils.spToPx(activity, 10));
        Paint.FontMetrics fontMetrics = linePaint.getFontMetrics();
        // Takes three quarters of the rounded-up font height as the visual text height; the
        // tooltip and the date circle below reuse the same formula.
        float textHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) * 3 / 4d);

        float valueBottom = viewHeight - textHeight - bottomPadding;
        float valueTop = topPadding;
        // The plot is split into seven equal bands. byValue0 (maxValue) is the top, byValue7
        // (minValue) is the bottom, and both are shifted down by half a text height.
        float gh = (valueBottom - valueTop) / 7f;
        float textTranslate = textHeight / 2f;

        float byValue0 = valueTop + 0 * gh + textTranslate;
        float byValue7 = valueTop + 7 * gh + textTranslate;

        float gap = byValue7 - byValue0;

        // Pixels per weight unit: with a 280 px gap, maxValue 70 and minValue 56, each unit is 20
        // px.
        float pixelsPerLine = gap / (maxValue - minValue);

        // Adding leftDistance keeps the indicator at the same place on screen while the view
        // scrolls underneath it.
        float currentLineX = leftDistance + (((dayOffset + 1) / 2) - 0.5f) * dayWidth;
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2 * density);
        canvas.drawLine(currentLineX, byValue0, currentLineX, byValue7, linePaint);

        Calendar cal = Calendar.getInstance();

        // 选中改天
        int index = (leftDistance / dayWidth) + 1;
        index = index > dayCount ? dayCount : index;
        // Centre of the selected column. With dayWidth 40, leftWidth 140 and leftDistance 100:
        // index 3, ix = 2.5 * 40 + 140 = 240, and currentLineX = 240, which lies inside [220,
        // 260].
        float ix = (index - 0.5f) * dayWidth + leftWidth;
        float leftBoundary = ix - dayWidth / 2;
        float rightBoundary = ix + dayWidth / 2;
        // A tooltip is drawn only when the day has a weight and the indicator falls within that
        // day's column.
        if (valueMap.containsKey(index) && currentLineX >= leftBoundary && currentLineX <= rightBoundary) {
            float v = valueMap.get(index);
            // maxValue maps to the top, so with the numbers above a weight of 63 lands 7 * 20 =
            // 140 px below byValue0.
            float py = byValue0 + (maxValue - v) * pixelsPerLine;
            // 绘制点
            linePaint.setColor(Color.BLACK);
            canvas.drawBitmap(pointBitmap, ix - pointBitmap.getWidth() / 2, py - pointBitmap.getHeight() / 2, linePaint);

            cal.setTimeInMillis(startTime);
            // Index is 1-based, so index 1 is startTime itself.
            cal.add(Calendar.DAY_OF_YEAR, index - 1);

            String note = PeriodPrefs.noteStore.formatDate(activity, cal.getTimeInMillis(), activity.locale);
            if (index == todayIndex) {
                note = getResources().getString(R.string.today);
            }
            // Rounds half up to the decimal places in the user's weight format, then prints as a
            // float, which drops trailing zeros (62.50 becomes "62.5").
            String value = new BigDecimal(v).setScale(PeriodPrefs.getWeightFormat(activity), BigDecimal.ROUND_HALF_UP)
                    .floatValue() + "";
            // A weight unit setting of 0 shows pounds; any other value shows kilograms.
            String unit = activity.getString(PeriodPrefs.getWeightUnit(activity) == 0 ? R.string.lb : R.string.kg).toLowerCase();

            linePaint.setTypeface(boldTypeface);
            linePaint.setTextSize(ScreenUtils.spToPx(activity, 12));
            linePaint.setColor(Color.WHITE);
            float noteHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) / 4d * 3d);
            float noteWidth = linePaint.measureText(note);

            linePaint.setTypeface(regularTypeface);
            linePaint.setTextSize(ScreenUtils.spToPx(activity, 17));
            linePaint.setColor(Color.WHITE);
            fontMetrics = linePaint.getFontMetrics();
            float valueHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) / 4d * 3d);
            float valueWidth = linePaint.measureText(value);

            linePaint.setTypeface(regularTypeface);
            linePaint.setTextSize(ScreenUtils.spToPx(activity, 12));
            linePaint.setColor(Color.WHITE);
            float unitWidth = linePaint.measureText(unit);

            // The value and unit sit on one line with 4.5 dp between them, and the tooltip takes
            // whichever is wider, that line or the date.
            float contentWidth = valueWidth + unitWidth + 4.5f * density;
            if (contentWidth > noteWidth) {
                noteWidth = contentWidth;
            }

            float padding = 8 * density;
            float noteMargin = 2 * density;
            float w = noteWidth + padding * 2;
            float h = noteHeight + valueHeight + padding * 2 + noteMargin;
            float arrow = 5 * density;

            float tooltipX = currentLineX - w / 2;
            // Sits above the point with room for the arrow plus 4 dp, and is centred on the
            // indicator rather than on ix.
            float tooltipY = py - pointBitmap.getWidth() / 2 - (h + arrow + 4 * density);
            tooltipRect = new RectF(tooltipX, tooltipY, tooltipX + w, tooltipY + h);
            linePaint.setColor(dataColor);
            canvas.drawRoundRect(tooltipRect, (float) 5 * density, (float) 5 * density, linePaint);
            Path path = new Path();
            // The triangle's 12 dp base starts 2 dp inside the rounded rectangle so no seam shows,
            // and its tip points down at the indicator.
            path.moveTo(tooltipX + w / 2 - 12 * density / 2, tooltipY + h - 2 * density);
            path.lineTo(tooltipX + w / 2 + 12 * density / 2, tooltipY + h - 2 * density);
            path.lineTo(currentLineX, tooltipY + h + arrow);
            path.lineTo(tooltipX + w / 2 - 12 * density / 2, tooltipY + h - 2 * density);

            linePaint.setColor(dataColor);
            canvas.drawPath(path, linePaint);

            linePaint.setTypeface(boldTypeface);
            linePaint.setTextSize(ScreenUtils.spToPx(activity, 12));
            linePaint.setColor(Color.WHITE);
            canvas.drawText(note, tooltipX + w / 2 - noteWidth / 2, tooltipY + padding + noteHeight, linePaint);

            linePaint.setTypeface(regularTypeface);
            linePaint.setTextSize(ScreenUtils.spToPx(activity, 17));
            linePaint.setColor(Color.WHITE);
            canvas.drawText(value, tooltipX + w / 2 - noteWidth / 2,
                    tooltipY + padding + noteHeight + noteMargin + valueHeight, linePaint);

            linePaint.setTypeface(regularTypeface);
            linePaint.setTextSize(ScreenUtils.spToPx(activity, 12));
            linePaint.setColor(Color.WHITE);
            canvas.drawText(unit, tooltipX + w / 2 - noteWidth / 2 + valueWidth + 4.5f * density,
                    tooltipY + padding + noteHeight + noteMargin + valueHeight,
                    linePaint);
            tooltipShown = true;
            // Saved for onTouchEvent, which turns it back into a date for onTooltipClick.
            selectedIndex = index;
        } else {
            tooltipShown = false;
            tooltipRect = null;
            selectedIndex = -1;
        }

        linePaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint.setTextSize(ScreenUtils.spToPx(activity, 12));
        fontMetrics = linePaint.getFontMetrics();
        float padding = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) * 3 / 4d);
        linePaint.setColor(dataColor);
        // The circle's radius is the 12 sp bold text height, and it sits circlePadding below the
        // plot bottom.
        canvas.drawCircle(currentLineX, byValue7 + padding / 2 + circlePadding, padding, linePaint);
        linePaint.setColor(Color.WHITE);

        cal.setTimeInMillis(startTime);
        // Uses the same index as the tooltip, so the day number is drawn even when that day has no
        // weight.
        cal.add(Calendar.DAY_OF_YEAR, index-1);
        String d = cal.get(Calendar.DAY_OF_MONTH) + "";
        canvas.drawText(d, currentLineX - linePaint.measureText(d) / 2,
                byValue7 + padding * 0.9f + circlePadding, linePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is an ACTION_DOWN followed by ACTION_UP within 300 ms; other actions fall through
        // without changing state.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                pressTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long time = System.currentTimeMillis() - pressTime;
                if (time < 300 && pressed) {
                    if (tooltipShown && tooltipRect != null && selectedIndex != -1
                            && tooltipRect.contains(event.getX(), event.getY())) {
                        if (listener != null) {
                            long today = PeriodPrefs.noteStore.addDays(startTime, selectedIndex - 1);
                            listener.onTooltipClick(today);
                        }
                    } else {
                        if (listener != null) {
                            // Maps the x position back to a column with the same leftWidth offset
                            // as onDraw: with x 250, leftWidth 140 and dayWidth 40, (250 - 140) /
                            // 40 = 2, so index 3.
                            int index = (int) (event.getX() - ((dayOffset + 1) / 2 - 0.5f) * dayWidth) / dayWidth + 1;
                            long today = PeriodPrefs.noteStore.addDays(startTime, index - 1);
                            // Dates outside startTime..endTime produce no callback.
                            if (today >= startTime && today <= endTime) {
                                listener.onDayClick(today);
                            }
                        }
                    }
                }
                pressed = false;
                break;
        }
        // Returning true for every event keeps the following ACTION_UP coming to this view.
        return true;
    }

    public void setData(WeightChartLayout data) {
        valueMap = data.getDayWeights();
        dayCount = data.getDayCount();
        startTime = data.getStartTime();
        endTime = data.getEndTime();
        maxValue = data.getYMax();
        minValue = data.getYMin();
        dayWidth = data.getColumnWidth();
        // The layout's column count becomes dayOffset, which sets the indicator position and the
        // extra width.
        dayOffset = data.getColumnCount();
        todayIndex = data.getTodayIndex();
        density = data.getDensity();
    }

    public void setLeftDis(int left) {
        // Redraws only when the offset actually changes, so repeated scroll callbacks with the
        // same offset cost nothing.
        if (leftDistance != left) {
            leftDistance = left;
            try {
                invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnDateSelectListener {
        void onDayClick(long ts);

        void onTooltipClick(long ts);
    }
}
