/*
 * Builds the water intake bar chart data from notes. It reads each day's total water over about
 * the last eleven months and keys it by day start and by 1-based index from rangeStart. It then
 * picks a y-axis ceiling from the larger of the target and the biggest day. The water unit
 * preference selects both the ceiling table and the value formatting. Unit 0 formats with the
 * millilitre helper and any other unit with the fluid-ounce helper.
 */
package com.seltavio.periodtracker.view.chart.bar.water;

import android.content.Context;
import android.graphics.Color;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.view.chart.bar.BarChartData;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class WaterChart extends BarChartData {

  public WaterChart(Context context, long rangeEnd, boolean landscape) {
    super(context, rangeEnd, context.getString(R.string.target), landscape);
    // The target is used as stored, in the same unit as the note totals and the ceiling tables.
    chartStep = PeriodPrefs.getWaterTarget(context);
    dayValues = new LinkedHashMap<>();
    dateValues = new LinkedHashMap<>();

    LinkedHashMap<Long, Float> mDayValues = loadWaterByDay(context, getEndTime());
    for (long key : mDayValues.keySet()) {
      int index = PeriodPrefs.noteStore.daysBetween(rangeStart, key) + 1;
      // Index 0, the day before rangeStart, passes this check; dateValues receives every day
      // regardless.
      if (index >= 0) {
        dayValues.put(index, mDayValues.get(key));
      }
      dateValues.put(key, mDayValues.get(key));
    }

    // Starting at the target keeps it inside the axis even on days with less water.
    float max = chartStep;
    for (int key : dayValues.keySet()) {
      float value = dayValues.get(key);
      if (max < value) {
        max = value;
      }
    }
    // In the unit 0 table, a maximum of 2500 falls in the 3000 bracket and gets 3500. Above 5000
    // the ceiling is 1.5 times the maximum, so 6000 gives 9000.
    if (PeriodPrefs.getWaterUnit(context) == 0) {
      if (max <= 1000) {
        chartMax = 1400f;
      } else if (max <= 2000) {
        chartMax = 2800f;
      } else if (max <= 3000) {
        chartMax = 3500f;
      } else if (max <= 4000) {
        chartMax = 4900f;
      } else if (max <= 5000) {
        chartMax = 6300f;
      } else {
        chartMax = max * 1.5f;
      }
    } else {
      // In the other unit's table, a maximum of 50 falls in the 72 bracket and gets 105. Above 160
      // the ceiling is 1.5 times the maximum.
      if (max <= 40) {
        chartMax = 70f;
      } else if (max <= 72) {
        chartMax = 105f;
      } else if (max <= 104) {
        chartMax = 140f;
      } else if (max <= 136) {
        chartMax = 175f;
      } else if (max <= 160) {
        chartMax = 210f;
      } else {
        chartMax = max * 1.5f;
      }
    }
    highlightColor = (Color.parseColor("#6166FF"));
    dimColor = (Color.parseColor("#B3B4FF"));
  }

  private LinkedHashMap<Long, Float> loadWaterByDay(Context context, long rangeEnd) {
    // The window runs from the first of the month eleven months back to rangeEnd's day start,
    // padded by one day each side. Each note date is cut to its day start. Days with no positive
    // total are left out, and a later note for the same day replaces an earlier one.
    LinkedHashMap<Long, Float> dayToWater = new LinkedHashMap<>(); // in sequence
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
      int water = note.getTotalWater(context);
      if (water > 0) {
        dayToWater.put(day, (float) water);
      }

    }
    return dayToWater;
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
   * Returns the water target rather than any day's total.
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
    // Rounds half up to a whole number, so 1400.4 gives "1400" and 2.5 gives "3".
    BigDecimal bigDecimal = new BigDecimal(value);
    bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
    return String.valueOf(bigDecimal.intValue());
  }

  @Override
  public String formatValue(Context context, float value, boolean withUnit) {
    // intValue truncates toward zero, so 249.9 shows as 249, unlike the rounding in the axis
    // labels.
    int ivalue = Float.valueOf(value).intValue();
    if (PeriodPrefs.getWaterUnit(context) == 0) {
      return withUnit ? LanguageUtils.formatMl(context, ivalue) : String.valueOf(ivalue);
    } else {
      return withUnit ? LanguageUtils.formatFlOz(context, ivalue) : String.valueOf(ivalue);
    }
  }
}
