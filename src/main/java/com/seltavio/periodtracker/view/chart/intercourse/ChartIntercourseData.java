/*
 * Builds the day-indexed model behind the intercourse chart, computing everything once in the
 * constructor and exposing it through getters. The range runs from the first of the month ten
 * months before now to the last day of the month after now. Per-day marker codes, cycle colors,
 * scores and notes come from the cells CellBuilder returns for that range, alongside the pixel
 * sizes used for layout. Every map is keyed by a 1-based day index, daysBetween(startMillis, date)
 * + 1, the same index the controller derives from scroll offsets.
 */
package com.seltavio.periodtracker.view.chart.intercourse;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 性爱图表数据模型：
 * - 图表天数与日期范围
 * - 每日记录/预测/排卵/性爱标记映射
 * - 视图尺寸、密度与起止时间
 */
public class ChartIntercourseData {
    private long startMillis;
    private long endMillis;
    private int monthCount;
    private int todayIndex;
    private boolean showAll;

    private HashMap<Integer, Integer> periodMap;
    private LinkedHashMap<Integer, Integer> typeByDay;
    private LinkedHashMap<Integer, Integer> colorByDay;
    private LinkedHashMap<Integer, Float> scores;
    private LinkedHashMap<Integer, Note> notes;
    /**
     * Both are overwritten with 5 and 0 at the end of the constructor.
     */
    private float maxLevel = 65;
    private float minLevel = 51;

    private int daysPerPage;
    private float density;
    private int dayWidth;
    private int labelWidth;
    /**
     * Stays Long.MAX_VALUE when no period is stored, so no day is on or after it and only the
     * codes 0 to 3 and 8 or 9 can occur.
     */
    private long menstrualStartMillis = Long.MAX_VALUE;

    public ChartIntercourseData(Context context, long now, boolean showAll, boolean readData) {
        this.showAll = showAll;
        Calendar cal1 = Calendar.getInstance();

        cal1.setTimeInMillis(now);
        // e.g. now in mid March gives a start of 1 May of the previous year.
        cal1.add(Calendar.MONTH, -10);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE,0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        cal1.set(Calendar.DATE, 1);
        startMillis = cal1.getTimeInMillis();

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(now);
        // Two months ahead on the 1st, minus one day, is the last day of the next month; from mid
        // March that is 30 April.
        cal2.add(Calendar.MONTH, +2);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE,0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        cal2.set(Calendar.DATE, 1);
        cal2.add(Calendar.DAY_OF_YEAR, -1);
        endMillis = cal2.getTimeInMillis();

        // Number of days in the range inclusive; the controller uses it as the highest day index.
        monthCount = PeriodPrefs.noteStore.daysBetween(startMillis, endMillis) + 1;

        // Uses the store's today rather than now, so todayIndex is -2 when today is before the
        // range and -1 when it is after it.
        long nowMillis = PeriodPrefs.noteStore.getToday();
        if(nowMillis >= startMillis && nowMillis <= endMillis) {
            Calendar cal0 = Calendar.getInstance();
            cal0.setTimeInMillis(nowMillis);
            todayIndex = PeriodPrefs.noteStore.daysBetween(startMillis, nowMillis) + 1;
        }else if (nowMillis < startMillis){
            todayIndex = -2;
        }else{
            todayIndex = -1;
        }

        CellBuilder cb = new CellBuilder();
        List<Cell> cells = new ArrayList<>();
        // Without readData the list stays empty and every per-day map below ends up empty.
        if(readData){
            cells = cb.getCellsBetween(context, PeriodPrefs.noteStore, PeriodPrefs.periodStore, startMillis, endMillis);
        }

        // The boundary is the first stored period's start plus its length in days; markers on or
        // after it use codes 4 to 7 instead of 0 to 3 and are written only when predicted periods
        // are shown.
        if(PeriodPrefs.getPeriods(context).size() > 0){
            PeriodCompat lastPeriod = (PeriodCompat) PeriodPrefs.getPeriods(context).get(0);
            long mMillis = lastPeriod.getMenses_start();
            this.menstrualStartMillis = PeriodPrefs.noteStore.addDays(mMillis, lastPeriod.getPeriod_length());
        }
        periodMap = cb.periodDayByCell;
        typeByDay = new LinkedHashMap<Integer, Integer>();
        colorByDay = new LinkedHashMap<Integer, Integer>();
        scores = new LinkedHashMap<Integer, Float>();
        notes = new LinkedHashMap<Integer, Note>();
        boolean isPredicted = PeriodPrefs.isShowPredictPeriod(context);
        boolean isOvulationEnable = PeriodPrefs.isShowOvulation(context);
        for(int i = 0; i < cells.size(); i++){
            Cell cell = cells.get(i);
            long millis = cell.getNote().getDate();
            int day = PeriodPrefs.noteStore.daysBetween(startMillis, millis) + 1;
            // Codes overwrite in order, so for one day a note code (3 or 7) replaces a prediction
            // code (2 or 6), which replaces the period codes 0, 1, 4, 5, 8 and 9; blocked days
            // also store their cycle number in colorByDay.
            if(cell.isBlocked()){
                if(millis <= endMillis && millis >= startMillis) {
                    if(cell.isPredicted()){
                        typeByDay.put(day, 8);
                    }else{
                        typeByDay.put(day, 9);
                    }
                    colorByDay.put(day, cell.getCycleNumber());
                }

            }else {
                // Excluded or predicted days get 0 if predicted or 1 otherwise before the
                // boundary, and 4 or 5 on or after it.
                if((cell.isExcluded() || cell.isPredicted()) && millis <= endMillis && millis >= startMillis) {
                    if (millis >= this.menstrualStartMillis) {
                        if(isPredicted){
                            int type = cell.isPredicted() ? 4 : 5;
                            typeByDay.put(day, type);
                        }

                    } else {
                        int type = cell.isPredicted() ? 0 : 1;
                        typeByDay.put(day, type);
                    }
                }
            }

            if(cell.hasPrediction() && isOvulationEnable && millis <= endMillis && millis >= startMillis){
                if(millis >= this.menstrualStartMillis){
                    if(isPredicted){
                        typeByDay.put(day, 6);
                    }
                }else{
                    typeByDay.put(day, 2);
                }

            }

            if(cell.hasNote() && isOvulationEnable && millis <= endMillis && millis >= startMillis){
                if(millis >= this.menstrualStartMillis){
                    if(isPredicted){
                        typeByDay.put(day, 7);
                    }
                }else{
                    typeByDay.put(day, 3);
                }
            }

            Note note = cell.getNote();
            // Every cell gets a score regardless of the range check: magnitude 3, 4 or 2 for cell
            // types 1, 2 and 0, and 1 for any other type, positive if the note is intimate and
            // negative if not; e.g. type 2 without intimacy gives -4.
            switch(cell.getCellType()){
                case 1:
                    scores.put(day, note.isIntimate() ? 3.0F : -3.0F);
                    break;
                case 2:
                    scores.put(day, note.isIntimate() ? 4.0F : -4.0F);
                    break;
                case 0:
                    scores.put(day, note.isIntimate() ? 2.0F : -2.0F);
                    break;
                default:
                    scores.put(day, note.isIntimate() ? 1.0F : -1.0F);
                    break;
            }
            // A later cell with the same day index replaces the earlier score and note.
            notes.put(day, note);
        }

        this.maxLevel = 5;
        this.minLevel = 0;

        // Thirty-five day columns share the screen width left over after the label column.
        daysPerPage = 35;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;

        Paint paint = new Paint();
        paint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
        paint.setTextSize(ScreenUtils.spToPx(context, 10.0F));
        String veryHighStr = context.getString(R.string.high);
        String highStr = context.getString(R.string.medium);
        String mediumStr = context.getString(R.string.low);
        String lowStr = context.getString(R.string.very_low);
        // Width of the widest of the four level labels measured at 10 sp.
        float maxWidth = Math.max(paint.measureText(veryHighStr), paint.measureText(highStr));
        maxWidth = Math.max(paint.measureText(mediumStr), maxWidth);
        maxWidth = Math.max(paint.measureText(lowStr), maxWidth);
        // The label column is that width plus 16.5 dp of padding, and dayWidth is integer-divided
        // from the rest; e.g. a 1080 px screen with a 100 px label column gives (1080 - 100) / 35
        // = 28 px.
        labelWidth = (int)(maxWidth + (7.0f * density) + (9.5) * density);
        dayWidth = (dm.widthPixels - labelWidth) / daysPerPage;
    }

    /**
     * The getters return the internal maps themselves, so callers and views share one instance.
     */
    public LinkedHashMap<Integer, Float> getScores() {
        return scores;
    }

    public float getDensity() {
        return density;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public int getDaysPerPage() {
        return daysPerPage;
    }

    public int getDayWidth() {
        return dayWidth;
    }

    public float getMaxLevel() {
        return maxLevel;
    }

    public HashMap<Integer, Integer> getPeriodMap() {
        return periodMap;
    }

    public float getMinLevel() {
        return minLevel;
    }

    public LinkedHashMap<Integer, Note> getNotes() {
        return notes;
    }

    public LinkedHashMap<Integer, Integer> getTypeByDay() {
        return typeByDay;
    }

    public LinkedHashMap<Integer, Integer> getColorByDay() {
        return colorByDay;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public int getTodayIndex() {
        return todayIndex;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public boolean isShowAll() {
        return showAll;
    }
}
