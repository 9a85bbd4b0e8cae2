/*
 * Builds the sleep bar chart data from notes. It loads each day's total sleep minutes for about
 * the last eleven months. It keys these by day start in dateValues, and by 1-based index from
 * rangeStart in dayValues. It then picks a y-axis ceiling from the larger of the sleep target and
 * the longest day. The axis labels show hours with one decimal.
 */
package com.seltavio.periodtracker.view.chart.bar.sleep;

import android.content.Context;
import android.graphics.Color;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.view.chart.bar.BarChartData;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SleepChart extends BarChartData {

  public SleepChart(Context context, long rangeEnd, boolean landscape) {
    super(context, rangeEnd, LanguageUtils.getTargetLabel(context), landscape);
    // The target preference is multiplied by 60 so it matches the minutes taken from the notes.
    chartStep = 60f * PeriodPrefs.getTargetSleep(context);
    dayValues = new LinkedHashMap<>();
    dateValues = new LinkedHashMap<>();

    LinkedHashMap<Long, Float> mDayValues = loadSleepByDay(context, getEndTime());
    for (long key : mDayValues.keySet()) {
      // Index 1 is rangeStart. Index 0 is still kept in dayValues and negative indexes are
      // dropped, while dateValues keeps every loaded day.
      int index = PeriodPrefs.noteStore.daysBetween(rangeStart, key) + 1;
      if (index >= 0) {
        dayValues.put(index, mDayValues.get(key));
      }
      dateValues.put(key, mDayValues.get(key));
    }

    // Starting from the target keeps the target inside the axis even when every day is lower.
    float max = chartStep;
    for (int key : dayValues.keySet()) {
      float value = dayValues.get(key);
      if (max < value) {
        max = value;
      }
    }

    // Each bracket's ceiling is 7/6 of its bound. For example, a longest day of 480 minutes falls
    // in the 540 bracket and gets 630. Any value above 2520 gets the fixed 3360.
    if (max <= 360) {
      chartMax = 420f;
    } else if (max <= 540) {
      chartMax = 630f;
    } else if (max <= 720) {
      chartMax = 840f;
    } else if (max <= 1080) {
      chartMax = 1260f;
    } else if (max <= 1440) {
      chartMax = 1680f;
    } else if (max <= 1800) {
      chartMax = 2100f;
    } else if (max <= 2160) {
      chartMax = 2520f;
    } else if (max <= 2520) {
      chartMax = 2940f;
    } else {
      chartMax = 3360f;
    }
    highlightColor = (Color.parseColor("#7A3ECC"));
    dimColor = (Color.parseColor("#7A7EFF"));
  }

  private LinkedHashMap<Long, Float> loadSleepByDay(Context context, long rangeEnd) {
    // The query starts on the first of the month eleven months before rangeEnd and ends at the
    // start of rangeEnd's day. It is widened by one day on each side. Each note date is cut to its
    // day start by a format and parse round trip. Only positive totals are stored, and a later
    // note for the same day replaces an earlier one.
    LinkedHashMap<Long, Float> dayToSleep = new LinkedHashMap<>(); // in sequence
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(rangeEnd);
    cal.add(Calendar.MONTH, -11);
    cal.set(Calendar.DAY_OF_MONTH,
            cal.getActualMinimum(Calendar.DAY_OF_MONTH));
    long start = cal.getTimeInMillis();
    long end = PeriodPrefs.noteStore.getDayStart(rangeEnd);
    HashMap notes = PeriodPrefs.periodStore.getNotesByDateRange(context,
            PeriodPrefs.getNotes(),
            start - 24 * 60 * 60 * 1000, end + 24 * 60 * 60 * 1000);

    for (Object key : notes.keySet()) {
      Note note = (Note) notes.get(key);
      String date = PeriodPrefs.noteStore.formatDate(note.getDate());
      long day = PeriodPrefs.noteStore.parseDate(date);
      int sleep = note.getTotalSleepMinutes();
      if (sleep > 0) {
        dayToSleep.put(day, (float) sleep);
      }

    }
    return dayToSleep;
  }

  @Override
  public float getDensity() {
    return density;
  }

  @Override
  public long getEndTime() {
    return rangeEnd;
  }

  @Override
  public LinkedHashMap<Integer, Float> getDayValues() {
    return dayValues;
  }

  @Override
  public int getLeadingDays() {
    return visibleColumns;
  }

  @Override
  public int getBarWidth() {
    return columnWidth;
  }

  @Override
  public float getMaxValue() {
    return chartMax;
  }

  @Override
  public float getMinValue() {
    return chartMin;
  }

  @Override
  public LinkedHashMap<Integer, Integer> getMarkers() {
    return markers;
  }

  @Override
  public long getStartTime() {
    return rangeStart;
  }

  /**
   * Returns the sleep target in minutes, not a day's value.
   */
  @Override
  public float getCurrentValue() {
    return chartStep;
  }

  @Override
  public int getTodayIndex() {
    return todayIndex;
  }

  @Override
  public int getDayCount() {
    return rangeDays;
  }

  @Override
  public String formatAxisLabel(float value) {
    // Minutes become hours, rounded half up to one decimal. For example, 630 gives "10.5" and 420
    // gives "7.0".
    BigDecimal bigDecimal = new BigDecimal(value / 60);
    bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
    return String.valueOf(bigDecimal.floatValue());
  }

  @Override
  public String formatValue(Context context, float value, boolean withUnit) {
    // The text comes from the context the chart holds, not from the argument, and withUnit has no
    // effect.
    return LanguageUtils.getSleepDuration(this.context, value);
  }

}
