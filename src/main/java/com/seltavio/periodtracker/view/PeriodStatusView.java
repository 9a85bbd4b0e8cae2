/*
 * Draws a horizontal cycle bar for the most recent stored period and lets the user drag a marker
 * along it to pick a day. The constructor reads preferences and the first stored period, sets the
 * ovulation window and the number of day slots, builds the per-day list with getPeriodStatus, and
 * then works out the pixel width of one day. onDraw paints the bar segments and markers from those
 * fields. onTouchEvent moves the marker, snaps it to a day index and reports that DayStatus to the
 * UpdateTextListener. onTouchEvent calls the listener directly, so setUpdateTextListener has to
 * run before the first touch that lands on a new day.
 */
package com.seltavio.periodtracker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.util.VibratorHelper;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PeriodStatusView extends View {

    private Paint mPaint = new Paint();

    private float density;
    private float contentWidth;
    private float screenWidth;
    private float padding;
    private float barStartX;
    private float viewHeight;
    /**
     * Top edge of the bar in pixels; barHeight is its bottom edge (rowHeight plus 2*padding), and
     * the rounded end caps are circles of radius padding centred at rowHeight + padding.
     */
    private float rowHeight;
    private float barHeight;
    private float textY;
    /**
     * Pixels per day. Both day-to-x (index*dayWidth + padding + margin) and the touch x-to-index
     * conversion use it.
     */
    private float dayWidth;

    private static final float DefaultMargin = 21f;
    private float margin;
    /**
     * Centre x of the movable block. It follows the raw touch x, so it is not snapped to a day
     * even though the label is.
     */
    private float indicatorX = 0;
    private int selectedIndex;
    /**
     * Starts at -1 so the first touch on any day counts as a change.
     */
    private int lastIndex = -1;

    private Bitmap blockBitmap;
    private int blockWidth;
    private int blockHeight;

    private String label;
    private float textSize;
    private int periodColor;
    private int prePeriodColor;
    private int defaultColor;
    private int fertileColor;

    private boolean showFertility = false;
    /**
     * Defaults used when getOvulationInfo does not give exactly three values. getPeriodStatus
     * skips the window when either bound is -1, and onDraw draws it only when both are above 0.
     */
    private int fertileStart = 12; //  fertile_start
    private int fertileEnd = 18; //  fertile_end
    private int ovulationDay = 14; //  ovulation_day

    private boolean showPrediction = false;
    private int periodLength = 28; //  period_length;
    /**
     * Number of predicted period days drawn after the stored cycle, read from the stored menses
     * length; with prediction on it also extends totalDays.
     */
    private int cycleOffset = 4;
    private int menstruationDays = 4; //  menses_length
    private int totalDays;

    private Context context;

    /**
     * Stays 0 when today falls before the cycle start, which onDraw reads as no today marker.
     */
    private float todayX = 0;
    private Bitmap todayBitmap;
    private int todayBitmapWidth;

    private ArrayList<DayStatus> statuses;

    public PeriodStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        density = context.getResources().getDisplayMetrics().density;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // The top offset depends on whether the pregnancy-chance row is shown above the bar; every
        // vertical measure below is this value plus a fixed dp amount.
        int pixelHeight = context.getResources().getInteger(R.integer.period_status_top_with_chance);
        if (!PeriodPrefs.isShowPregnancyChance(context)) {
            pixelHeight = context.getResources().getInteger(R.integer.period_status_top_without_chance);
        }
        contentWidth = screenWidth - 16 * density;
        padding = 8f * density;
        viewHeight = (pixelHeight + 72) * density;
        rowHeight = (pixelHeight + 2) * density;
        barHeight = rowHeight + 2 * padding;
        textY = (pixelHeight + 29) * density;
        margin = DefaultMargin * density;

        showFertility = PeriodPrefs.isShowOvulation(this.context);
        showPrediction = PeriodPrefs.isShowPredictPeriod(this.context);

        // Only the first entry of the stored period list is used.
        PeriodCompat p = PeriodPrefs.getPeriods(context).get(0);

        menstruationDays = Math.abs(p.getMenses_length());
        cycleOffset = PeriodPrefs.DateUtils.getStoredMensesLength(context);
        periodLength = p.getPeriod_length();
        int today = PeriodPrefs.DateUtils.daysBetween(p.getMenses_start(), PeriodPrefs.DateUtils.getToday());
        // Example: period_length 28 and cycleOffset 4 give 32 slots with prediction, or 27
        // without. If today is day 40 of the cycle, totalDays becomes 40 so today still fits on
        // the bar.
        if (showPrediction) {
            totalDays = periodLength + cycleOffset;
        } else {
            totalDays = p.getPeriod_length() - 1;
        }
        if (today > totalDays) {
            totalDays = today;
        }
        ArrayList<Integer> ovulationInfo = PeriodPrefs.DateUtils.getOvulationInfo(context, p);
        // The three values are taken as fertile start, ovulation day and fertile end, all as
        // 1-based cycle day numbers.
        if (ovulationInfo != null && ovulationInfo.size() == 3) {

            fertileStart = ovulationInfo.get(0);
            ovulationDay = ovulationInfo.get(1);
            fertileEnd = ovulationInfo.get(2);
        }
        // Must run after totalDays and the ovulation values are set, because getPeriodStatus reads
        // both.
        statuses = getPeriodStatus();
        // Example: contentWidth 344 px with padding 8 and margin 21 at density 1 leaves 286 px;
        // over 32 days that is about 8.9 px per day.
        dayWidth = (contentWidth - 2 * padding - 2 * margin) / totalDays;


        // A negative day count means the cycle starts after today. The marker then sits on day 1
        // and todayX stays 0.
        if (today >= 0) {
            indicatorX = todayX = today * dayWidth + padding + margin;
            label = context.getResources().getString(R.string.today);
        } else {
            indicatorX = padding + margin;
            label = context.getString(R.string.day) + " 1";
        }


        periodColor = context.getResources().getColor(R.color.weight_chart_period);
        prePeriodColor = context.getResources().getColor(R.color.weight_chart_period_pre);
        defaultColor = 0xFFE0E0E0;
        fertileColor = context.getResources().getColor(R.color.weight_chart_fertile);

        textSize = 16f * density;

        mPaint.setTypeface(TypefaceCache.getInstance().getMediumTypeface());

        blockBitmap = BitmapLoader.loadBitmap(context, R.drawable.npc_bg_period_status_block);
        blockWidth = blockBitmap.getWidth();
        blockHeight = blockBitmap.getHeight();

        todayBitmap = BitmapLoader.loadBitmap(context, R.drawable.npc_icon_period_status_today);
        todayBitmapWidth = todayBitmap.getWidth();

        ovulationBitmap = BitmapLoader.loadBitmap(context, R.drawable.npc_icon_period_status_ovulation);
    }

    /**
     * Returns one DayStatus per day of the stored cycle, followed by the predicted days up to
     * totalDays when prediction is on. A day's type is its colour class, while the flags record
     * period, fertility, ovulation and today separately.
     */
    public ArrayList<DayStatus> getPeriodStatus() {
        ArrayList<DayStatus> statuses = new ArrayList<>();

        ArrayList<PeriodCompat> periods = PeriodPrefs.getPeriods(context);
        Period previousPeriod = periods.get(0);
        // Notes between the period start and start plus period_length are read, so ovulation
        // tests are found on any day of the cycle.
        ArrayList<Note> notes = PeriodPrefs.DataCleaner.getNotesInRange(context, previousPeriod.getMenses_start(), PeriodPrefs.DateUtils.addDays(previousPeriod.getMenses_start(), previousPeriod.getPeriod_length()));
        // Dates with a positive ovulation test, keyed by timestamp for lookup.
        Map<Long, Boolean> ovMap = new HashMap<>();
        for (Note note : notes) {
            if (note.getOvulation_test() == 1) {
                ovMap.put(note.getDate(), true);
            }
        }
        long today = PeriodPrefs.DateUtils.getToday();
        // Set by a positive test so the following day is also typed Ovulation.
        boolean shouldBeOvDay = false;
        for (int i = 0; i < previousPeriod.getPeriod_length(); i++) {
            DayStatus status = new DayStatus();
            status.timestamp = PeriodPrefs.DateUtils.addDays(previousPeriod.getMenses_start(), i);
            if (today == status.timestamp) {
                status.isToday = true;
            }
            status.dayNumber = i + 1;

            status.type = DayStatus.Undefined;
            if (i <= Math.abs(previousPeriod.getMenses_length())) {
                status.isPeriod = true;
                status.type = DayStatus.Period;
            }
            // Days from fertileStart to fertileEnd+3 are typed Fertile, but the isFertile and
            // isOvulation flags are set only up to fertileEnd. With 12 and 18, days 12 to 21 get
            // the type and days 12 to 18 get the flags.
            if (showFertility && fertileStart != -1 && fertileEnd != -1 && fertileStart <= status.dayNumber && status.dayNumber <= fertileEnd + 3) {
                status.type = DayStatus.Fertile;
                if (status.dayNumber <= fertileEnd) {
                    if (status.dayNumber == ovulationDay) {
                        status.isOvulation = true;
                    } else {
                        status.isFertile = true;
                    }
                }
            }
            // The ovulation day and up to two days before it become Ovulation, skipping days
            // already marked as period; with ovulationDay 14, days 12, 13 and 14 are marked. On
            // the second day only one earlier day exists.
            if (status.dayNumber == ovulationDay) {
                if (i == 1 && !statuses.get(i - 1).isPeriod) {
                    statuses.get(i - 1).type = DayStatus.Ovulation;
                } else if (i >= 2) {
                    if (!statuses.get(i - 1).isPeriod) {
                        statuses.get(i - 1).type = DayStatus.Ovulation;
                    }
                    if (!statuses.get(i - 2).isPeriod) {
                        statuses.get(i - 2).type = DayStatus.Ovulation;
                    }
                }
                status.type = DayStatus.Ovulation;
            }
            // Checked before this day's own test, so a flag raised today carries to the next day
            // instead of being cleared at once.
            if (shouldBeOvDay) {
                status.type = DayStatus.Ovulation;
                shouldBeOvDay = false;
            }
            // A positive test marks its own day, up to two earlier non-period days and, through
            // shouldBeOvDay, the next day; a test on day 15 types days 13 to 16 as Ovulation.
            if (ovMap.containsKey(status.timestamp)) {
                if (i == 1 && !statuses.get(i - 1).isPeriod) {
                    statuses.get(i - 1).type = DayStatus.Ovulation;
                } else if (i >= 2) {
                    if (!statuses.get(i - 1).isPeriod) {
                        statuses.get(i - 1).type = DayStatus.Ovulation;
                    }
                    if (!statuses.get(i - 2).isPeriod) {
                        statuses.get(i - 2).type = DayStatus.Ovulation;
                    }
                }
                status.type = DayStatus.Ovulation;
                shouldBeOvDay = true;
            }

            // Applied last so period days keep the Period type whatever was assigned above.
            if (i <= Math.abs(previousPeriod.getMenses_length())) {
                status.isPeriod = true;
                status.type = DayStatus.Period;
            }

            statuses.add(status);
        }

        if (showPrediction) {
            long startDay = PeriodPrefs.DateUtils.addDays(previousPeriod.getMenses_start(), previousPeriod.getPeriod_length());
            int size = statuses.size();
            // One more than the slots left: with totalDays 32 and a 28-day list, five predicted
            // days numbered 29 to 33 are added, starting the day after the stored cycle ends.
            int predictDays = totalDays - size + 1;
            for (int i = 0; i < predictDays; i++) {
                DayStatus status = new DayStatus();
                status.timestamp = PeriodPrefs.DateUtils.addDays(startDay, i);
                if (today == status.timestamp) {
                    status.isToday = true;
                }
                status.dayNumber = size + i + 1;
                status.isPredicted = true;
                // The first |menses_length|+1 predicted days are marked as period; the rest keep
                // DayStatus's default type.
                if (i <= Math.abs(previousPeriod.getMenses_length())) {
                    status.isPeriod = true;
                    status.type = DayStatus.Period;
                }
                statuses.add(status);
            }
        }

        return statuses;
    }

    /**
     * Result for one day. type holds one of the four codes and starts as Period until
     * getPeriodStatus sets it.
     */
    public class DayStatus {
        public static final int Period = -1;
        public static final int Fertile = 1;
        public static final int Ovulation = 2;
        public static final int Undefined = 0;
        public int dayNumber;
        public int type = Period;
        public long timestamp;
        public boolean isPeriod;
        public boolean isFertile;
        public boolean isOvulation;
        public boolean isPredicted;
        public boolean isToday;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);

        /**
         * draw full days color
         */
        mPaint.setColor(defaultColor);
        // Each layer paints over the earlier ones: the grey full bar, then the markers below it,
        // then the period, predicted and fertile segments, then the label. Each segment is a
        // rectangle between two circles of radius padding, which gives rounded ends.
        barStartX = padding + margin;
        canvas.drawCircle(barStartX, padding + rowHeight, padding, mPaint);
        canvas.drawRect(barStartX, rowHeight, contentWidth - barStartX, barHeight, mPaint);
        canvas.drawCircle(contentWidth - barStartX, padding + rowHeight, padding, mPaint);

        if (todayX != 0) {
            canvas.drawBitmap(todayBitmap, todayX - todayBitmapWidth / 2f, textY, mPaint);
        }
        // The selection block is drawn after the today marker, so it covers it when both sit on
        // the same day.
        canvas.drawBitmap(blockBitmap, indicatorX - blockWidth / 2f, textY, mPaint);

        /**
         * draw period color
         */
        barStartX = padding + margin;
        mPaint.setColor(periodColor);
        canvas.drawCircle(barStartX, padding + rowHeight, padding, mPaint);
        // The period segment spans menstruationDays slots from the bar start.
        canvas.drawRect(barStartX, rowHeight, barStartX + dayWidth * menstruationDays, barHeight, mPaint);
        canvas.drawCircle(barStartX + dayWidth * menstruationDays, padding + rowHeight, padding, mPaint);

        /**
         * draw predicted period color
         */
        if (showPrediction) {
            // The predicted period begins periodLength days in and spans cycleOffset days.
            barStartX = padding + margin + dayWidth * periodLength;
            mPaint.setColor(prePeriodColor);
            canvas.drawCircle(barStartX, padding + rowHeight, padding, mPaint);
            canvas.drawRect(barStartX, rowHeight, barStartX + dayWidth * cycleOffset, barHeight, mPaint);
            canvas.drawCircle(barStartX + dayWidth * cycleOffset, padding + rowHeight, padding, mPaint);
        }
        /**
         * draw fertile period
         */
        if (showFertility && fertileStart > 0 && fertileEnd > 0) {
            // Day numbers are 1-based, so day n sits at offset n-1. The ovulation icon is centred
            // on the bar at that offset for ovulationDay.
            barStartX = padding + margin + dayWidth * (fertileStart - 1);
            mPaint.setColor(fertileColor);
            canvas.drawCircle(barStartX, padding + rowHeight, padding, mPaint);
            canvas.drawRect(barStartX, rowHeight, margin + padding + dayWidth * (fertileEnd - 1), barHeight, mPaint);
            canvas.drawCircle(margin + padding + dayWidth * (fertileEnd - 1), padding + rowHeight, padding, mPaint);
            if (ovulationDay > 0) {
                canvas.drawBitmap(ovulationBitmap, margin + padding + dayWidth * (ovulationDay - 1) - ovulationBitmap.getWidth() / 2, padding + rowHeight - ovulationBitmap.getHeight() / 2, mPaint);
            }
        }

        /**
         * draw text
         */
        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.WHITE);
        float textWidth = mPaint.measureText(label);
        // Shrinks the text in proportion to fit the block: a 120 px label in a 100 px block at 16
        // px becomes about 12.8 px.
        if (textWidth >= blockWidth) {
            mPaint.setTextSize(textSize * blockWidth / textWidth - 0.5f);
        }
        textWidth = mPaint.measureText(label);
        Rect bounds = new Rect();
        mPaint.getTextBounds(label, 0, label.length(), bounds);
        // Centres the text horizontally on the block. The baseline goes about 3/8 of the glyph
        // height below the middle of the block area that starts 3 dp down.
        canvas.drawText(label, indicatorX - textWidth / 2, textY + 3 * density + (blockHeight - 3 * density) / 2 + 3 * bounds.height() / 8f, mPaint);
    }

    private Bitmap ovulationBitmap;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is fixed by the constructor; the parent's measure specs are ignored.
        setMeasuredDimension((int) contentWidth, (int) viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        indicatorX = event.getX();
        // Keeps the block between the first and last day positions.
        if (indicatorX <= padding + margin) {
            indicatorX = padding + margin;
        } else if (indicatorX >= contentWidth - padding - margin) {
            indicatorX = contentWidth - padding - margin;
        }
        // Adding half a day rounds to the nearest day: with padding+margin 29 px and dayWidth 10,
        // x = 44 gives (44-29+5)/10 = 2, the third day.
        selectedIndex = (int) ((indicatorX - padding - margin + dayWidth / 2) / dayWidth);

        // The listener, label and vibration react only when the snapped day changes and indexes a
        // built status.
        if (selectedIndex != lastIndex && statuses != null && selectedIndex >= 0 && selectedIndex < statuses.size()) {
            lastIndex = selectedIndex;
            DayStatus status = statuses.get(lastIndex);
            updateTextListener.onStatusSelected(status, contentWidth - margin * 2);
            if (status.isToday) {
                label = context.getString(R.string.today);
            } else {
                label = context.getString(R.string.day_x, String.valueOf(status.dayNumber));
            }
            // A failing vibrator is logged and ignored so the selection still updates.
            try {
                Vibrator vb = VibratorHelper.getInstance().getVibrator(context);
                vb.vibrate(10L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lastIndex = selectedIndex;

        // Redraws on every event because indicatorX follows the finger even within one day.
        // Returning true keeps move events coming.
        invalidate();
        return true;
    }

    public void setUpdateTextListener(UpdateTextListener updateTextListener) {
        this.updateTextListener = updateTextListener;
        // Reports the day under the current marker right away, using the same rounding as
        // onTouchEvent, so the listener shows today or day 1 before any touch.
        int index = (int) ((indicatorX - padding - margin + dayWidth / 2) / dayWidth);
        if (index >= 0 && index < statuses.size()) {
            updateTextListener.onStatusSelected(statuses.get(index), contentWidth - margin * 2);
        }
    }

    private UpdateTextListener updateTextListener;

    public interface UpdateTextListener {
        void onStatusSelected(DayStatus status, float contentWidth);
    }
}
