/*
 * Draws a wide value chart over a run of day columns from data held by a WeightChartLayout.
 * setData copies the layout's values and derives the step between gridlines. The constructor then
 * fixes the total width and loads colors and the ovulation icon, and onMeasure supplies the height
 * that onDraw needs. onDraw paints in layers: horizontal and vertical grid, an optional dashed
 * reference line, a colored status bar along the bottom guideline, ovulation icons, day and month
 * labels with a badge for today, and last a smoothed line through the per-day values with a dot at
 * each.
 */
package com.seltavio.periodtracker.view.chart.weight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class ChartWeightContentView extends View {

	/**
	 * Column to status code, read in onDraw to choose each bar's color.
	 */
	private LinkedHashMap<Integer, Integer> dayStatus;
	/**
	 * Column to value from the layout's day weights; keys are 1-based columns.
	 */
	private LinkedHashMap<Integer, Float> temperatures;
	/**
	 * highlightTemp holds the layout's base weight and is drawn as a dashed line when it lies
	 * within the chart range.
	 */
	private float density, chartMin, chartMax, valueStep, topPaddingF, bottomPadding, labelOffset, highlightTemp;
	private Paint paint = new Paint();

	private int columnWidth, gridColor, lineColor, faintGridColor, dataColor, dayCount,
			columnCount, todayIndex, chartHeight, chartWidth, periodColor, fertileColor, predictionColor,
			mensesColor, fertilePreColor, periodPreColor;
	private boolean isDark;
	private long startTime;
	private Typeface typefaceLabel, typefaceRegular;
	private Bitmap ovulationIcon;
	private BaseActivity activity;

	public ChartWeightContentView(BaseActivity activity, WeightChartLayout layout) {
		super(activity);
		this.activity = activity;
        isDark = ThemeResources.isDarkTheme(activity);
		// Must run first: chartWidth and the paddings below read columnWidth, dayCount,
		// columnCount and density set there.
		setData(layout);
		// Day columns plus columnCount + 1 columns of margin; with columnCount 35 and 365 days
		// this is 401 column widths, of which 17.5 come before day 1 (see startX).
		chartWidth = columnWidth * (dayCount + columnCount + 1);
		topPaddingF = density * 16;
		bottomPadding = density * 24;
		labelOffset = density * 11;
		typefaceRegular = TypefaceCache.getInstance().getRegularTypeface();
		typefaceLabel = TypefaceCache.getInstance().getMediumTypeface();
		gridColor = Color.parseColor("#339B9B9B");
		lineColor = Color.parseColor("#269B9B9B");
		faintGridColor = Color.parseColor("#0F9B9B9B");
		dataColor = activity.getResources().getColor(R.color.weight_chart_data);
		periodColor = activity.getResources().getColor(R.color.weight_chart_period);
		fertileColor = activity.getResources().getColor(R.color.weight_chart_fertile);
		predictionColor = Color.parseColor("#880076FF");
		mensesColor = activity.getResources().getColor(R.color.menses_color_p);
		periodPreColor = activity.getResources().getColor(R.color.weight_chart_period_pre);
		fertilePreColor = activity.getResources().getColor(R.color.weight_chart_fertile_pre);
		ovulationIcon = BitmapLoader.load(activity, R.drawable.npc_ic_chart_ovulation);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		paint.setPathEffect(null);
		paint.setShader(null);
		
		// (columnCount + 1) / 2 is integer division, so 35 gives 18 - 0.5 = 17.5 columns and 34
		// gives 16.5; day i then spans startX + (i - 1)·columnWidth to startX + i·columnWidth.
		float startX = (columnCount + 1) / 2 - 0.5f;
        startX *= columnWidth;

		paint.setTypeface(typefaceRegular);
		paint.setTextSize(ScreenUtils.spToPx(activity, 10));
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Three quarters of the rounded line height, used as a compact label height for spacing.
		float textHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) * 3 / 4);
		// Relies on onMeasure having set chartHeight. Worked through, bottomGuide lands at
		// chartHeight - bottomPadding - textHeight/2 and topGuide at topPadding + textHeight/2.
		float topPadding = topPaddingF, centerBottomPadding = chartHeight - textHeight - bottomPadding;
		float chartScale = (centerBottomPadding - topPadding) / 7f;

		// Begin to draw grid.
		// Guideline for top of the chart
		float topGuide = chartScale * 0 + textHeight / 2 + topPadding;
		// Guideline for bottom of the chart
		float bottomGuide = chartScale * 7 + textHeight / 2 + topPadding;
		// Pixels per unit of value
		float valueScale = (bottomGuide - topGuide) / (chartMax - chartMin);
		// Intermediate guidelines, one per seventh of the value range
		float oneHalfGuide = topGuide + valueStep * 1 * valueScale;
		float twoHalfGuide = topGuide + valueStep * 2 * valueScale;
		float averageGuide = topGuide + valueStep * 3 * valueScale;
		float twoHalfGuide2 = topGuide + valueStep * 4 * valueScale;
		float oneHalfGuide2 = topGuide + 5 * valueStep * valueScale;
		float sixthGuide = topGuide + valueStep * 6 * valueScale;

		// Top of the chart
		paint.setColor(lineColor);
		paint.setStrokeWidth(density * 1);
		canvas.drawLine(0, topGuide, chartWidth, topGuide, paint);
		// Draw grids between top and bottom
		paint.setColor(faintGridColor);
		canvas.drawLine(0, oneHalfGuide, chartWidth, oneHalfGuide, paint);
		canvas.drawLine(0, twoHalfGuide, chartWidth, twoHalfGuide, paint);
		canvas.drawLine(0, averageGuide, chartWidth, averageGuide, paint);
		canvas.drawLine(0, twoHalfGuide2, chartWidth, twoHalfGuide2, paint);
		canvas.drawLine(0, oneHalfGuide2, chartWidth, oneHalfGuide2, paint);
		canvas.drawLine(0, sixthGuide, chartWidth, sixthGuide, paint);
		paint.setColor(lineColor);
		// Bottom of the chart
		canvas.drawLine(0, bottomGuide, chartWidth, bottomGuide, paint);

		// dayCount + 1 vertical lines, one at each column boundary from startX to the right edge
		// of the last day.
		for (int i = 0; i <= dayCount; i++) {
			float x = startX + columnWidth * i;
			canvas.drawLine(x, bottomGuide, x, topGuide, paint);
		}
		// Skipped when the value is zero or lies off the axis.
		if (highlightTemp > 0 && highlightTemp >= chartMin && highlightTemp <= chartMax) {
			// Values map downward from chartMax at topGuide; since valueStep·valueScale equals
			// chartScale, the six inner guides sit one seventh of the band apart.
			float y = topGuide + (chartMax - highlightTemp) * valueScale;
			// Dashes and gaps are each one density unit, at least one pixel; each pass draws
			// before it checks the width, so at least one dash is drawn.
			int dashWidth = Math.max(1, (int) (1 * density));
			int currentX = 0;
			paint.setColor(predictionColor);
			paint.setStrokeWidth(1 * density);
			while (true) {
				canvas.drawLine(currentX, y, currentX + dashWidth, y, paint);
				currentX += dashWidth * 2;
				if (currentX > chartWidth) break;
			}
		}

		// Cycle status bar along the bottom guideline
		paint.setStrokeWidth(density * 4);
		String label;
		float x;
		Date date = new Date();
		Calendar calendar;
		ArrayList<Integer> ovulationDays = new ArrayList<>();
		// Each status paints a 4dp bar across its whole column, from the left edge (day - 1) to
		// the right edge, with a 2dp dot at both ends. Codes 0, 1, 4, 5, 8 and 9 take period
		// colors: 8 and 9 the menses color, 4 and 5 the pre color, 0 and 1 the plain period color.
		for (int day : dayStatus.keySet()) {
			// Calculate x coordinate of tag point of circle
			x = startX + (day - 1) * columnWidth;
			// Draw line with circle for period days
			if (dayStatus.get(day) == 1 || dayStatus.get(day) == 0 || dayStatus.get(day) == 9 || dayStatus.get(day) == 8 || dayStatus.get(day) == 5 || dayStatus.get(day) == 4) {
				if (dayStatus.get(day) == 8 || dayStatus.get(day) == 9) {
					paint.setColor(mensesColor);
				} else if (dayStatus.get(day) == 4 || dayStatus.get(day) == 5) {
					paint.setColor(periodPreColor);
				} else {
					paint.setColor(periodColor);
				}
				canvas.drawLine(x, bottomGuide, x + columnWidth, bottomGuide, paint);
				canvas.drawCircle(x, bottomGuide, 2f * density, paint);
				canvas.drawCircle(x + columnWidth, bottomGuide, 2f * density, paint);
			}
			// Draw line with circle for fertile and ovulation days
			else {
				// Every other code counts as fertile: 6 and 7 use the pre color, and 3 and 7 also
				// queue an ovulation icon.
				if (dayStatus.get(day) == 6 || dayStatus.get(day) == 7) {
					paint.setColor(fertilePreColor);
				} else {
					paint.setColor(fertileColor);
				}
				canvas.drawLine(x, bottomGuide, x + columnWidth, bottomGuide, paint);
				canvas.drawCircle(x, bottomGuide, 2f * density, paint);
				canvas.drawCircle(x + columnWidth, bottomGuide, 2f * density, paint);
				if (dayStatus.get(day) == 3 || dayStatus.get(day) == 7) {
					ovulationDays.add(day);
				}
			}
		}

		// Icons are drawn after all bars so they sit on top, centered on the column middle (day -
		// 0.5).
		for (int i = 0; i < ovulationDays.size(); i++) {
			int day;
			day = ovulationDays.get(i);
			x = startX + (day - 0.5f) * columnWidth;
			canvas.drawCircle(x, bottomGuide, ovulationIcon.getWidth() / 2f, paint);
			canvas.drawBitmap(ovulationIcon, x - ovulationIcon.getWidth() / 2f, bottomGuide - ovulationIcon.getHeight() / 2f, paint);
		}
		
		// Start to draw calendar
		for (int i = 1; i <= dayCount; i++) {
			// A fresh calendar for each day; adding i - 1 days to startTime gives day i's date.
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(startTime);
			calendar.add(Calendar.DAY_OF_YEAR, i - 1);
			date.setTime(calendar.getTimeInMillis());
			label = calendar.get(Calendar.DATE) + "";

			// Reset on each pass because the month label below switches to 12sp.
			paint.setTextSize(ScreenUtils.spToPx(activity, 10));
			// Center of the date column
			x = startX + (i - 0.5f) * columnWidth;
			// Draw today's date
			if (todayIndex == i) {
				// Today: a faint vertical gradient over its column, then a rounded badge whose tip
				// points up and whose body holds the label in white.
				paint.setShader(null);
				LinearGradient linearGradient = new LinearGradient(startX + (i - 0.5f) * columnWidth, topGuide, 
						startX + (i - 0.5f) * columnWidth, bottomGuide,
						Color.parseColor("#05464AB1"), Color.parseColor("#14464AB1"), Shader.TileMode.REPEAT);
				paint.setShader(linearGradient);
				canvas.drawRect(startX + (i - 1) * columnWidth, topGuide, startX + i * columnWidth, bottomGuide, paint);
				paint.setShader(null);
				paint.setColor(0xFF6358D6);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				Path path = new Path();
				path.moveTo(x, bottomGuide + labelOffset - textHeight * 0.6f);
				path.lineTo(x - textHeight * 0.9f, bottomGuide + labelOffset);
				path.lineTo(x - textHeight * 0.9f, bottomGuide + labelOffset + textHeight * 1.4f);
				path.lineTo(x + textHeight * 0.9f, bottomGuide + labelOffset + textHeight * 1.4f);
				path.lineTo(x + textHeight * 0.9f, bottomGuide + labelOffset);
				path.lineTo(x, bottomGuide + labelOffset - textHeight * 0.6f);
				CornerPathEffect effect = new CornerPathEffect(1 * density);
				paint.setPathEffect(effect);
				canvas.drawPath(path, paint);
				paint.setPathEffect(null);
				paint.setColor(0xFFFFFFFF);
			} else {
				paint.setTypeface(typefaceLabel);
				// -1 colors every label like a day up to today, -2 like a day after it; inside the
				// window only days after today are faint.
				if (todayIndex == -1) {
					paint.setColor(isDark ? 0x88FFFFFF : 0x88000000);
				} else if (todayIndex == -2) {
					paint.setColor(isDark ? 0x2EFFFFFF : 0x2E000000);
				} else if (i > todayIndex) {
					paint.setColor(isDark ? 0x2EFFFFFF : 0x2E000000);
				} else {
					paint.setColor(isDark ? 0x88FFFFFF : 0x88000000);
				}
			}
			// Labels only on odd columns, starting with column 1, plus today's even when its
			// column is even.
			if (i % 2 != 0 || todayIndex == i) {
				canvas.drawText(label, x - paint.measureText(label) / 2, bottomGuide + textHeight + labelOffset, paint);
			}

			// On the first of a month: the month name above the top guide at the column's left
			// edge, and a stronger vertical line there.
			if (calendar.get(Calendar.DATE) == 1) {
				float dateStart = startX + columnWidth * (i - 1);
				label = PeriodPrefs.noteStore.formatMonth(activity, calendar.getTimeInMillis(), activity.locale);
				paint.setTextSize(ScreenUtils.spToPx(activity, 12));
				paint.setTypeface(typefaceLabel);
				paint.setColor(isDark ? 0x88FFFFFF : 0x88000000);
				canvas.drawText(label, dateStart, topGuide - textHeight / 2, paint);

				paint.setColor(gridColor);
				paint.setStrokeWidth(density * 1);
				canvas.drawLine(dateStart, bottomGuide, dateStart, topGuide, paint);
			}
		}

		// Start draw chart line
		ArrayList<Integer> days = new ArrayList<>();
		// Keys come in the map's iteration order; the line joins points in this order, not sorted
		// by column.
		for (int day : temperatures.keySet()) {
			days.add(day);
		}
		if (days.size() > 0) {
			int day;
			float temperatureValue, preTemperatureValue;
			float preX, preY, curX, curY, cur1X, cur1Y;
			float control1X = 0, control1Y = 0, control2X = 0, control2Y = 0;

			// Splits the points into runs that overlap by one point, so each run starts where the
			// previous one ends. Trace for 7 points d0…d6: [d0,d1,d2], [d2,d3,d4,d5], [d5,d6].
			ArrayList<ArrayList<Integer>> chartPartKeys = new ArrayList<>();
			ArrayList<Integer> chartKeys = new ArrayList<>();
			for (int i = 0; i < days.size(); i++) {
				int group = i % 3;
				if (i == 0) {
					chartKeys = new ArrayList<>();
					chartKeys.add(days.get(i));
				} else if (group == 0) {
					chartPartKeys.add(chartKeys);
					chartKeys = new ArrayList<>();
					chartKeys.add(days.get(i - 1));
					chartKeys.add(days.get(i));
				} else {
					chartKeys.add(days.get(i));
				}
				if (i == days.size() - 1) {
					chartPartKeys.add(chartKeys);
				}
			}

			for (int i = 0; i < chartPartKeys.size(); i++) {
				ArrayList<Integer> chartDays = chartPartKeys.get(i);
				Path chartPath = new Path();
				day = chartDays.get(0);
				temperatureValue = temperatures.get(day);
				preX = startX + (day - 0.5f) * columnWidth;
				preY = topGuide + (chartMax - temperatureValue) * valueScale;

				for (int j = 0; j < chartDays.size(); j++) {
					// On the empty path this acts as a move to the run's first point; the j = 0
					// pass then curves from that point to itself.
					chartPath.setLastPoint(preX, preY);
					day = chartDays.get(j);
					temperatureValue = temperatures.get(day);
					preTemperatureValue = temperatureValue;
					curX = startX + (day - 0.5f) * columnWidth;
					curY = topGuide + (chartMax - preTemperatureValue) * valueScale;
					cur1X = curX;
					cur1Y = curY;
					// Calculate smooth line control points
					control1X = (preX + cur1X) / 2;
					control1Y = preY;
					control2X = (preX + cur1X) / 2;
					control2Y = curY;
					preX = cur1X;
					preY = cur1Y;
					// Both controls sit at the horizontal midpoint, the first at the previous
					// height and the second at the current one, so the curve leaves and enters
					// each point level.
					chartPath.cubicTo(control1X, control1Y, control2X, control2Y, cur1X, cur1Y);
				}
				// Each run is stroked separately; the style returns to FILL for the dots.
				paint.setStrokeWidth(density * 2);
				paint.setColor(dataColor);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(chartPath, paint);
				paint.setStyle(Paint.Style.FILL);
			}

			// Dots of 3dp radius are drawn last so they cover the line ends.
			for (int i = 0; i < days.size(); i++) {
				day = days.get(i);
				temperatureValue = temperatures.get(day);
				curX = startX + (day - 0.5f) * columnWidth;
				curY = topGuide + (chartMax - temperatureValue) * valueScale;
				paint.setColor(dataColor);
				canvas.drawCircle(curX, curY, 3 * density, paint);
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height follows the parent's spec; width is always chartWidth, whatever the spec allows.
		chartHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(chartWidth, chartHeight);
	}

	/**
	 * Keeps references to the layout's maps. chartWidth is computed from these values only in the
	 * constructor.
	 */
	public void setData(WeightChartLayout layout) {
		temperatures = layout.getDayWeights();
		dayStatus = layout.getCellTypes();
		dayCount = layout.getDayCount();
		startTime = layout.getStartTime();
		chartMax = layout.getYMax();
		chartMin = layout.getYMin();
		highlightTemp = layout.getBaseWeight();
		todayIndex = layout.getTodayIndex();
		columnWidth = layout.getColumnWidth();
		columnCount = layout.getColumnCount();
		density = layout.getDensity();
		// One seventh of the range, matching the seven bands between the eight horizontal guides.
		valueStep = (chartMax - chartMin) / 7f;
	}
}
