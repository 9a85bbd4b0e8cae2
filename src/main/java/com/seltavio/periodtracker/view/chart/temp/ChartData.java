/*
 * Builds the data a chart draws for a window of twelve calendar months: from the first day of the
 * month ten months before centerMonth to the last day of the month after it. Every per-day
 * collection is keyed by a 1-based column, the day's offset from startTime plus one. The
 * constructor does all the work in one pass: it places today, turns cells into status codes (only
 * when isPreview is true), turns notes into readings and symptom day lists, derives a seven-step
 * value axis, and sizes columns from the screen width. The getters then hand these results to
 * drawing code.
 */
package com.seltavio.periodtracker.view.chart.temp;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.util.UnitConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ChartData {

    /**
     * Days in the window counting both ends, so columns run from 1 to dayCount.
     */
    private int dayCount;
    /**
     * 1-based column of today, or -2 when today precedes startTime and -1 when it follows endTime;
     * readers must check for these negatives before using it as a column.
     */
    private int todayIndex;
    private long startTime;
    private long endTime;
    private HashMap<Integer, Integer> dayStatusMap;
    /**
     * Column to status code; a later put for the same column replaces an earlier one, so the order
     * of the checks in the cell loop decides which code wins.
     */
    private LinkedHashMap<Integer, Integer> calendarMarks;
    /**
     * Column to cycle number, filled only for blocked cells.
     */
    private LinkedHashMap<Integer, Integer> dayValues;
    private LinkedHashMap<Integer, Float> temperatures;
    private LinkedHashMap<Integer, Note> notes;
    private ArrayList<Integer> intimateDays;
    private ArrayList<Integer> symptom1Days;
    private ArrayList<Integer> symptom2Days;
    private ArrayList<Integer> symptom3Days;
    private ArrayList<Integer> symptom4Days;
    private ArrayList<Integer> symptom5Days;
    private ArrayList<Integer> cervicalDays;
    private ArrayList<Integer> cervicalTextureDays;
    private ArrayList<Integer> ovulationTestDays;
    private float density;
    private int labelWidth;
    private float baseTemp;
    private int columnCount;

    /**
     * Placeholders; both branches of the axis calculation in the constructor overwrite them.
     */
    private float chartMin = 51;
    private float chartMax = 65;
    /**
     * With no stored period no date reaches this value, so every non-blocked mark takes the codes
     * 0 to 3 rather than 4 to 7.
     */
    private long lastPeriodStart = Long.MAX_VALUE;
    private int columnWidth;

    public ChartData(Context context, long centerMonth, boolean isPreview) {

        // Window start: shift back ten months, clear the time of day, then move to day 1; for a
        // centerMonth in month M this is midnight on day 1 of M-10.
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(centerMonth);
        temp.add(Calendar.MONTH, -10);

        temp.set(Calendar.HOUR_OF_DAY, 0);
        temp.set(Calendar.MINUTE, 0);
        temp.set(Calendar.SECOND, 0);
        temp.set(Calendar.MILLISECOND, 0);

        temp.set(Calendar.DAY_OF_MONTH, 1);
        startTime = temp.getTimeInMillis();

        temp = Calendar.getInstance();
        temp.setTimeInMillis(centerMonth);

        // Window end: day 1 of M+2 minus one day gives midnight on the last day of M+1, whatever
        // that month's length.
        temp.add(Calendar.MONTH, 2);

        temp.set(Calendar.HOUR_OF_DAY, 0);
        temp.set(Calendar.MINUTE, 0);
        temp.set(Calendar.SECOND, 0);
        temp.set(Calendar.MILLISECOND, 0);

        temp.set(Calendar.DAY_OF_MONTH, 1);
        temp.add(Calendar.DAY_OF_YEAR, -1);

        endTime = temp.getTimeInMillis();

        // The +1 counts both ends, so two adjacent days give 2.
        dayCount = PeriodPrefs.noteStore.daysBetween(startTime, endTime) + 1;

        int temp_unit = PeriodPrefs.getTemperatureUnit(context);

        long todayTime = PeriodPrefs.noteStore.getToday();
        // Today becomes a column only inside the window; the negative values tell the view on
        // which side it lies.
        if (todayTime >= startTime && todayTime <= endTime) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTimeInMillis(todayTime);
            todayIndex = PeriodPrefs.noteStore.daysBetween(startTime, todayTime) + 1;
        } else if (todayTime < startTime){
            // 在最左侧
            todayIndex = -2;
        } else {
            // 在最右侧
            todayIndex = -1;
        }
        CellBuilder cellBuilder = new CellBuilder();
        ArrayList<Cell> cells;
        // Only preview mode builds cells; otherwise the loop below sees an empty list and
        // calendarMarks and dayValues stay empty.
        if (isPreview) {
            cells = cellBuilder.getCellsBetween(context, PeriodPrefs.noteStore, PeriodPrefs.periodStore, startTime, endTime);
        } else {
            cells = new ArrayList<>();
        }

        // End of the first stored period, its start plus its length. Marks on or after this date
        // use codes 4 to 7 and appear only when prediction display is on; earlier marks use 0 to
        // 3.
        if (PeriodPrefs.getPeriods(context).size() > 0) {
            PeriodCompat period = PeriodPrefs.getPeriods(context).get(0);
            lastPeriodStart = PeriodPrefs.noteStore.addDays(
                    period.getMenses_start(), period.getPeriod_length());
        }
        // The builder's own map is assigned, not copied, after the cell build above.
        dayStatusMap = cellBuilder.periodDayByCell;
        calendarMarks = new LinkedHashMap<>();
        dayValues = new LinkedHashMap<>();
        temperatures = new LinkedHashMap<>();
        notes = new LinkedHashMap<>();
        intimateDays = new ArrayList<>();
        symptom1Days = new ArrayList<>();
        symptom2Days = new ArrayList<>();
        symptom3Days = new ArrayList<>();
        symptom4Days = new ArrayList<>();
        symptom5Days = new ArrayList<>();
        cervicalDays = new ArrayList<>();
        cervicalTextureDays = new ArrayList<>();
        ovulationTestDays = new ArrayList<>();
        boolean isShowPrediction = PeriodPrefs.isShowPredictPeriod(context);
        boolean isShowOvulation = PeriodPrefs.isShowOvulation(context);
        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);
            long date = cell.getNote().getDate();
            int col = PeriodPrefs.noteStore.daysBetween(startTime, date) + 1;
            // Blocked cells get 8 when predicted and 9 otherwise, plus their cycle number; the
            // range check skips any cell dated outside the window.
            if (cell.isBlocked()) {
                if (date <= endTime  && date >= startTime) {
                    if (cell.isPredicted()) {
                        calendarMarks.put(col, 8);
                    } else {
                        calendarMarks.put(col, 9);
                    }
                    dayValues.put(col, cell.getCycleNumber());
                }
            } else {
                // Excluded or predicted cells: before lastPeriodStart 0 if predicted and 1 if not;
                // from it onward 4 or 5, but only with prediction display on.
                if (cell.isExcluded() || cell.isPredicted()) {
                    if (date <= endTime && date >= startTime) {
                        if (date >= lastPeriodStart) {
                            if (isShowPrediction) {
                                if (!cell.isPredicted()) {
                                    calendarMarks.put(col, 5);
                                } else {
                                    calendarMarks.put(col, 4);
                                }
                            }
                        } else {
                            if (!cell.isPredicted()) {
                                calendarMarks.put(col, 1);
                            } else {
                                calendarMarks.put(col, 0);
                            }
                        }
                    }

                }
            }

            // Needs ovulation display on; writes 2 or 6 and so replaces any period code already
            // put for this column.
            if (cell.hasPrediction()) {
                if (isShowOvulation && date <= endTime && date >= startTime) {
                    if (date >= lastPeriodStart) {
                        if (isShowPrediction) {
                            calendarMarks.put(col, 6);
                        }
                    } else {
                        calendarMarks.put(col, 2);
                    }
                }

            }

            // Same pattern with 3 or 7; as it runs last it wins over every earlier code for the
            // column.
            if (cell.hasNote()) {
                if (isShowOvulation && date <= endTime && date >= startTime) {
                    if (date >= lastPeriodStart) {
                        if (isShowPrediction) {
                            calendarMarks.put(col, 7);
                        }
                    } else {
                        calendarMarks.put(col, 3);
                    }
                }
            }
        }
        // Passing endTime makes loadNotes start at day 1 of M-10, the same day as startTime. The
        // local map shadows the notes field, hence this.notes below.
        HashMap<String, Note> notes = loadNotes(context, endTime);
        Iterator<String> dates = notes.keySet().iterator();
        while (dates.hasNext()) {
            Note note = notes.get(dates.next());
            // Formatting then parsing reduces the note's timestamp to its calendar day before the
            // column is computed.
            String calendarDate = PeriodPrefs.noteStore.formatDate(note.getDate());
            long date = PeriodPrefs.noteStore.parseDate(calendarDate);
            int col = PeriodPrefs.noteStore.daysBetween(startTime, date) + 1;

            // Zero means no reading; other values are converted using the unit and format
            // settings.
            if (note.getTemperature() != 0) {
                float temperature = new Float(UnitConverter.convertTemperature(note.getTemperature(),
                        temp_unit, PeriodPrefs.getTempFormat(context)));
                temperatures.put(col, temperature);
            }

            if (note.isIntimate()) intimateDays.add(col);

            // Begin to Add  Cervical Mucal 
            if (note.getLastCMSympInput().startsWith("1:")) {
                // Only the first matching prefix counts, so each note lands in at most one of the
                // five symptom lists; any other prefix adds nothing.
                symptom1Days.add(col);
            } else if (note.getLastCMSympInput().startsWith("2:")) {
                symptom2Days.add(col);
            } else if (note.getLastCMSympInput().startsWith("3:")) {
                symptom3Days.add(col);
            } else if (note.getLastCMSympInput().startsWith("4:")) {
                symptom4Days.add(col);
            } else if (note.getLastCMSympInput().startsWith("5:")) {
                symptom5Days.add(col);
            }
            // Either cervical field being set is enough.
            if (note.getCervicalPosition() != 0 || note.getCervix() != 0) {
                cervicalDays.add(col);
            }
            if (note.getCervicalTexture() != 0) {
                cervicalTextureDays.add(col);
            }
            if (note.getOvulation_test() != 0) {
                ovulationTestDays.add(col);
            }

            // A second note resolving to the same column replaces the first here, while the day
            // lists above keep both entries.
            this.notes.put(col, note);
        }
        // Seed for both ends of the range search, so the axis always includes baseTemp even when
        // every reading lies on one side of it.
        if (temp_unit == 0) {
            baseTemp = 36.7F;
        } else {
            baseTemp = 98;
        }

        Iterator<Integer> colIteratorMax = temperatures.keySet().iterator();
        float tempMax = baseTemp;
        float tempMin = baseTemp;
        float tempGap;
        while (colIteratorMax.hasNext()) {
            float colTemp = temperatures.get(colIteratorMax.next());
            if (tempMax < colTemp) {
                tempMax = colTemp;
            }
            if (tempMin > colTemp || tempMin == 0) {
                tempMin = colTemp;
            }
        }
        // Half the spread, floored at 0.3 for unit 0 or 1 otherwise; the axis then reaches two
        // gaps past each end.
        tempGap = (tempMax - tempMin) / 2;
        if (temp_unit == 0) {
            tempGap = Math.max(tempGap, 0.3f);
        } else {
            tempGap = Math.max(tempGap, 1);
        }
        if (tempMax == 0) {
            chartMax = (temp_unit == 0) ? 40.2f : 104;
            chartMin = (temp_unit == 0) ? 36f : 97;
        } else {
            chartMax = tempMax + tempGap * 2;
            chartMin = tempMin - tempGap * 2;
            // The step is rounded up to one decimal and chartMin rounded to one decimal, so the
            // gridlines fall on tenths. Example, unit 0 with readings 36.4 and 37.0: gap 0.3,
            // bounds 35.8 to 37.6, step 1.8/7 ≈ 0.257 → 0.3, chartMax = 35.8 + 2.1 = 37.9. With no
            // readings: bounds 36.1 to 37.3, step 1.2/7 ≈ 0.171 → 0.2, chartMax = 37.5.
            float gap = new BigDecimal((chartMax - chartMin)/7f).setScale(1, BigDecimal.ROUND_CEILING).floatValue();
            chartMin = new BigDecimal(chartMin).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            chartMax = chartMin + gap * 7;
        }

        // Visible columns; columnWidth divides the screen width left over after the label strip by
        // this.
        columnCount = 35;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        density = dm.density;

        Paint paint = new Paint();
        paint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
        paint.setTextSize(ScreenUtils.spToPx(context, 10));
        // Label strip: the width of the sample text "88.88" at 10sp plus 16.5dp of padding. The
        // integer division below drops any remainder pixels.
        labelWidth = (int) (paint.measureText("88.88") + density * 7f + density * 9.5);
        columnWidth = (dm.widthPixels - labelWidth) / columnCount;
    }

    /**
     * Asks the period store for notes from day 1 of the month eleven months before centerMonth up
     * to the start of centerMonth's day, widening the range by one day on each side.
     */
    private HashMap<String, Note> loadNotes(Context context, long centerMonth) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(centerMonth);
        start.add(Calendar.MONTH, -11);
        start.set(Calendar.DAY_OF_MONTH, start.getActualMinimum(Calendar.DAY_OF_MONTH));

        long startTime = start.getTimeInMillis();
        long endTime = PeriodPrefs.noteStore.getDayStart(centerMonth);
        return PeriodPrefs.periodStore.getNotesByDateRange(context, PeriodPrefs.getNotes(),
                startTime - (1000L * 60 * 60 * 24), endTime + (1000L * 60 * 60 * 24));
    }

    public ArrayList<Integer> getSymptom1Days() {
        return symptom1Days;
    }

    public ArrayList<Integer> getSymptom5Days() {
        return symptom5Days;
    }

    public ArrayList<Integer> getSymptom2Days() {
        return symptom2Days;
    }

    public ArrayList<Integer> getSymptom4Days() {
        return symptom4Days;
    }

    public ArrayList<Integer> getCervicalDays() {
        return cervicalDays;
    }

    public ArrayList<Integer> getCervicalTextureDays() {
        return cervicalTextureDays;
    }

    /**
     * Column to converted reading, in the note map's iteration order rather than column order.
     */
    public LinkedHashMap<Integer, Float> getTemperatures() {
        return temperatures;
    }

    public float getDensity() {
        return density;
    }

    public long getEndTime() {
        return endTime;
    }

    public ArrayList<Integer> getIntimateDays() {
        return intimateDays;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public float getChartMax() {
        return chartMax;
    }

    public HashMap<Integer, Integer> getDayStatusMap() {
        return dayStatusMap;
    }

    public float getChartMin() {
        return chartMin;
    }

    /**
     * Column to note. Like the other getters it returns the field itself, so changes made by a
     * caller show in this object.
     */
    public LinkedHashMap<Integer, Note> getNotes() {
        return notes;
    }

    public ArrayList<Integer> getOvulationTestDays() {
        return ovulationTestDays;
    }

    public LinkedHashMap<Integer, Integer> getCalendarMarks() {
        return calendarMarks;
    }

    public LinkedHashMap<Integer, Integer> getDayValues() {
        return dayValues;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getBaseTemp() {
        return baseTemp;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public int getTodayIndex() {
        return todayIndex;
    }

    public int getDayCount() {
        return dayCount;
    }

    public ArrayList<Integer> getSymptom3Days() {
        return symptom3Days;
    }
}
