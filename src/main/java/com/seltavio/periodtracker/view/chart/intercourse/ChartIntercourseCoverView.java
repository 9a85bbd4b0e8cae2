/*
 * Draws a full-width overlay on top of the scrolling intercourse chart and turns taps on it into
 * callbacks. setData copies the scores, date range and geometry out of ChartIntercourseData. The
 * constructor then fixes the view width and paddings from those values. Each setLeftDis call moves
 * the centre line by the scroll offset and triggers onDraw. onDraw finds the day under the line,
 * draws its tooltip and badge, and stores the tooltip bounds and day index. onTouchEvent uses
 * those stored values on the next tap, either to open that day's note or to open a tapped column's
 * note and ask for a scroll to it.
 */
package com.seltavio.periodtracker.view.chart.intercourse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Overlay of the intercourse chart. It draws the fixed centre line, a tooltip with the date and the
 * chance of pregnancy of the day under it, and the day-of-month badge below the chart, and turns
 * taps into note and scroll callbacks.
 */
public class ChartIntercourseCoverView extends View {

    /**
     * onNoteClicked receives the two elements built by getCycleDayInfo. onScrollRequested receives
     * the tapped day's time from noteStore.addDays.
     */
    public interface CoverActionListener {
        void onNoteClicked(Note note, String cycleDaySub, int cycleDay);

        void onScrollRequested(long time);
    }

    private BaseActivity activity;
    private ChartIntercourseData data;
    private CoverActionListener listener;

    /**
     * Keyed by the 1-based day index from startMillis; only the absolute value of a score is used,
     * both for the height and for the label.
     */
    private LinkedHashMap<Integer, Float> scores;
    private int dayCount;
    private long startMillis;
    private long endMillis;
    private float maxLevel, minLevel;
    private float density;
    private int dayWidth;
    private int pageDays;
    private int todayIndex;
    /**
     * leftDistance is the horizontal offset in pixels last passed to setLeftDis; the line, the day
     * index and the tooltip are all derived from it.
     */
    private int viewWidth, viewHeight, leftDistance;
    private float topPadding, bottomPadding, circlePadding;

    private Paint paint = new Paint();
    private Typeface regularTypeface, boldTypeface;
    private int lineColor, dataColor;

    /**
     * pressed and pressTime are set on ACTION_DOWN and read on ACTION_UP; tooltipRect and
     * selectedIndex are written by onDraw, so a tap is hit-tested against the last drawn frame.
     */
    private boolean pressed = false;
    private long pressTime = 0;
    private RectF tooltipRect;
    private int selectedIndex = -1;

    public ChartIntercourseCoverView(BaseActivity activity, ChartIntercourseData data, CoverActionListener listener) {
        super(activity);
        this.activity = activity;
        // Must run before the lines below, which read density, dayWidth, dayCount and pageDays
        // from the fields it fills.
        setData(data);
        this.listener = listener;
        // Set only here, like the content view's width, so the two stay the same size.
        viewWidth = dayWidth * (dayCount + pageDays + 1);
        topPadding = 16 * density;
        bottomPadding = 24 * density;
        circlePadding = 11 * density;
        regularTypeface = TypefaceCache.getInstance().getRegularTypeface();
        boldTypeface = TypefaceCache.getInstance().getMediumTypeface();
        lineColor = Color.parseColor("#0D898DFF");
        dataColor = activity.getResources().getColor(R.color.weight_chart_data);
    }

    /**
     * Element 0 is the text for the cycle-day row and element 1 the cycle day, 0 when the day has
     * none. dayIndex is 1-based from the data's start. A pregnancy day is labelled as such, with
     * cycle day 0.
     */
    public static ArrayList<Object> getCycleDayInfo(Context context, ChartIntercourseData data, int dayIndex) {
        ArrayList<Object> result = new ArrayList<>();
        String text = "";
        int cycleDay = 0;
        Integer type = data.getTypeByDay().get(dayIndex);
        // Types 8 and 9 are checked first, so such a day gets the pregnancy text and cycle day 0
        // even when the period map has an entry for it.
        if (type != null && (type == 8 || type == 9)) {
            text = context.getString(R.string.pregnancy);
        } else if (data.getPeriodMap().containsKey(dayIndex)) {
            cycleDay = data.getPeriodMap().get(dayIndex);
            text = context.getString(R.string.widget_cycle_day) + " " + cycleDay;
        }
        result.add(text);
        result.add(cycleDay);
        return result;
    }

    /**
     * Chance levels 4 to 1 are high, medium, low and very low, the labels of the title view.
     */
    private String getChanceText(float score) {
        // The absolute value is truncated, so 3.7 and -3.2 both give medium. 0, 1 and anything of
        // 5 or more fall to very low.
        switch ((int) Math.abs(score)) {
            case 4:
                return activity.getString(R.string.high);
            case 3:
                return activity.getString(R.string.medium);
            case 2:
                return activity.getString(R.string.low);
            default:
                return activity.getString(R.string.very_low);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        // With pageDays 7 and dayWidth 40, the integer division gives (4 - 0.5) * 40 = 140. At
        // offset 0 the line then sits on the left edge of day 1's column, whose centre is 160.
        float leftWidth = (((pageDays + 1) / 2) - 0.5f) * dayWidth;
        paint.setTypeface(regularTypeface);
        paint.setTextSize(ScreenUtils.spToPx(activity, 10));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The same guides as the content view.
        float textHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) * 3 / 4d);
        float topGuide = topPadding + textHeight / 2;
        float bottomGuide = viewHeight - textHeight - bottomPadding + textHeight / 2;
        // Pixels per chance level. Guides at 20 and 200 with levels 4 and 0 give 45.
        float levelHeight = (bottomGuide - topGuide) / (maxLevel - minLevel);

        // The line moves with the scroll offset, so it stays at the same place on screen.
        float lineX = leftDistance + leftWidth;
        paint.setColor(lineColor);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(lineX, topGuide, lineX, bottomGuide, paint);

        // Offset 100 with dayWidth 40 gives 100 / 40 + 1 = 3. Past the last day the index is held
        // at dayCount, so the badge keeps showing the last date.
        int index = leftDistance / dayWidth + 1;
        index = index > dayCount ? dayCount : index;
        float x = (index - 0.5f) * dayWidth + leftWidth;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMillis);
        // Moves to the date of the selected day; both the tooltip date and the badge read it.
        calendar.add(Calendar.DAY_OF_YEAR, index - 1);

        // The tooltip shows only while the line is inside the column of a day with a score.
        if (scores.containsKey(index) && lineX >= x - dayWidth / 2f && lineX <= x + dayWidth / 2f) {
            // Higher levels draw higher. With topGuide 20, levelHeight 45 and maxLevel 4, a score
            // of -3 lands at 20 + 1 * 45 = 65.
            float y = topGuide + (maxLevel - Math.abs(scores.get(index))) * levelHeight;
            String date = index == todayIndex ? activity.getString(R.string.today)
                    : PeriodPrefs.noteStore.formatDate(activity, calendar.getTimeInMillis(), activity.locale);
            String chance = getChanceText(scores.get(index));

            paint.setTypeface(boldTypeface);
            paint.setTextSize(ScreenUtils.spToPx(activity, 12));
            Paint.FontMetrics dateMetrics = paint.getFontMetrics();
            float dateHeight = (float) (Math.ceil(dateMetrics.descent - dateMetrics.ascent) * 3 / 4d);
            float dateWidth = paint.measureText(date);
            paint.setTypeface(regularTypeface);
            paint.setTextSize(ScreenUtils.spToPx(activity, 16));
            Paint.FontMetrics chanceMetrics = paint.getFontMetrics();
            float chanceHeight = (float) (Math.ceil(chanceMetrics.descent - chanceMetrics.ascent) * 3 / 4d);
            // Each line is measured in its own font and the box takes the wider one. The paint is
            // left in the chance font, which is why the fonts are set again before drawing.
            float textWidth = Math.max(dateWidth, paint.measureText(chance));

            float padding = 8 * density;
            float lineGap = 2 * density;
            float arrow = 5 * density;
            float w = textWidth + padding * 2;
            float h = dateHeight + chanceHeight + lineGap + padding * 2;
            float left = lineX - w / 2;
            // The box sits above the point, leaving room for the arrow and a 4dp gap.
            float top = y - (h + arrow + 4 * density);
            tooltipRect = new RectF(left, top, left + w, top + h);
            paint.setColor(dataColor);
            canvas.drawRoundRect(tooltipRect, 5 * density, 5 * density, paint);
            Path path = new Path();
            // The arrow base starts 2dp above the box bottom so the triangle and the rounded box
            // join without a gap.
            path.moveTo(lineX - 6 * density, top + h - 2 * density);
            path.lineTo(lineX + 6 * density, top + h - 2 * density);
            path.lineTo(lineX, top + h + arrow);
            path.close();
            canvas.drawPath(path, paint);

            paint.setColor(Color.WHITE);
            paint.setTypeface(boldTypeface);
            paint.setTextSize(ScreenUtils.spToPx(activity, 12));
            // The date baseline is padding + dateHeight below the box top; the chance line sits a
            // further lineGap + chanceHeight down.
            canvas.drawText(date, left + padding, top + padding + dateHeight, paint);
            paint.setTypeface(regularTypeface);
            paint.setTextSize(ScreenUtils.spToPx(activity, 16));
            canvas.drawText(chance, left + padding, top + padding + dateHeight + lineGap + chanceHeight, paint);
            // Kept for hit-testing the next tap in onTouchEvent.
            selectedIndex = index;
        } else {
            // With both cleared, a tap while no tooltip is shown always takes the column branch in
            // onTouchEvent.
            tooltipRect = null;
            selectedIndex = -1;
        }

        // The badge under the axis shows the day of month of the clamped index.
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(ScreenUtils.spToPx(activity, 12));
        Paint.FontMetrics badgeMetrics = paint.getFontMetrics();
        // The badge radius uses the same three-quarter height formula, measured on 12sp bold text.
        float radius = (float) (Math.ceil(badgeMetrics.descent - badgeMetrics.ascent) * 3 / 4d);
        paint.setColor(dataColor);
        // The circle centre is radius / 2 + circlePadding below the bottom guide. The digits'
        // baseline, at radius * 0.9, falls 0.4 radius below that centre.
        canvas.drawCircle(lineX, bottomGuide + radius / 2 + circlePadding, radius, paint);
        paint.setColor(Color.WHITE);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        canvas.drawText(day, lineX - paint.measureText(day) / 2, bottomGuide + radius * 0.9f + circlePadding, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width stays the one fixed in the constructor whatever the spec says. The height
        // comes from the spec, and onDraw's guides depend on it.
        viewHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                pressTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up within 300 ms of a down. A tap on the tooltip shows that day's
                // note; a tap on a column also scrolls that day under the line.
                if (System.currentTimeMillis() - pressTime < 300 && pressed && listener != null) {
                    // tooltipRect is only non-null while a tooltip was drawn on the last frame, so
                    // this branch needs the tooltip to be visible.
                    if (tooltipRect != null && selectedIndex != -1 && tooltipRect.contains(event.getX(), event.getY())) {
                        showNote(selectedIndex);
                    } else {
                        // The cast applies before the division. With x 300, pageDays 7 and
                        // dayWidth 40, (int) (300 - 140) / 40 + 1 = 5.
                        int index = (int) (event.getX() - ((pageDays + 1) / 2 - 0.5f) * dayWidth) / dayWidth + 1;
                        long date = PeriodPrefs.noteStore.addDays(startMillis, index - 1);
                        // Taps that map before the first day or past endMillis do nothing.
                        if (date >= startMillis && date <= endMillis) {
                            // The note callback fires before the scroll request.
                            showNote(index);
                            listener.onScrollRequested(date);
                        }
                    }
                }
                // Cleared on every up, tap or not, so a later up without a new down is ignored.
                pressed = false;
                break;
        }
        // Consumes every event so the matching ACTION_UP is delivered.
        return true;
    }

    /**
     * A day without a stored note gets an empty one dated to that day.
     */
    private void showNote(int index) {
        // Notes use the same 1-based day index as the scores.
        Note note = data.getNotes().get(index);
        if (note == null) {
            note = new Note();
            note.setDate(PeriodPrefs.noteStore.addDays(startMillis, index - 1));
        }
        ArrayList<Object> info = getCycleDayInfo(activity, data, index);
        // The casts follow getCycleDayInfo's layout: a String, then the boxed cycle day.
        listener.onNoteClicked(note, (String) info.get(0), (int) info.get(1));
    }

    /**
     * Refreshes the copied fields only. viewWidth and the paddings stay as the constructor set
     * them, and no redraw is requested here.
     */
    public void setData(ChartIntercourseData data) {
        this.data = data;
        scores = data.getScores();
        dayCount = data.getMonthCount();
        startMillis = data.getStartMillis();
        endMillis = data.getEndMillis();
        maxLevel = data.getMaxLevel();
        minLevel = data.getMinLevel();
        dayWidth = data.getDayWidth();
        pageDays = data.getDaysPerPage();
        todayIndex = data.getTodayIndex();
        density = data.getDensity();
    }

    public void setLeftDis(int left) {
        // Redraws only when the offset actually changes.
        if (leftDistance != left) {
            leftDistance = left;
            invalidate();
        }
    }
}
