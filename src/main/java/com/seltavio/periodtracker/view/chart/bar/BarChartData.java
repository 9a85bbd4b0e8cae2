/*
 * Abstract base for a bar chart's data. Its constructor fixes a range of twelve calendar months
 * around a given date, locates today in that range, builds per-day marker codes from the calendar
 * cells, and sizes columns from the screen width. Subclasses supply values, bounds, sizes and
 * formatting through the abstract getters. BarChartCoverView and BarChartTitleView read those
 * getters in their setData methods.
 */
package com.seltavio.periodtracker.view.chart.bar;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.TypefaceCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

public abstract class BarChartData {
	
	protected Context context;
	protected long rangeStart;
	protected long rangeEnd;
	/**
	 * Inclusive count of days from rangeStart to rangeEnd.
	 */
	protected int rangeDays;
	
	protected LinkedHashMap<Long, Float> dateValues;
	protected LinkedHashMap<Integer, Float> dayValues;
	
	protected float chartMin;
	protected float chartMax;
	protected float chartStep;
	
	protected String title;
	protected int dimColor;
	protected int highlightColor;
	/**
	 * 1-based index of today within the range; -2 when today is before the range and -1 when it is
	 * after.
	 */
	protected int todayIndex;
	protected int selectedIndex;
	
	protected int columnWidth;
	protected int visibleColumns;
	/**
	 * Maps a 1-based day index to a marker code; a later put for the same day replaces an earlier
	 * one.
	 */
	protected LinkedHashMap<Integer, Integer> markers;
	protected float density;
	/**
	 * Left at Long.MAX_VALUE when there are no periods, so every cell then takes the "before
	 * periodStart" branches below.
	 */
	protected long periodStart = Long.MAX_VALUE;// milli
	
	public BarChartData(Context context, long date, String title, boolean isLoadCell) {
		super();
		this.context = context;
		this.title = title;

		Calendar temp = Calendar.getInstance();
		temp.setTimeInMillis(date);
		// The month is moved first, then the day is set to 1 and the time zeroed. A date in month
		// 12 gives the first day of month 2 of the same year.
		temp.add(Calendar.MONTH, -10);
		temp.set(Calendar.HOUR_OF_DAY, 0);
		temp.set(Calendar.MINUTE, 0);
		temp.set(Calendar.SECOND, 0);
		temp.set(Calendar.MILLISECOND, 0);
		temp.set(Calendar.DAY_OF_MONTH, 1);
		
		rangeStart = temp.getTimeInMillis();

		temp = Calendar.getInstance();
		temp.setTimeInMillis(date);
		// The first day of the month two ahead, minus one day, is the last day of the following
		// month. A date in month 6 ends the range on the last day of month 7, so the range covers
		// months −10 through +1.
		temp.add(Calendar.MONTH, 2);
		temp.set(Calendar.HOUR_OF_DAY, 0);
		temp.set(Calendar.MINUTE, 0);
		temp.set(Calendar.SECOND, 0);
		temp.set(Calendar.MILLISECOND, 0);
		temp.set(Calendar.DAY_OF_MONTH, 1);
		temp.add(Calendar.DAY_OF_YEAR, -1);

		rangeEnd = temp.getTimeInMillis();
		
		rangeDays = PeriodPrefs.dateUtil.daysBetween(rangeStart, rangeEnd);
		rangeDays += 1;
		long currentDay = PeriodPrefs.dateUtil.today();
		// Example: today equal to rangeStart gives daysBetween 0, so todayIndex 1.
		if(currentDay >= rangeStart && currentDay <= rangeEnd) {
			temp = Calendar.getInstance();
			temp.setTimeInMillis(currentDay);
			todayIndex = PeriodPrefs.dateUtil.daysBetween(rangeStart, currentDay);
			todayIndex += 1;
		}else if(currentDay < rangeStart) {
			todayIndex = -2;
		}else {
			todayIndex = -1;
		}

		CellBuilder cellBuilder = new CellBuilder();
		ArrayList<Cell> cells;
		// Without isLoadCell the cell list is empty and no markers are built.
		if(isLoadCell) {
			cells = cellBuilder.getCellsBetween(context,
                    PeriodPrefs.dateUtil,
                    PeriodPrefs.periodStore,
					rangeStart, rangeEnd);
		}else {
			cells = new ArrayList<>();
		}

		// periodStart is the start of the first stored period plus its length. Cells on or after
		// it use the second group of codes, and only when predictions are shown.
		if(PeriodPrefs.getPeriods(context).size() > 0) {
			Period currentPeriod = (PeriodCompat) PeriodPrefs.getPeriods(context).get(0);
			periodStart = PeriodPrefs.dateUtil.addDays(currentPeriod.getMenses_start(), currentPeriod.getPeriod_length());
		}

		markers = new LinkedHashMap<>();
		boolean shouldShowPrediction = PeriodPrefs.isShowPredictPeriod(context);
		boolean shouldShowOvulation = PeriodPrefs.isShowOvulation(context);

		for(int i = 0; i < cells.size(); i++) {
			Cell cell = cells.get(i);
			long time = cell.getNote().getDate();
			int index = PeriodPrefs.dateUtil.daysBetween(rangeStart, time);
			index += 1;
			// Blocked cells get 8 or 9 and skip the excluded/predicted check. The two ovulation
			// checks below still run and overwrite the code for the same day, so the hasNote check
			// wins over everything.
			if(cell.isBlocked()) {
				if(time <= rangeEnd && time >= rangeStart) {
					if (cell.isPredicted()) {
						markers.put(index, 8);
					} else {
						markers.put(index, 9);
					}
				}
			}else {
				// Ignore accidentally marks in future month
				if((cell.isExcluded() || cell.isPredicted()) && time <= rangeEnd && time >= rangeStart) {
					// On or after periodStart, a code is stored only when predictions are shown;
					// before it, a code is always stored.
					if(time>=periodStart) {
						if(shouldShowPrediction) {
							if(!cell.isPredicted()) {
								markers.put(index, 5);
							}else {
								markers.put(index, 4);
							}
						}
					}else {
						if(!cell.isPredicted()) {
							markers.put(index, 1);
						}else {
							markers.put(index, 0);
						}
					}

				}
			}
			
			// Ignore accidentally marks in future month
			if(cell.hasPrediction() && shouldShowOvulation
					&& time <= rangeEnd && time >= rangeStart) {
				if(time>=periodStart) {
					if(shouldShowPrediction) {
						markers.put(index, 6);
					}
				}else {
					markers.put(index, 2);
				}
			}

			// Ignore accidentally marks in future month
			if(cell.hasNote() && shouldShowOvulation
					&& time <= rangeEnd && time >= rangeStart) {
				if(time>=periodStart) {
					if(shouldShowPrediction) {
						markers.put(index, 7);
					}
				}else {
					markers.put(index, 3);
				}
			}
		}

		// Width left after a label of 14 dp plus the title width at 12 dp text is split into 25
		// columns. For example, a 1080 px screen, density 3 and a 60 px title give (1080 − 102) /
		// 25 = 39 px by integer division.
		visibleColumns = 25;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		
		Paint paint = new Paint();
		paint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
		paint.setTextSize(12 * density);
		int labelWidth = (int) (7*density + paint.measureText(title)
				+ 7*density);
		columnWidth = (dm.widthPixels - labelWidth)/visibleColumns;
		// -1 marks that no day is selected.
		selectedIndex = -1;
	}

	public int getHighlightColor() {
		return highlightColor;
	}

	public int getDimColor() {
		return dimColor;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public String getTitle() {
		return title;
	}

	public abstract long getStartTime();

	public abstract long getEndTime();

	public abstract int getDayCount();

	public abstract float getMaxValue();

	public abstract float getMinValue();

	public abstract int getBarWidth();

	public abstract int getLeadingDays();

	/**
	 * BarChartCoverView reads the keys as 1-based day indexes counted from getStartTime.
	 */
	public abstract LinkedHashMap<Integer, Float> getDayValues();

	public abstract LinkedHashMap<Integer, Integer> getMarkers();

	/**
	 * Compared against the selected day index in BarChartCoverView to label that day as today.
	 */
	public abstract int getTodayIndex();

	/**
	 * BarChartTitleView draws its value marker only when this is above 0 and within
	 * getMinValue..getMaxValue.
	 */
	public abstract float getCurrentValue();
	
	public abstract float getDensity();

	/**
	 * BarChartCoverView passes unit as true for the tooltip value.
	 */
	public abstract String formatValue(Context context, float value, boolean unit);
	/**
	 * Called once for each of the eight axis lines drawn by BarChartTitleView.
	 */
	public abstract String formatAxisLabel(float value);
}
