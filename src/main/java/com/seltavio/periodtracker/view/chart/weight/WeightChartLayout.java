/*
 * Builds the data for a weight chart covering the first day of the month ten months before a given
 * time through the last day of the following month. The constructor does all the work in one pass.
 * It fixes the date range and today's column, turns calendar cells into background type codes, and
 * loads saved weights from notes. It then derives the y-axis bounds and the column and axis widths
 * from the screen. The getters only return these results, and getMonthWeights filters the
 * time-keyed weights down to one calendar month.
 */
package com.seltavio.periodtracker.view.chart.weight;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.util.UnitConverter;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class WeightChartLayout {

    /**
     * Inclusive number of days from startTime to endTime.
     */
    private int dayCount;

    /**
     * Keyed by 1-based day index from startTime; a later put for the same day replaces an earlier
     * code.
     */
    private LinkedHashMap<Integer, Integer> cellTypes;

    /**
     * Both bounds are always reassigned by the constructor, so these starting values never reach a
     * caller.
     */
    private float yMax = 65;
    private float yMin = 51;

    private long startTime;
    private long endTime;

    private float baseWeight;

    /**
     * Keyed by 1-based day index, so a weight one day before startTime lands at index 0; values
     * are passed through UnitConverter.toMetric.
     */
    private LinkedHashMap<Integer, Float> dayWeights;
    /**
     * Same converted values keyed by the note's normalised day timestamp, including days outside
     * the chart range.
     */
    private LinkedHashMap<Long, Float> weightByTime;

    private float density;

    private int columnCount;
    private int columnWidth;

    private int axisWidth;

    private int todayIndex;

    /**
     * Left at Long.MAX_VALUE when no period exists, so every cell then takes the "before" branch
     * (codes 0 to 3).
     */
    private long menstrualStart = Long.MAX_VALUE;

    /**
     * With withloadCell false the cell list stays empty, so cellTypes ends up empty while weights
     * and axes are still computed.
     */
    public WeightChartLayout(Context context, long currentTime, boolean withloadCell) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime);
        cal.add(Calendar.MONTH, -10);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.DATE, 1);
        startTime = cal.getTimeInMillis();

        cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime);
        cal.add(Calendar.MONTH, 2);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.DATE, 1);
        cal.add(Calendar.DATE, -1);
        endTime = cal.getTimeInMillis();

        // The +1 makes the count inclusive, e.g. Jan 1 to Jan 31 gives daysBetween 30 and dayCount
        // 31.
        dayCount = PeriodPrefs.DateUtils.daysBetween(startTime, endTime) + 1;

        int unit = PeriodPrefs.getWeightUnit(context);

        // -2: today lies before the chart range, -1: after it
        long today = PeriodPrefs.DateUtils.today();
        if (today >= startTime && today <= endTime) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTimeInMillis(today);

            // startTime itself maps to index 1, matching the indices used for cellTypes and
            // dayWeights.
            todayIndex = PeriodPrefs.DateUtils.daysBetween(startTime, today) + 1;
        } else if (today < startTime) {
            todayIndex = -2;
        } else {
            todayIndex = -1;
        }


        CellBuilder mainCellBuilder = new CellBuilder();
        ArrayList<Cell> cells = new ArrayList<>();
        if (withloadCell) {
            cells = mainCellBuilder.getCellsBetween(context, PeriodPrefs.DateUtils, PeriodPrefs.periodStore, startTime, endTime);
        }

        // The period at position 0 is used; cells dated on or after its start plus its length only
        // get codes when predicted periods are shown, and then use codes 4 to 7.
        if (PeriodPrefs.getPeriods(context).size() > 0) {
            PeriodCompat lastPeriod = PeriodPrefs.getPeriods(context).get(0);
            menstrualStart = PeriodPrefs.DateUtils.addDays(lastPeriod.getMenses_start(), lastPeriod.getPeriod_length());
        }

        cellTypes = new LinkedHashMap<>();

        boolean showPredict = PeriodPrefs.isShowPredictPeriod(context);
        boolean showOvulation = PeriodPrefs.isShowOvulation(context);

        // Day index -> grid type code used when drawing the chart background
        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);
            long date = cell.getNote().getDate();
            // The index is computed before the range test, and each branch skips dates outside
            // startTime..endTime.
            int index = PeriodPrefs.DateUtils.daysBetween(startTime, date) + 1;
            if (cell.isBlocked()) {
                if (date <= endTime && date >= startTime) {
                    if (cell.isPredicted()) {
                        cellTypes.put(index, 8);
                    } else {
                        cellTypes.put(index, 9);
                    }
                }
            } else if (cell.isExcluded() || cell.isPredicted()) {
                if (date <= endTime && date >= startTime) {
                    if (date >= menstrualStart) {
                        if (showPredict) {
                            if (!cell.isPredicted()) {
                                cellTypes.put(index, 5);
                            } else {
                                cellTypes.put(index, 4);
                            }
                        }
                    } else {
                        if (!cell.isPredicted()) {
                            cellTypes.put(index, 1);
                        } else {
                            cellTypes.put(index, 0);
                        }
                    }
                }
            }
            if (cell.hasPrediction() && showOvulation) {
                if (date <= endTime && date >= startTime) {
                    if (date >= menstrualStart) {
                        if (showPredict) {
                            cellTypes.put(index, 6);
                        }
                    } else {
                        cellTypes.put(index, 2);
                    }
                }
            }
            if (cell.hasNote() && showOvulation) {
                if (date <= endTime && date >= startTime) {
                    if (date >= menstrualStart) {
                        if (showPredict) {
                            cellTypes.put(index, 7);
                        }
                    } else {
                        cellTypes.put(index, 3);
                    }
                }
            }
        }

        // The weight limit seeds both max and min, so the axis always includes it when it is
        // non-zero.
        baseWeight = UnitConverter.getWeightLimit(context);
        float max = baseWeight;

        // Weights are loaded up to endTime, not up to the current time.
        LinkedHashMap<Long, Float> weights = loadWeights(context, endTime);

        dayWeights = new LinkedHashMap<>();
        weightByTime = new LinkedHashMap<>();

        for (long date : weights.keySet()) {
            int index = PeriodPrefs.DateUtils.daysBetween(startTime, date) + 1;
            // Dates earlier than the day before startTime get negative indices and are kept only
            // in weightByTime.
            if (index >= 0) {
                dayWeights.put(index, (float) UnitConverter.toMetric(weights.get(date), PeriodPrefs.getWeightUnit(context), 2));
            }
            weightByTime.put(date, (float) UnitConverter.toMetric(weights.get(date), PeriodPrefs.getWeightUnit(context), 2));
        }


        float min = baseWeight;
        for (int index : dayWeights.keySet()) {
            float weight = dayWeights.get(index);
            if (max < weight) {
                max = weight;
            }
            // The min == 0 test lets the first recorded weight replace a zero limit as the
            // starting minimum.
            if (min > weight || min == 0) {
                min = weight;
            }
        }

        // Half the spread pads each side twice, with a floor of 2 for unit 0 and 1 otherwise; e.g.
        // max 60, min 56 gives plus 2, so the range is 52 to 64.
        float plus = (max - min) / 2;

        if (unit == 0) {
            plus = Math.max(plus, 2);
        } else {
            plus = Math.max(plus, 1);
        }


        // max is 0 only when the limit is 0 and no weight was recorded, so fixed per-unit defaults
        // are used.
        if (max == 0) {
            if (unit == 0) {
                yMax = 176;
            } else {
                yMax = 80;
            }

            if (unit == 0) {
                yMin = 99;
            } else {
                yMin = 45;
            }
        } else {

            yMax = max + plus * 2;
            yMin = min - plus * 2;

            // A negative lower bound is clamped to zero before the step is derived.
            if (yMin < 0) {
                yMin = 0;
            }

            // Round the step up so that seven steps cover the whole range
            float g = (yMax - yMin) / 7;

            // Example: 52 to 64 gives 12 / 7 = 1.714, rounded up to 1.8; yMin stays 52.0 and yMax
            // becomes 52 + 1.8 * 7 = 64.6.
            g = new BigDecimal(g).setScale(1, BigDecimal.ROUND_CEILING).floatValue();

            yMin = new BigDecimal(yMin).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            yMax = yMin + g * 7;
        }

        // Thirty-five columns, i.e. five weeks, share the visible width.
        columnCount = 5 * 7;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;

        Paint axisPaint = new Paint();
        axisPaint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
        axisPaint.setTextSize(ScreenUtils.spToPx(context, 10.0f));

        float yAxisMaxWidth;
        if (PeriodPrefs.getWeightUnit(context) == 0) {
            // The sample string is the widest expected label, with three integer digits for unit 0
            // and two otherwise, plus 7 dp of padding.
            yAxisMaxWidth = density * 7 + axisPaint.measureText("888.88");
        } else {
            yAxisMaxWidth = density * 7 + axisPaint.measureText("88.88");
        }
        axisWidth = (int) (yAxisMaxWidth + density * 9.5);

        int totalWidth = dm.widthPixels - axisWidth;
        // Integer division, so leftover pixels beyond columnCount * columnWidth are not assigned
        // to any column.
        columnWidth = totalWidth / columnCount;
    }


    /**
     * Returns the entries of weightByTime that fall between midnight on the first day and midnight
     * on the last day of the month containing time.
     */
    public LinkedHashMap<Long, Float> getMonthWeights(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();

        calendar.setTimeInMillis(time);
        // The last day is set before the time fields are cleared, so end is the start of the final
        // day; weightByTime keys are normalised day timestamps, so that day still matches.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long end = calendar.getTimeInMillis();

        LinkedHashMap<Long, Float> results = new LinkedHashMap<>();

        for (long date : weightByTime.keySet()) {
            if (date >= start && date <= end) {
                results.put(date, weightByTime.get(date));
            }
        }
        return results;
    }


    public float getDensity() {
        return density;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMin() {
        return yMin;
    }

    public LinkedHashMap<Integer, Integer> getCellTypes() {
        return cellTypes;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getBaseWeight() {
        return baseWeight;
    }


    public int getAxisWidth() {
        return axisWidth;
    }


    public int getTodayIndex() {
        return todayIndex;
    }

    public int getDayCount() {
        return dayCount;
    }


    /**
     * Collects every note with a positive weight from roughly eleven months before currentTime up
     * to currentTime's day start, keyed by normalised day.
     */
    private LinkedHashMap<Long, Float> loadWeights(Context context, long currentTime) {
        LinkedHashMap<Long, Float> weights = new LinkedHashMap<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        // Only the month and day are changed, so start keeps currentTime's time of day.
        calendar.add(Calendar.MONTH, -11);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        long start = calendar.getTimeInMillis();

        long end = PeriodPrefs.DateUtils.getDayStart(currentTime);

        // Query one extra day on each side of the range
        HashMap noteHashMap = PeriodPrefs.periodStore.getNoteMap(context,
                PeriodPrefs.getNotes(),
                start - 86400000L,
                end + 86400000L);
        for (Object key : noteHashMap.keySet()) {
            Note note = (Note) noteHashMap.get(key);
            // Formatting and re-parsing the date turns the note's timestamp into the same day key
            // used elsewhere; two notes on one day keep whichever is read last.
            String keyString = PeriodPrefs.DateUtils.formatDate(note.getDate());
            long noteDate = PeriodPrefs.DateUtils.parseDate(keyString);
            // Notes with no positive weight are skipped, so the map holds only real measurements.
            if (note.getWeight() > 0) {
                weights.put(noteDate, (float) note.getWeight());
            }
        }
        return weights;
    }


    /**
     * Returns the day-index map built in the constructor, the same instance each call.
     */
    public LinkedHashMap<Integer, Float> getDayWeights() {
        return dayWeights;
    }
}
