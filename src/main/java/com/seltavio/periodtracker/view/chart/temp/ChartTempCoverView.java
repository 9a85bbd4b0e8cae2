/*
 * Draws a full-width overlay on the temperature chart and turns taps into listener calls. The
 * constructor copies the data, fixes the width and counts the icon rows under the plot, so the
 * plot bounds match the content view. setLeftDis moves the centre line and triggers onDraw. onDraw
 * picks the day under the line, draws its rounded temperature tooltip and the day badge, and
 * stores the tooltip bounds and day index. onTouchEvent reads those on the next tap. A tap on the
 * tooltip edits that day's temperature, and a tap on a column reports its note and date.
 */
package com.seltavio.periodtracker.view.chart.temp;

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
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

/**
 * Overlay of the temperature chart. It draws the fixed centre line, a tooltip with the date and
 * temperature of the day under it and the day-of-month badge below the plot, and turns taps into
 * note, edit and date callbacks.
 */
public class ChartTempCoverView extends View {

    public interface CoverListener {
        /**
         * cycleDateText and cycleDateType are the two elements produced by getCycleDayInfo.
         */
        void onNoteSelected(Note note, String cycleDateText, int cycleDateType);

        void onEditTemp(long time);

        void onDateClick(long time);

        /**
         * Called once, the first time a tooltip is drawn.
         */
        void onFirstDataShown();
    }

    private BaseActivity activity;
    private ChartData data;
    private CoverListener listener;

    /**
     * Keyed by the 1-based column from startTime; a missing key means no tooltip for that day.
     */
    private LinkedHashMap<Integer, Float> temperatures;
    private int dayCount;
    private long startTime, endTime;
    private float maxTemp, minTemp;
    private float density;
    private int columnWidth;
    /**
     * Filled from getColumnCount and used where the intercourse cover uses pageDays, both for the
     * width and for the centre line position.
     */
    private int offsetColumns;
    private int todayIndex;
    private int viewWidth, viewHeight, leftDistance;
    private float topMargin, bottomMargin, iconOffset;

    private Paint paint = new Paint();
    private Typeface regularTypeface, boldTypeface;
    private int lineColor, dataColor;
    /**
     * Height in pixels of one icon row, read from the chart point bitmap.
     */
    private int pointHeight;
    private int iconRows;
    /**
     * Never reset, not even by setData, so onFirstDataShown fires at most once per view instance.
     */
    private boolean firstDataShown = false;

    private boolean pressed = false;
    private long pressTime = 0;
    private RectF tooltipRect;
    private int selectedIndex = -1;

    public ChartTempCoverView(BaseActivity activity, ChartData data, CoverListener listener) {
        super(activity);
        this.activity = activity;
        // Must run before the lines below, which read density, columnWidth, dayCount and
        // offsetColumns.
        setData(data);
        this.listener = listener;
        // Set only here, like the content view's width, so the two stay the same size.
        viewWidth = columnWidth * (dayCount + offsetColumns + 1);
        topMargin = 16 * density;
        bottomMargin = 24 * density;
        iconOffset = 11 * density;
        regularTypeface = TypefaceCache.getInstance().getRegularTypeface();
        boldTypeface = TypefaceCache.getInstance().getMediumTypeface();
        lineColor = Color.parseColor("#0D898DFF");
        dataColor = activity.getResources().getColor(R.color.weight_chart_data);
        pointHeight = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_chart_point).getHeight();

        // The icon rows under the plot, counted as ChartTempContentView counts them, so the plot
        // here has the same height: ovulation test, intercourse and, with symptoms, discharge,
        // texture and cervix.
        boolean showOvulationTest = true;
        boolean showSymptoms = true;
        // Each entry order token is a number, negative when its row is hidden. Tokens not found
        // keep the row shown, a repeated token is decided by the last one, and non-numeric tokens
        // are logged and skipped.
        String entryOrder = PeriodPrefs.getEntryOrder(activity);
        StringTokenizer tokenizer = new StringTokenizer(entryOrder, "#");
        while (tokenizer.hasMoreElements()) {
            try {
                int index = Integer.parseInt(tokenizer.nextElement().toString());
                if (Math.abs(index) == 6) {
                    showOvulationTest = index > 0;
                } else if (Math.abs(index) == 8) {
                    showSymptoms = index > 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // For example, "1#-6#8" with intercourse on gives 2 + 3 - 1 - 0 = 4 rows. With ovulation
        // test, symptoms and intercourse all off, it gives 0.
        iconRows = 2 + (showSymptoms ? 3 : 0) - (showOvulationTest ? 0 : 1)
                - (PeriodPrefs.isIntercourseOption(activity) ? 0 : 1);
    }

    /**
     * Element 0 is the text for the cycle-day row and element 1 the cycle day, 0 when the day has
     * none. position is the 1-based column. A pregnancy day is labelled as such, with cycle day 0.
     */
    public static ArrayList<Object> getCycleDayInfo(Context context, ChartData data, int position) {
        ArrayList<Object> result = new ArrayList<>();
        String text = "";
        int cycleDay = 0;
        Integer mark = data.getCalendarMarks().get(position);
        // Marks 8 and 9 win over the day status map, so such a day reports cycle day 0 even if the
        // map has an entry.
        if (mark != null && (mark == 8 || mark == 9)) {
            text = context.getString(R.string.pregnancy);
        } else if (data.getDayStatusMap().containsKey(position)) {
            cycleDay = data.getDayStatusMap().get(position);
            text = context.getString(R.string.widget_cycle_day) + " " + cycleDay;
        }
        result.add(text);
        result.add(cycleDay);
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        // With offsetColumns 7 and columnWidth 40, the integer division gives (4 - 0.5) * 40 = 140
        // px to the left of the line.
        float leftWidth = (((offsetColumns + 1) / 2) - 0.5f) * columnWidth;
        paint.setTypeface(regularTypeface);
        paint.setTextSize(ScreenUtils.spToPx(activity, 10));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) * 3 / 4d);
        // The same plot bounds as ChartTempContentView.
        float dayItemHeight = textHeight + pointHeight * iconRows + 6 * density * (iconRows - 1) + 33 * density;
        float chartHeight = viewHeight - dayItemHeight - bottomMargin - topMargin;
        float maxY = textHeight / 2 + topMargin;
        float minY = chartHeight + textHeight / 2 + topMargin;
        // Pixels per degree. Plot bounds 20 and 220 with chart limits 37.5 and 35.5 give 100.
        float unitGap = (minY - maxY) / (maxTemp - minTemp);

        // The line moves with the scroll offset, so it stays at the same place on screen.
        float lineX = leftDistance + leftWidth;
        paint.setColor(lineColor);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(lineX, maxY, lineX, minY, paint);

        // Offset 100 with columnWidth 40 gives 100 / 40 + 1 = 3, held at dayCount past the last
        // day.
        int index = leftDistance / columnWidth + 1;
        index = index > dayCount ? dayCount : index;
        float x = (index - 0.5f) * columnWidth + leftWidth;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        calendar.add(Calendar.DAY_OF_YEAR, index - 1);

        // The tooltip shows only while the line is inside the column of a day with a temperature.
        if (temperatures.containsKey(index) && lineX >= x - columnWidth / 2f && lineX <= x + columnWidth / 2f) {
            float value = temperatures.get(index);
            // With maxY 20, unitGap 100 and maxTemp 37.5, a value of 36.5 lands at y = 120.
            float y = maxY + (maxTemp - value) * unitGap;
            String date = index == todayIndex ? activity.getString(R.string.today)
                    : PeriodPrefs.noteStore.formatDate(activity, calendar.getTimeInMillis(), activity.locale);
            // Rounds half-up to the number of decimals from getTempFormat, so 36.57 at one decimal
            // shows 36.6. A unit setting of 0 takes the C string, and any other value takes F.
            String temp = new BigDecimal(value).setScale(PeriodPrefs.getTempFormat(activity), BigDecimal.ROUND_HALF_UP)
                    .floatValue() + " " + activity.getString(PeriodPrefs.getTemperatureUnit(activity) == 0 ? R.string.C : R.string.F);

            paint.setTypeface(boldTypeface);
            paint.setTextSize(ScreenUtils.spToPx(activity, 12));
            Paint.FontMetrics dateMetrics = paint.getFontMetrics();
            float dateHeight = (float) (Math.ceil(dateMetrics.descent - dateMetrics.ascent) * 3 / 4d);
            float dateWidth = paint.measureText(date);
            paint.setTypeface(regularTypeface);
            paint.setTextSize(ScreenUtils.spToPx(activity, 17));
            Paint.FontMetrics tempMetrics = paint.getFontMetrics();
            float tempHeight = (float) (Math.ceil(tempMetrics.descent - tempMetrics.ascent) * 3 / 4d);
            // Each line is measured in its own font; the wider one sets the box width, and the
            // fonts are set again before drawing.
            float textWidth = Math.max(dateWidth, paint.measureText(temp));

            float padding = 8 * density;
            float lineGap = 2 * density;
            float arrow = 5 * density;
            float w = textWidth + padding * 2;
            float h = dateHeight + tempHeight + lineGap + padding * 2;
            float left = lineX - w / 2;
            // The box sits above the point, leaving room for the arrow and a 4dp gap.
            float top = y - (h + arrow + 4 * density);
            tooltipRect = new RectF(left, top, left + w, top + h);
            paint.setColor(dataColor);
            canvas.drawRoundRect(tooltipRect, 5 * density, 5 * density, paint);
            Path path = new Path();
            // The arrow base starts 2dp above the box bottom so the triangle and box join without
            // a gap.
            path.moveTo(lineX - 6 * density, top + h - 2 * density);
            path.lineTo(lineX + 6 * density, top + h - 2 * density);
            path.lineTo(lineX, top + h + arrow);
            path.close();
            canvas.drawPath(path, paint);

            paint.setColor(Color.WHITE);
            paint.setTypeface(boldTypeface);
            paint.setTextSize(ScreenUtils.spToPx(activity, 12));
            canvas.drawText(date, left + padding, top + padding + dateHeight, paint);
            paint.setTypeface(regularTypeface);
            paint.setTextSize(ScreenUtils.spToPx(activity, 17));
            canvas.drawText(temp, left + padding, top + padding + dateHeight + lineGap + tempHeight, paint);
            // Kept for hit-testing the next tap in onTouchEvent.
            selectedIndex = index;
            // Runs after the tooltip is drawn and selectedIndex is stored, and only on the first
            // frame that shows one.
            if (!firstDataShown) {
                firstDataShown = true;
                if (listener != null) {
                    listener.onFirstDataShown();
                }
            }
        } else {
            // With both cleared, any tap goes to the column branch until a tooltip is drawn again.
            tooltipRect = null;
            selectedIndex = -1;
        }

        // The badge under the axis shows the day of month of the clamped index.
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(ScreenUtils.spToPx(activity, 12));
        Paint.FontMetrics badgeMetrics = paint.getFontMetrics();
        float radius = (float) (Math.ceil(badgeMetrics.descent - badgeMetrics.ascent) * 3 / 4d);
        paint.setColor(dataColor);
        // The circle centre is radius / 2 + iconOffset below the plot bottom. The digits'
        // baseline, at radius * 0.9, sits 0.4 radius below the centre.
        canvas.drawCircle(lineX, minY + radius / 2 + iconOffset, radius, paint);
        paint.setColor(Color.WHITE);
        // Taken from the clamped index, so the badge shows a date even for days without a
        // temperature.
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        canvas.drawText(day, lineX - paint.measureText(day) / 2, minY + radius * 0.9f + iconOffset, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The width stays the one fixed in the constructor; the height comes from the spec and
        // drives all the plot bounds in onDraw.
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
                // A tap is an up within 300 ms of a down. A tap on the tooltip edits that day's
                // temperature; a tap on a column shows its note and scrolls it under the line.
                if (System.currentTimeMillis() - pressTime < 300 && pressed && listener != null) {
                    if (tooltipRect != null && selectedIndex != -1 && tooltipRect.contains(event.getX(), event.getY())) {
                        // The date comes from the day stored by the last onDraw, not from the tap
                        // position.
                        listener.onEditTemp(PeriodPrefs.noteStore.addDays(startTime, selectedIndex - 1));
                    } else {
                        // The cast applies before the division. With x 300, offsetColumns 7 and
                        // columnWidth 40, (int) (300 - 140) / 40 + 1 = 5.
                        int index = (int) (event.getX() - ((offsetColumns + 1) / 2 - 0.5f) * columnWidth) / columnWidth + 1;
                        long date = PeriodPrefs.noteStore.addDays(startTime, index - 1);
                        // Taps mapping before startTime or after endTime do nothing.
                        if (date >= startTime && date <= endTime) {
                            // A day without a stored note gets an empty note dated to that day.
                            // onNoteSelected is always called before onDateClick.
                            Note note = data.getNotes().get(index);
                            if (note == null) {
                                note = new Note();
                                note.setDate(date);
                            }
                            ArrayList<Object> info = getCycleDayInfo(activity, data, index);
                            listener.onNoteSelected(note, (String) info.get(0), (int) info.get(1));
                            listener.onDateClick(date);
                        }
                    }
                }
                // Cleared on every up, so an up without a fresh down is never taken as a tap.
                pressed = false;
                break;
        }
        // Consumes every event so the matching ACTION_UP is delivered.
        return true;
    }

    /**
     * Refreshes the copied fields only. The width, margins and icon rows stay as the constructor
     * computed them, and no redraw is requested here.
     */
    public void setData(ChartData data) {
        this.data = data;
        temperatures = data.getTemperatures();
        dayCount = data.getDayCount();
        startTime = data.getStartTime();
        endTime = data.getEndTime();
        maxTemp = data.getChartMax();
        minTemp = data.getChartMin();
        columnWidth = data.getColumnWidth();
        offsetColumns = data.getColumnCount();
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
