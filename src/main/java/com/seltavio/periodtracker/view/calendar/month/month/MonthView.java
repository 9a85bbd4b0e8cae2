/*
 * Draws one month as a six by seven grid of day cells and turns taps back into dates. Each onDraw
 * creates a new paint and recomputes the cell size from the view size. It then draws borders for
 * the previous month's days, this month's days from the Cell map (period colouring, a cycle-day
 * hint, status icons and a note marker), and borders for the next month's days. While drawing,
 * each visible cell's day number is written into dayGrid. onCellTapped reads dayGrid to decide
 * whether a touched cell belongs to this month, then hands it to onDateSelected, which notifies
 * the listener and redraws. The selected day, the Cell map and the listener are set from outside,
 * and the selected cell's row is recorded in weekRow during drawing.
 */
package com.seltavio.periodtracker.view.calendar.month.month;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.view.calendar.util.CalendarUtil;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;

public class MonthView extends View {
    /**
     * Slot numbers 0 to 8 for the day icons, read by getCellX and getCellY as a three by three
     * layout. Icons do not use these names to pick a slot; each takes the next free slot in the
     * order it is drawn.
     */
    private static final int COL_USUAL = 0;
    private static final int COL_FERTILE = 1;
    private static final int COL_OVULATION = 2;
    private static final int COL_INTIMATE = 3;
    private static final int COL_CONDOM = 4;
    private static final int COL_MENSTRATATE = 5;
    private static final int COL_PILL = 6;
    private static final int COL_INJECTION = 7;
    private static final int COL_PATCH = 8;

    /**
     * Six rows of seven make the 42 cell positions that the next-month arithmetic counts; the rows
     * field holds how many of the six this month fills.
     */
    private static final int ROWS = 6;
    private static final int DAY_PER_WEEK = 7;
    /**
     * firstDayOffset is one-based: 1 puts day 1 in the first column, and offset minus one
     * previous-month cells come before it. cellWidth and cellHeight stay zero until the first
     * draw. weekRow is the one-based row of the selected day.
     */
    private int cellWidth,
            cellHeight,
            rows,
            weekRow,
            currentDay,
            currentYear,
            currentMonth,
            firstDayOffset;

    /**
     * density is the display density and scale is base_screen_width_dp divided by 360; most sizes
     * below are written as a number of units times both.
     */
    private float density, scale;
    /**
     * Shared paint, recreated in onDraw; each drawing step sets the style, colour, width and
     * typeface it needs, so any setting left over from an earlier step carries into the next draw
     * call.
     */
    private Paint paint;
    /**
     * Icon bitmaps preloaded in init and loaded again in drawCells whenever one is null or
     * recycled.
     */
    private Bitmap ovulationIcon, fertileIcon, intimateIcon, masturbationIcon, condomIcon, pillIcon, intimatePillIcon, pregnancyIcon, injectionIcon, vringIcon, patchIcon, iudIcon, implantIcon;
    private Context context;
    /**
     * Day number at each row and unmirrored column, rebuilt on every draw. In RTL the drawn column
     * is mirrored but the stored column is not, so tap lookups mirror back before indexing.
     */
    private int[][] dayGrid;
    private GestureDetector gestureDetector;
    /**
     * selectDay, month and year form the selected date; month is zero-based like Calendar.MONTH,
     * since drawPrevMonthDays wraps 0 to 11 of the year before.
     */
    private int selectDay;
    private int month;
    private int year;

    /**
     * Per-day data keyed by dates formatted through PeriodPrefs.noteStore; when the map is null or
     * lacks a day, that day is drawn as a plain number.
     */
    private HashMap<String, Cell> cellMap;

    /**
     * Theme package name, compared in drawCellBackground to pick the light-theme border colour.
     */
    private String skin;
    private boolean isRtl;

    /**
     * Told about every accepted tap before the view stores the selection and redraws.
     */
    private IntercourseChartData dateClickListener;

    /**
     * Delegates to the full constructor, which already sets context and isRtl and calls init, so
     * these assignments repeat the same values.
     */
    public MonthView(Context context, TypedArray typedArray, int year, int month) {
        this(context, typedArray, null, year, month);
        this.context = context;
        isRtl = PeriodPrefs.isRtlLayout(context);
    }

    /**
     * Passes defStyleAttr 0 to the full constructor.
     */
    public MonthView(Context context, TypedArray typedArray, AttributeSet attrs, int year, int month) {
        this(context, typedArray, attrs, 0, year, month);
        this.context = context;
        isRtl = PeriodPrefs.isRtlLayout(context);
    }

    /**
     * context must be stored before init, because init loads the icon bitmaps through this field
     * rather than through getContext().
     */
    public MonthView(Context context, TypedArray typedArray, AttributeSet attrs, int defStyleAttr, int year, int month) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        isRtl = PeriodPrefs.isRtlLayout(context);
        init(year, month);
    }

    /**
     * Draws borders for the next month's days that fill the 42 slots after this month, and records
     * their day numbers in dayGrid. beginDay counts those slots: for 30 days and firstDayOffset 3
     * it is 42 - 30 - 3 + 1 = 10. Day 1 then sits at linear slot 32, which is row 4, column 4.
     */
    private void drawNextMonthDays(Canvas canvas) {
        int numDays = CalendarUtil.getDaysInMonth(year, month);
        int beginDay = 42 - numDays - firstDayOffset + 1;
        for (int i = 0; i < beginDay; i++) {
            int day = i + 1;
            // Column comes from the linear slot numDays + firstDayOffset - 1 + i, and the row is
            // counted back from the last row. The final slot therefore always lands at row 5,
            // column 6 (slot 41).
            int col = (i + numDays + firstDayOffset - 1) % DAY_PER_WEEK;
            int row = ROWS - 1 - (beginDay - i - 1) / 7;
            if (isRtl) {
                col = DAY_PER_WEEK - 1 - col;
            }
            int x0 = cellWidth * col;
            int y0 = cellHeight * row;

            // Skipped before dayGrid is written, so rows this month does not use stay zero, and
            // onCellTapped's beginDay check rejects taps there.
            if (row >= rows) {
                continue;
            }

            // Stored under the unmirrored column, recomputed here because col may already have
            // been flipped for RTL.
            this.dayGrid[row][(i + numDays + firstDayOffset - 1) % 7] = day;
            drawCellBackground(canvas, x0, y0, x0 + cellWidth, y0 + cellHeight);
        }
    }

    /**
     * Strokes a border one unit wide around the cell: a fixed colour on the dark theme, a
     * skin-specific resource colour otherwise. On the light theme it then fills the area inset by
     * half a unit with the cell background. The stroke is centred on the edge, so this inset stops
     * the fill from covering its inner half.
     */
    private void drawCellBackground(Canvas canvas, int x0, int y0, int x1, int y1) {
        boolean isDarkTheme = ThemeResources.isDarkTheme(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1 * density * scale);
        if (isDarkTheme) {
            paint.setColor(Color.parseColor("#362841"));
        } else if (skin.equals("skin.white.pink")) {
            paint.setColor(getResources().getColor(R.color.npc_white_cell_border_white_pink));
        } else if (skin.equals("skin.white.yellow")) {
            paint.setColor(getResources().getColor(R.color.npc_white_cell_border_white_yellow));
        } else {
            // Any skin other than the two named ones falls back to this border resource.
            paint.setColor(getResources().getColor(R.color.npc_white_cell_border_white_purple));
        }
        Path bgPath = new Path();
        bgPath.moveTo(x0, y0);
        bgPath.lineTo(x1, y0);
        bgPath.lineTo(x1, y1);
        bgPath.lineTo(x0, y1);
        bgPath.close();
        canvas.drawPath(bgPath, paint);

        // The dark theme draws only the border, leaving whatever is behind the view visible inside
        // the cell.
        if (!isDarkTheme) {
            bgPath = new Path();
            bgPath.moveTo(x0 + 0.5f * density * scale, y0 + 0.5f * density * scale);
            bgPath.lineTo(x1 - 0.5f * density * scale, y0 + 0.5f * density * scale);
            bgPath.lineTo(x1 - 0.5f * density * scale, y1 - 0.5f * density * scale);
            bgPath.lineTo(x0 + 0.5f * density * scale, y1 - 0.5f * density * scale);
            bgPath.close();

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.npc_calendar_cell_bg));
            canvas.drawPath(bgPath, paint);
        }
    }

    /**
     * Draws every day of the month. For each day it paints the background; if cellMap has a Cell
     * for the date, it then adds a period fill or predicted bar, today and selection marks, the
     * day number with an optional cycle hint, icons and a note corner. Days without a Cell get
     * only the today and selection marks and a centred number. Preferences are read once per draw,
     * not once per cell.
     */
    private void drawCells(Canvas canvas) {
        int numDays = CalendarUtil.getDaysInMonth(year, month);
        String entryOrder = PeriodPrefs.getEntryOrder(context);

        boolean isShowOvulation = PeriodPrefs.isShowOvulation(context),
                calendarShowPeriod = PeriodPrefs.isCalendarShowPeriod(context),
                calendarShowPredictedPeriod = PeriodPrefs.isShowPredictPeriod(context),
                showPregnancy = PeriodPrefs.isCalendarShowPregnancy(context),
                calendarShowHint = PeriodPrefs.isCalendarShowCycleDay(context),
                isAllowCondom = PeriodPrefs.isCondomAllowed(context),
                hasNote = PeriodPrefs.isCalendarShowNote(context),
                intimateOption = PeriodPrefs.isIntercourseOption(context),
                isShowMedicine = PeriodPrefs.isCalendarShowMedicine(context);

        // The order string is a list of integers separated by '#'. A token that does not parse is
        // printed and skipped. This pass can only turn the medicine flag off, never on.
        if (!entryOrder.equals("")) {
            StringTokenizer st = new StringTokenizer(entryOrder, "#");
            while (st.hasMoreElements()) {
                try {
                    int cacheOrder = Integer.parseInt(st.nextElement().toString());
                    // entry 9 is the medicine entry; a negative order hides it
                    if (Math.abs(cacheOrder) == 9)
                        isShowMedicine = isShowMedicine && cacheOrder > 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i < numDays; i++) {
            int day = i + 1;

            String daySt = String.valueOf(day);
            // Linear slot i + firstDayOffset - 1 gives row and column: with offset 3, day 1 goes
            // to row 0 column 2 and day 6 to row 1 column 0.
            int col = (i + firstDayOffset - 1) % DAY_PER_WEEK;
            int row = (i + firstDayOffset - 1) / DAY_PER_WEEK;
            // Recorded before the RTL flip, matching how onCellTapped mirrors the touched column
            // back.
            this.dayGrid[row][col] = day;
            if (isRtl) {
                col = DAY_PER_WEEK - 1 - col;
            }

            int x0 = cellWidth * col;
            int y0 = cellHeight * row;
            int x1 = x0 + cellWidth;
            int y1 = y0 + cellHeight;

            drawCellBackground(canvas, x0, y0, x1, y1);

            // Lookup key from the day's time in millis formatted by noteStore; it must match the
            // keys of the map passed to setCellMap.
            String calendarIndex = PeriodPrefs.noteStore.formatKey(PeriodPrefs.noteStore.toMillis(year, month, day));
            Cell cacheMenstrual = null;
            if (cellMap != null && cellMap.containsKey(calendarIndex)) {
                cacheMenstrual = cellMap.get(calendarIndex);
            }

            // Today is compared against the date captured once in init.
            boolean isCurrentDay = year == currentYear && month == currentMonth && day == currentDay;

            // Same result as comparing day with selectDay; a selectDay outside the month matches
            // no cell.
            boolean isSelectedDay = daySt.equals(String.valueOf(selectDay));
            // Cell area inset by half a unit, used for the period and selection fills so the
            // border stays visible.
            Path bgPath = new Path();
            bgPath.moveTo(x0 + 0.5f * density * scale, y0 + 0.5f * density * scale);
            bgPath.lineTo(x1 - 0.5f * density * scale, y0 + 0.5f * density * scale);
            bgPath.lineTo(x1 - 0.5f * density * scale, y1 - 0.5f * density * scale);
            bgPath.lineTo(x0 + 0.5f * density * scale, y1 - 0.5f * density * scale);
            bgPath.close();

            if (cacheMenstrual != null) {
                int position = cacheMenstrual.getPosition();

                boolean calendarPeriodSelected = false;
                boolean calendarPredictedPeriodSelected = false;
                // Three cases. The first condition draws no period mark. A cell with both
                // isExcluded() and hasMood() reaches the middle branch only when predicted periods
                // are shown, and gets a bar along the bottom. A cell with isExcluded() and no
                // hasMood() is filled with a period colour.
                if ((cacheMenstrual.hasMood() && !calendarShowPredictedPeriod) || !cacheMenstrual.isExcluded()) {
                } else if (cacheMenstrual.hasMood()) {
                    if (calendarShowPeriod && calendarShowPredictedPeriod) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.parseColor(ThemeResources.isDarkTheme(context) ? "#FEC2F2" : "#FFACAD"));
                        // Bar six units tall, inset one unit from the sides and the bottom edge.
                        RectF rectF = new RectF(x0 + 1 * density * scale, y1 - 7 * density * scale, x1 - 1 * density * scale, y1 - 1 * density * scale);
                        canvas.drawRect(rectF, paint);
                        calendarPredictedPeriodSelected = true;
                    }
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    if (calendarShowPeriod) {
                        // The pregnancy colour takes precedence over the position colour;
                        // positions 0 to 4 each have their own colour resource.
                        if (showPregnancy && cacheMenstrual.isBlocked()) {
                            paint.setColor(context.getResources().getColor(R.color.menses_color_p));
                        } else {
                            switch (position) {
                                case 0:
                                    paint.setColor(context.getResources().getColor(R.color.menses_color_0));
                                    break;
                                case 1:
                                    paint.setColor(context.getResources().getColor(R.color.menses_color_1));
                                    break;
                                case 2:
                                    paint.setColor(context.getResources().getColor(R.color.menses_color_2));
                                    break;
                                case 3:
                                    paint.setColor(context.getResources().getColor(R.color.menses_color_3));
                                    break;
                                case 4:
                                    paint.setColor(context.getResources().getColor(R.color.menses_color_4));
                                    break;
                            }
                        }

                        // Today, when not selected, gets a rounded fill with corner radius 7 so
                        // the accent outline drawn next follows the same shape; any other day
                        // fills the square inset path.
                        if (!isCurrentDay || isSelectedDay) {
                            canvas.drawPath(bgPath, paint);
                        } else {
                            RectF rectF = new RectF(x0 + 1 * density * scale, y0 + 1 * density * scale, x1 - 1 * density * scale, y1 - 1 * density * scale);
                            canvas.drawRoundRect(rectF, 7 * density * scale, 7 * density * scale, paint);
                        }

                        calendarPeriodSelected = true;
                    }
                }

                // Accent outline two units wide for today. The stroke width is reset to 0
                // afterwards because the paint is shared by everything drawn later.
                if (isCurrentDay && !isSelectedDay) {
                    paint.setColor(ThemeResources.getAccentColor(context));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2 * density * scale);
                    RectF rectF = new RectF(x0 + 1 * density * scale, y0 + 1 * density * scale, x1 - 1 * density * scale, y1 - 1 * density * scale);
                    canvas.drawRoundRect(rectF, 7 * density * scale, 7 * density * scale, paint);
                    paint.setStrokeWidth(0);
                }

                // Selection paints over any period fill and records weekRow as a one-based row. It
                // also switches the text to the white colours used on filled cells, even for a
                // predicted day.
                if (isSelectedDay) {
                    paint.setColor(ThemeResources.getAccentColor(context));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(bgPath, paint);
                    weekRow = row + 1;
                    calendarPredictedPeriodSelected = false;
                    calendarPeriodSelected = true;
                }

                paint.setStyle(Paint.Style.FILL);
                Rect bounds = new Rect();
                // The hint is the absolute cycle number, so a negative value is shown without its
                // sign.
                int cycle = cacheMenstrual.getCycleNumber();
                String hint = String.valueOf(Math.abs(cycle));
                paint.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                // Only the hint's width at 10 units in the medium typeface is needed here; its
                // colour is set again before it is drawn.
                if (calendarPredictedPeriodSelected)
                    paint.setColor(Color.parseColor(ThemeResources.isDarkTheme(context) ? "#99FEC2F2" : "#FFACAD"));
                else if (calendarPeriodSelected)
                    paint.setColor(getResources().getColor(R.color.white_54));
                else
                    paint.setColor(ThemeResources.getHintColor(context));
                paint.setTextSize(10 * density * scale);

                float hintWidth = paint.measureText(hint);
                paint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
                paint.setTextSize(18 * density * scale);
                if (calendarPredictedPeriodSelected) {
                    paint.setColor(Color.parseColor(ThemeResources.isDarkTheme(context) ? "#FEC2F2" : "#FFACAD"));
                } else if (calendarPeriodSelected)
                    paint.setColor(Color.WHITE);
                else
                    paint.setColor(ThemeResources.getPrimaryColor(context));
                // bounds gives the height of the day text, which places its baseline 8 units plus
                // that height below the cell top.
                paint.getTextBounds(daySt, 0, daySt.length(), bounds);

                float dayWidth = paint.measureText(daySt);
                // The centred layout is used when cycle is at most 99 and the centred number, a 3
                // unit gap and the hint all fit before the right edge. With one unit per pixel, a
                // 60 pixel cell, day width 20 and hint width 12: x0 + 10 + 30 + 12 + 3 = x0 + 55 <
                // x0 + 60, so the number is centred. In a 50 pixel cell the sum is 50, which is
                // not less than 50, so the fallback is used.
                if (cycle <= 99 && x0 + dayWidth / 2 + (x1 - x0) / 2.0f + hintWidth + 3 * density * scale < x1) {
                    canvas.drawText(daySt, x0 + (x1 - x0) / 2.0f - dayWidth / 2, y0 + 8 * density * scale + bounds.height(), paint);

                    paint.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                    if (calendarPredictedPeriodSelected)
                        paint.setColor(Color.parseColor(ThemeResources.isDarkTheme(context) ? "#99FEC2F2" : "#FFACAD"));
                    else if (calendarPeriodSelected)
                        paint.setColor(getResources().getColor(R.color.white_54));
                    else
                        paint.setColor(ThemeResources.getHintColor(context));
                    paint.setTextSize(10 * density * scale);
                    // The hint needs the cycle-day preference on and either a non-zero cycle or a
                    // blocked cell; a hasMood() cell shows it only when predicted periods are
                    // shown.
                    if (calendarShowHint && (cycle != 0 || cacheMenstrual.isBlocked()) && (!cacheMenstrual.hasMood() || calendarShowPredictedPeriod)) {
                        paint.getTextBounds(hint, 0, hint.length(), bounds);
                        canvas.drawText(hint, x0 + (x1 - x0) / 2.0f + dayWidth / 2 + 3 * density * scale, y0 + bounds.height() + 14 * density * scale, paint);
                    }
                } else {
                    // Fallback layout: the day number is left-aligned 5 units in and the hint
                    // right-aligned 4 units from the right edge.
                    canvas.drawText(daySt, x0 + 5 * density * scale, y0 + 8 * density * scale + bounds.height(), paint);

                    paint.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                    if (calendarPredictedPeriodSelected)
                        paint.setColor(Color.parseColor(ThemeResources.isDarkTheme(context) ? "#99FEC2F2" : "#FFACAD"));
                    else if (calendarPeriodSelected)
                        paint.setColor(getResources().getColor(R.color.white_54));
                    else
                        paint.setColor(ThemeResources.getHintColor(context));
                    paint.setTextSize(10 * density * scale);
                    if (calendarShowHint && (cycle != 0 || cacheMenstrual.isBlocked()) && (!cacheMenstrual.hasMood() || calendarShowPredictedPeriod)) {
                        paint.getTextBounds(hint, 0, hint.length(), bounds);
                        canvas.drawText(hint, x1 - hintWidth - 4 * density * scale, y0 + bounds.height() + 14 * density * scale, paint);
                    }
                }

                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);

                // The filter is saved so it can be put back once all icons for this cell are
                // drawn.
                ColorFilter previousFilter = paint.getColorFilter();

                // icons fill the slots of the cell one after another
                int iconIndex = 0;
                // The pregnancy icon, when shown, takes slot 0 and later icons start at slot 1.
                // Every later icon except the last advances the slot only if its bitmap was
                // actually drawn.
                if (showPregnancy && cacheMenstrual.isBlocked() && cacheMenstrual.isPredicted()) {
                    // Each icon is loaded again when null or recycled, and drawn only if the load
                    // produced a live bitmap.
                    if (pregnancyIcon == null || pregnancyIcon.isRecycled())
                        pregnancyIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_pregnancy);
                    // On a filled cell the SRC_IN filter turns the icon white. The filter then
                    // stays set for this cell's remaining icons until it is restored below.
                    if (calendarPeriodSelected)
                        paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                    if (pregnancyIcon != null && !pregnancyIcon.isRecycled()) {
                        canvas.drawBitmap(pregnancyIcon, getCellX(x0, COL_USUAL), getCellY(y1, COL_USUAL), paint);
                        iconIndex = 1;
                    }
                }

                Note note = cacheMenstrual.getNote();
                boolean isAfterMenstrual = false;
                // isAfterMenstrual compares the note date with the menses start of the last entry
                // in the period list. With no periods it stays false, and the ovulation-test icon
                // is not drawn.
                int periodsSize = PeriodPrefs.getPeriods(context).size();
                if (periodsSize > 0) {
                    long date = cacheMenstrual.getNote().getDate();
                    isAfterMenstrual = date > PeriodPrefs.getPeriods(context).get(periodsSize - 1).getMenses_start();
                }

                // hasOvlIcon is set whenever an ovulation test is recorded, even if the bitmap
                // failed to load. It then suppresses the fertile and ovulation icons in the next
                // block.
                boolean hasOvlIcon = false;
                if (isShowOvulation && isAfterMenstrual && !cacheMenstrual.hasMood()) {
                    if (note.getOvulation_test() > 0) {
                        if (ovulationIcon == null || ovulationIcon.isRecycled())
                            ovulationIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_ovulation);

                        if (calendarPeriodSelected)
                            paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                        if (ovulationIcon != null && !ovulationIcon.isRecycled()) {
                            canvas.drawBitmap(ovulationIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                            iconIndex++;
                        }
                        hasOvlIcon = true;
                    }
                }

                // Fertile and ovulation icons from the Cell flags. Both are hidden for blocked
                // cells, and for hasMood() cells unless predicted periods are shown.
                if (isShowOvulation && (!cacheMenstrual.hasMood() || calendarShowPredictedPeriod) && !hasOvlIcon) {
                    if (cacheMenstrual.hasPrediction() && !cacheMenstrual.isBlocked()) {
                        if (fertileIcon == null || fertileIcon.isRecycled())
                            fertileIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_fertile);

                        if (calendarPeriodSelected)
                            paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                        if (fertileIcon != null && !fertileIcon.isRecycled()) {
                            canvas.drawBitmap(fertileIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                            iconIndex++;
                        }
                    }

                    if (cacheMenstrual.hasNote() && !cacheMenstrual.isBlocked()) {
                        if (ovulationIcon == null || ovulationIcon.isRecycled())
                            ovulationIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_ovulation);

                        if (calendarPeriodSelected)
                            paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                        if (ovulationIcon != null && !ovulationIcon.isRecycled()) {
                            canvas.drawBitmap(ovulationIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                            iconIndex++;
                        }
                    }
                }

                // At most one intimacy icon is drawn. Masturbation is checked first; the
                // pill-after or condom icon follows only when condoms are allowed; otherwise the
                // plain icon is drawn.
                if (note.isIntimate() && intimateOption) {
                    if (note.isMasturbation()) {
                        if (masturbationIcon == null || masturbationIcon.isRecycled())
                            masturbationIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_masturbation);

                        if (calendarPeriodSelected)
                            paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                        if (masturbationIcon != null && !masturbationIcon.isRecycled()) {
                            canvas.drawBitmap(masturbationIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                            iconIndex++;
                        }
                    } else {
                        if (note.isPillAfter() && isAllowCondom) {
                            if (intimatePillIcon == null || intimatePillIcon.isRecycled())
                                intimatePillIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate_pill);

                            if (calendarPeriodSelected)
                                paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                            if (intimatePillIcon != null && !intimatePillIcon.isRecycled()) {
                                canvas.drawBitmap(intimatePillIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                                iconIndex++;
                            }
                        } else if (note.getCondom() == 1 && isAllowCondom) {
                            if (condomIcon == null || condomIcon.isRecycled())
                                condomIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate_condom);

                            if (calendarPeriodSelected)
                                paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                            if (condomIcon != null && !condomIcon.isRecycled()) {
                                canvas.drawBitmap(condomIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                                iconIndex++;
                            }
                        } else {
                            if (intimateIcon == null || intimateIcon.isRecycled())
                                intimateIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate);

                            if (calendarPeriodSelected)
                                paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                            if (intimateIcon != null && !intimateIcon.isRecycled()) {
                                canvas.drawBitmap(intimateIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                                iconIndex++;
                            }
                        }
                    }
                }

                if (isShowMedicine) {
                    // pillStatus entries are read by fixed index up to 13 and grouped into six
                    // icons: 0 and 1 pill, 2 injection, 3 and 4 ring, 5 to 8 patch, 9 to 11 IUD,
                    // 12 and 13 implant.
                    ArrayList<Boolean> pillStatus = note.getPillStatus();

                    boolean hasTakenPill = false;
                    // Any true entry enables the group checks below; an empty list draws no
                    // medicine icon.
                    for (int m = 0; m < pillStatus.size(); m++) {
                        if (pillStatus.get(m)) {
                            hasTakenPill = true;
                            break;
                        }
                    }
                    if (hasTakenPill) {
                        if (pillStatus.get(0) || pillStatus.get(1)) {
                            if (pillIcon == null || pillIcon.isRecycled())
                                pillIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_pill);

                            if (calendarPeriodSelected)
                                paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                            if (pillIcon != null && !pillIcon.isRecycled()) {
                                canvas.drawBitmap(pillIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                                iconIndex++;
                            }
                        }

                        if (pillStatus.get(2)) {
                            if (injectionIcon == null || injectionIcon.isRecycled())
                                injectionIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_injection);

                            if (calendarPeriodSelected)
                                paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                            if (injectionIcon != null && !injectionIcon.isRecycled()) {
                                canvas.drawBitmap(injectionIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                                iconIndex++;
                            }
                        }

                        if (pillStatus.get(3) || pillStatus.get(4)) {
                            if (vringIcon == null || vringIcon.isRecycled())
                                vringIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_vring);

                            if (calendarPeriodSelected)
                                paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                            if (vringIcon != null && !vringIcon.isRecycled()) {
                                canvas.drawBitmap(vringIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                                iconIndex++;
                            }
                        }

                        if (pillStatus.get(5) || pillStatus.get(6) || pillStatus.get(7) || pillStatus.get(8)) {
                            if (patchIcon == null || patchIcon.isRecycled())
                                patchIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_patch);

                            if (calendarPeriodSelected)
                                paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                            if (patchIcon != null && !patchIcon.isRecycled()) {
                                canvas.drawBitmap(patchIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                                iconIndex++;
                            }
                        }

                        if (pillStatus.get(9) || pillStatus.get(10) || pillStatus.get(11)) {
                            if (iudIcon == null || iudIcon.isRecycled())
                                iudIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_iud);

                            if (calendarPeriodSelected)
                                paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                            if (iudIcon != null && !iudIcon.isRecycled()) {
                                canvas.drawBitmap(iudIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                                iconIndex++;
                            }
                        }

                        if (pillStatus.get(12) || pillStatus.get(13)) {
                            if (implantIcon == null || implantIcon.isRecycled())
                                implantIcon = BitmapLoader.loadBitmap(getContext(), R.drawable.ic_calendar_implant);

                            if (calendarPeriodSelected)
                                paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

                            // The implant is the last icon a cell can get, so the slot counter is
                            // not advanced after it.
                            if (implantIcon != null && !implantIcon.isRecycled())
                                canvas.drawBitmap(implantIcon, getCellX(x0, iconIndex), getCellY(y1, iconIndex), paint);
                        }
                    }
                }

                // Putting the saved filter back keeps the white tint off the note marker and off
                // later cells, since the paint is shared.
                paint.setColorFilter(previousFilter);

                // Note marker: a right triangle with 10 unit legs in the cell's bottom-right
                // corner, inset half a unit. It uses one fixed colour on a filled cell and another
                // otherwise.
                if (note.hasData(context, true) && hasNote) {
                    Path notePath = new Path();
                    notePath.moveTo(x1 - 0.5f * density * scale, y1 - 10.5f * density * scale);
                    notePath.lineTo(x1 - 0.5f * density * scale, y1 - 0.5f * density * scale);
                    notePath.lineTo(x1 - 10.5f * density * scale, y1 - 0.5f * density * scale);
                    notePath.close();
                    if (calendarPeriodSelected)
                        paint.setColor(0xffe0e0e0);
                    else
                        paint.setColor(0xffe0365b);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(notePath, paint);
                }
            } else {
                // Days without a Cell get the same today outline and selection fill as above, but
                // weekRow is not updated here, and the number is always centred in the 18 unit
                // regular typeface.
                if (isCurrentDay && !isSelectedDay) {
                    paint.setColor(ThemeResources.getAccentColor(context));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2 * density * scale);
                    RectF rectF = new RectF(x0 + 1 * density * scale, y0 + 1 * density * scale, x1 - 1 * density * scale, y1 - 1 * density * scale);
                    canvas.drawRoundRect(rectF, 7 * density * scale, 7 * density * scale, paint);
                    paint.setStrokeWidth(0);
                }

                boolean selected = false;
                if (isSelectedDay) {
                    paint.setColor(ThemeResources.getAccentColor(context));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(bgPath, paint);
                    selected = true;
                }

                paint.setStyle(Paint.Style.FILL);
                Rect bounds = new Rect();
                paint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
                paint.setTextSize(18 * density * scale);
                if (selected)
                    paint.setColor(Color.WHITE);
                else
                    paint.setColor(ThemeResources.getPrimaryColor(context));
                paint.getTextBounds(daySt, 0, daySt.length(), bounds);
                canvas.drawText(daySt, x0 + (x1 - x0) / 2.0f - paint.measureText(daySt) / 2, y0 + 8 * density * scale + bounds.height(), paint);
            }


        }
    }

    /**
     * Left edge of an icon slot. Slots 0, 3 and 6 sit 5.5 units in; 1, 4 and 7 sit one icon width
     * plus 3.5 units further; 2, 5 and 8 sit two widths plus 7 units further. Every slot uses
     * fertileIcon's size, so that bitmap must be loaded. With one unit per pixel, x0 of 0 and 20
     * pixel icons, the three columns start at 5.5, 29 and 52.5. Any other index returns 0.
     */
    private float getCellX(int cellX, int iconIndex) {
        switch (iconIndex) {
            case COL_USUAL:
            case COL_INTIMATE:
            case COL_PILL:
                return cellX + 5.5f * density * scale;
            case COL_FERTILE:
            case COL_CONDOM:
            case COL_INJECTION:
                return cellX + 5.5f * density * scale + fertileIcon.getWidth() + 3.5f * density * scale;
            case COL_OVULATION:
            case COL_MENSTRATATE:
            case COL_PATCH:
                return cellX + 5.5f * density * scale + fertileIcon.getWidth() * 2 + 7f * density * scale;
            default:
                return 0;
        }
    }

    /**
     * Top edge of an icon slot, measured up from the cell bottom y1. Slots 3 to 5 form the lowest
     * row, 0 to 2 the middle row and 6 to 8 the top row; the first term adds density without
     * scale. With density 2, scale 1, y1 of 100 and 20 pixel icons: slot 3 gives 100 + 2 - 7 - 20
     * = 75, slot 0 gives 75 - 3 - 20 = 52, and slot 6 gives 75 - 6 - 40 = 29.
     */
    private float getCellY(int cellY, int iconIndex) {
        switch (iconIndex) {
            case COL_USUAL:
            case COL_FERTILE:
            case COL_OVULATION:
                return cellY + density - 3.5f * density * scale - fertileIcon.getHeight() - 1.5f * density * scale - fertileIcon.getHeight();
            case COL_INTIMATE:
            case COL_CONDOM:
            case COL_MENSTRATATE:
                return cellY + density - 3.5f * density * scale - fertileIcon.getHeight();
            case COL_PILL:
            case COL_INJECTION:
            case COL_PATCH:
                return cellY + density - 3.5f * density * scale - fertileIcon.getHeight() - 3f * density * scale - fertileIcon.getHeight() * 2;
            default:
                return 0;
        }
    }

    /**
     * Runs once from the constructor. It loads the skin and icons, fixes the month layout and
     * computes density and scale. It then selects today when the month is the current one,
     * otherwise day 1, and installs the gesture handling.
     */
    private void init(int year, int month) {
        skin = ThemeResources.getThemePackageName(getContext());
        fertileIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_fertile);
        ovulationIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_ovulation);
        intimateIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate);
        masturbationIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_masturbation);
        condomIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate_condom);
        intimatePillIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_intimate_pill);
        pregnancyIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_pregnancy);
        pillIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_pill);
        injectionIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_injection);
        vringIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_vring);
        patchIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_patch);
        iudIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_iud);
        implantIcon = BitmapLoader.loadBitmap(context, R.drawable.ic_calendar_implant);
        this.year = year;
        this.month = month;
        firstDayOffset = CalendarUtil.getFirstWeekdayOffset(context, year, month);
        // rows = ceil((days + firstDayOffset - 1) / 7): 31 days with offset 6 gives ceil(36 / 7) =
        // 6, and 28 days with offset 1 gives 4.
        rows = Double.valueOf(Math.ceil((CalendarUtil.getDaysInMonth(this.year, this.month) + firstDayOffset - 1) / 7f)).intValue();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        int base = getResources().getInteger(R.integer.base_screen_width_dp);
        // Sizes are scaled against a 360 dp base: a base value of 400 gives a scale of 400 / 360,
        // about 1.11.
        scale = base / 360.0f;

        // Today comes from the default calendar and time zone and is read only here, so the today
        // mark stays on the day this view was created.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        currentYear = today.get(Calendar.YEAR);
        currentMonth = today.get(Calendar.MONTH);
        currentDay = today.get(Calendar.DAY_OF_MONTH);
        if (this.year == currentYear && this.month == currentMonth) {
            setSelectedDate(this.year, this.month, currentDay);
        } else {
            setSelectedDate(this.year, this.month, 1);
        }

        // onDown returns true so the detector keeps receiving the gesture; both a long press and a
        // single tap end in onCellTapped with the touch point.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                onCellTapped((int) e.getX(), (int) e.getY());
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onCellTapped((int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * Height of one row in pixels; zero before the first draw.
     */
    public int getRowSize() {
        return cellHeight;
    }

    public int getRows() {
        return rows;
    }

    public int getSelectDay() {
        return selectDay;
    }

    public int getSelectMonth() {
        return month;
    }

    public int getSelectYear() {
        return year;
    }

    /**
     * One-based row of the selected day, as last set by drawCells for a day with a Cell, or by
     * setWeekRow.
     */
    public int getWeekRow() {
        return weekRow;
    }

    /**
     * A new Paint each frame means no paint state carries over between frames. updateCellSize must
     * run first, because it sets the cell sizes and a zeroed dayGrid that the three drawing passes
     * then fill.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        paint = new Paint();
        paint.setAntiAlias(true);
        updateCellSize();
        drawPrevMonthDays(canvas);
        drawCells(canvas);
        drawNextMonthDays(canvas);
    }

    /**
     * Draws borders for the last firstDayOffset - 1 days of the previous month in row 0; January
     * wraps to December of the year before. For a 30-day previous month and offset 3, columns 0
     * and 1 get days 30 - 3 + 0 + 2 = 29 and 30. With a previous month of at least 28 days and an
     * offset of at most 7, these values are at least 28 - 7 + 2 = 23, which onCellTapped relies on
     * to reject them.
     */
    private void drawPrevMonthDays(Canvas canvas) {
        int pMonth, pYear, numDays;
        if (month == 0) {
            pMonth = 11;
            pYear = year - 1;
        } else {
            pMonth = month - 1;
            pYear = year;
        }
        numDays = CalendarUtil.getDaysInMonth(pYear, pMonth);
        for (int i = 0; i < firstDayOffset - 1; i++) {
            int col = i;
            int row = 0;
            this.dayGrid[row][col] = numDays - firstDayOffset + i + 2;
            if (isRtl) {
                col = DAY_PER_WEEK - 1 - col;
            }
            int x0 = cellWidth * col;
            int y0 = cellHeight * row;

            drawCellBackground(canvas, x0, y0, x0 + cellWidth, y0 + cellHeight);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int calcuateHeight = 0;
        int measuredWidth;
        int measuredHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Under AT_MOST a fixed size in dp is requested, capped at the given bound. EXACTLY and
        // UNSPECIFIED take the given size as is.
        if (widthMode == MeasureSpec.AT_MOST) {
            // Example: AT_MOST 1080 at density 3 gives min(900, 1080) = 900 pixels; the height
            // works the same way with a 200 dp cap.
            measuredWidth = Math.min((int) (300 * dm.density), widthSize);
        } else {
            measuredWidth = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            calcuateHeight = Math.min((int) (200 * dm.density), heightSize);
            measuredHeight = calcuateHeight;
        } else {
            measuredHeight = heightSize;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Every touch goes to the gesture detector, which returns true for the down event so the view
     * keeps the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Stored as given and read on the next draw; this does not request a redraw.
     */
    public void setCellMap(HashMap<String, Cell> map) {
        cellMap = map;
    }


    /**
     * Receives onDateClick with year, zero-based month and day for each accepted tap.
     */
    public void setOnDateClickListener(IntercourseChartData listener) {
        dateClickListener = listener;
    }

    /**
     * Overwritten on the next draw if the selected day has a Cell.
     */
    public void setWeekRow(int weekRow) {
        this.weekRow = weekRow;
    }

    /**
     * Integer division drops the remainder: a width of 1080 gives 154 pixel columns with 2 pixels
     * left at the right. A new zeroed grid each draw means dayGrid only reflects the most recent
     * frame.
     */
    private void updateCellSize() {
        cellWidth = getWidth() / DAY_PER_WEEK;
        cellHeight = getHeight() / ROWS;
        this.dayGrid = new int[ROWS][DAY_PER_WEEK];
    }

    /**
     * Stores the date without redrawing; onDateSelected invalidates right after calling this.
     */
    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.selectDay = day;
    }

    /**
     * Maps a touch point to a grid cell and selects it only if the cell holds a day of this month.
     * The column is clamped to 6 and mirrored back in RTL to match dayGrid. Any exception is
     * printed and the tap ignored; this includes division by a zero cellHeight before the first
     * draw, or a row past the grid when y equals the height.
     */
    private void onCellTapped(int x, int y) {
        if (y > getHeight()) {
            return;
        }

        try {
            int row = y / cellHeight;
            int col = Math.min(x / cellWidth, DAY_PER_WEEK - 1);
            // Need reverse number if it in RTL mode.
            if (isRtl) {
                col = DAY_PER_WEEK - 1 - col;
            }
            int nY = this.year;
            int nMonth = this.month;
            if (row == 0) {
                // Row 0 mixes previous-month days, all at least 23, with this month's days 1 to 7,
                // so only values below 23 are this month's.
                if (dayGrid[row][col] < 23) {
                    onDateSelected(nY, nMonth, dayGrid[row][col]);
                }
            } else {
                // Rows 0 to 3 always hold this month's days. In rows 4 and 5, next-month days run
                // from 1 to beginDay and unused cells are 0, so only values above beginDay are
                // accepted. For 30 days and offset 3, beginDay is 10: row 4 accepts 27 to 30 and
                // rejects 1 to 3.
                int beginDay = 42 - CalendarUtil.getDaysInMonth(this.year, this.month) - firstDayOffset + 1;
                if (dayGrid[row][col] > beginDay || row < ROWS - 2) {
                    onDateSelected(nY, nMonth, dayGrid[row][col]);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Notifies the listener first, then stores the selection and schedules a redraw so the
     * selection fill moves to the new day.
     */
    public void onDateSelected(int year, int month, int day) {
        if (dateClickListener != null) {
            dateClickListener.onDateClick(year, month, day);
        }
        setSelectedDate(year, month, day);
        this.invalidate();
    }
}
