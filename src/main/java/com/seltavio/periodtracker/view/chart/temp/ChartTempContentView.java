/*
 * Draws one scrollable temperature chart strip on a canvas: a grid of day columns, a band of
 * cycle-status colours along the bottom axis, a smoothed temperature curve with dots, day and
 * month labels, and rows of note icons below the chart. The constructor copies the chart data
 * through setData, then derives the fixed width, loads colours and bitmaps, and reads which icon
 * rows are enabled. onMeasure stores the height that onDraw then splits between the plot and the
 * icon rows. Every drawing step shares one Paint whose state each step overwrites before use.
 */
package com.seltavio.periodtracker.view.chart.temp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

public class ChartTempContentView extends View {
	
	private BaseActivity activity;
	
	private int viewWidth;
	
	private int viewHeight;
	
	private float topMargin;
	
	private float bottomMargin;
	
	private int columnWidth;
	
	private float density;
	
	private boolean isDarkTheme;
	
	/**
	 * Temperature span of one of the seven horizontal grid bands, set by setData as (maxTemp -
	 * minTemp) / 7.
	 */
	private float unitStep;
	
	private Paint paint = new Paint();	
	
	private Typeface regularTypeface;
	
	private Typeface boldTypeface;
	
	private int monthLineColor;
	
	private int gridColor;
	
	private int weekGridColor;
	
	private int dataColor;
	
	private int targetLineColor;
	
	private int periodColor;
	
	private int mensesColor;
	
	private int periodPreColor;
	
	private int fertilePreColor;
	
	private int fertileColor;
	
	/**
	 * Number of lead-in columns; it widens the view by offsetColumns + 1 columns and shifts every
	 * day to the right through leftX in onDraw.
	 */
	private int offsetColumns;
	
	/**
	 * Keyed by day index; the icon loops look up the note for each day listed in the day lists
	 * below.
	 */
	private LinkedHashMap<Integer, Note> notes;
	
	/**
	 * Day index to temperature; iteration order decides which days the curve joins, one after the
	 * other.
	 */
	private LinkedHashMap<Integer, Float> temperatures;
		
	private long startTime;
	
	private float maxTemp;
	
	private float minTemp;
	
	private float baseTemp;
	
	/**
	 * Day drawn with the highlight and badge; -1 and -2 are handled as special values in onDraw,
	 * and any other value dims the labels of later days.
	 */
	private int selectedDay;
	
	private int dayCount;
	
	/**
	 * Vertical gap between the bottom grid line and the day-label baseline.
	 */
	private float iconOffset;
	
	private boolean showOvulationTest = true;
	
	private boolean showSymptoms = true;
	
	private boolean showIntimate;
	
	private Bitmap ovulationIcon;
	
	private Bitmap sexNoCondomIcon;
	
	private Bitmap sexCondomIcon;
	
	private Bitmap masturbationIcon;
	
	private Bitmap dryIcon;
	
	private Bitmap stickyIcon;
	
	private Bitmap creamyIcon;
	
	private Bitmap wateryIcon;
	
	private Bitmap eggWhiteIcon;
	
	private Bitmap positiveTestIcon;
	
	private Bitmap negativeTestIcon;
	
	private Bitmap cervicalTextureSIcon;

	private Bitmap cervicalTextureMIcon;
	
	private Bitmap cervicalTextureFIcon;

	private Bitmap lowClosedIcon;
	
	private Bitmap lowMediumIcon;
	
	private Bitmap lowOpenIcon;
	
	private Bitmap midClosedIcon;
	
	private Bitmap midMediumIcon;
	
	private Bitmap midOpenIcon;
	
	private Bitmap highClosedIcon;
	
	private Bitmap highMediumIcon;
	
	private Bitmap highOpenIcon;
	
	/**
	 * Height of the chart point bitmap, used as the height of each icon row in the layout sums.
	 */
	private int pointHeight;
	
	/**
	 * Day index to a numeric status code; onDraw maps each code to a band colour along the bottom
	 * axis.
	 */
	private LinkedHashMap<Integer, Integer> cycleStatus;
	
	/**
	 * Each of these lists holds the day indices that receive one kind of icon.
	 */
	private ArrayList<Integer> ovulationTestDays;
	
	private ArrayList<Integer> eggWhiteDays;
	
	private ArrayList<Integer> wateryDays;
	
	private ArrayList<Integer> creamyDays;
	
	private ArrayList<Integer> stickyDays;
	
	private ArrayList<Integer> dryDays;
	
	private ArrayList<Integer> cervicalTextureDays;
	
	private ArrayList<Integer> cervixDays;
	
	private ArrayList<Integer> intimateDays;
	
	/**
	 * The setup order matters: setData must run first, because density, dayCount, offsetColumns
	 * and columnWidth, all read below, come from it.
	 */
	public ChartTempContentView(BaseActivity activity, ChartData data) {
		super(activity);
		
		this.activity = activity;	
		
		this.isDarkTheme = ThemeResources.isDarkTheme(activity);
		
		setData(data);
		
		// Fixed for the life of the view; for example, 30 days, 5 offset columns and a column
		// width of 40 px give (30 + 5 + 1) * 40 = 1440 px.
		viewWidth = (dayCount + offsetColumns + 1) * columnWidth;
		
		topMargin = 16 * density;
		bottomMargin = 24 * density;
		iconOffset = 11 * density;
		
		regularTypeface = TypefaceCache.getInstance().getRegularTypeface();
		boldTypeface = TypefaceCache.getInstance().getMediumTypeface();
		
		monthLineColor = Color.parseColor("#339B9B9B");
		gridColor = Color.parseColor("#269B9B9B");
		weekGridColor = Color.parseColor("#0F9B9B9B");
		dataColor = activity.getResources().getColor(R.color.weight_chart_data);
		periodColor = activity.getResources().getColor(R.color.weight_chart_period);
		fertileColor = activity.getResources().getColor(R.color.weight_chart_fertile);
		targetLineColor = Color.parseColor("#880076FF");
		
		mensesColor = activity.getResources().getColor(R.color.menses_color_p);
		periodPreColor = activity.getResources().getColor(R.color.weight_chart_period_pre);
		fertilePreColor = activity.getResources().getColor(R.color.weight_chart_fertile_pre);		
		
		ovulationIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_chart_ovulation);
		sexNoCondomIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_sex_no_condom);
		sexCondomIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_sex_with_condom);
		masturbationIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_sex_masturbation);
		dryIcon = BitmapLoader.loadBitmap(activity, R.drawable.icon_symp_dry);
		stickyIcon = BitmapLoader.loadBitmap(activity, R.drawable.icon_symp_sticky);
		creamyIcon = BitmapLoader.loadBitmap(activity, R.drawable.icon_symp_creamy);
		wateryIcon = BitmapLoader.loadBitmap(activity, R.drawable.icon_symp_watery);
		eggWhiteIcon = BitmapLoader.loadBitmap(activity, R.drawable.icon_symp_egg_white);
		positiveTestIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_chart_positive);
		negativeTestIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_chart_negative);	
		cervicalTextureSIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_texture_s);									
		cervicalTextureMIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_texture_m);
		cervicalTextureFIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_texture_f);
		lowClosedIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_cervix_lc);
		lowMediumIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_cervix_lm);
		lowOpenIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_cervix_lo);
		midClosedIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_cervix_mc);
		midMediumIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_cervix_mm);
		midOpenIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_cervix_mo);
		highClosedIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_cervix_hc);
		highMediumIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_cervix_hm);
		highOpenIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_cervix_ho);
		
		// Only its height is used, so the bitmap itself is not kept.
		Bitmap dataPoint = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_chart_point);
		
		pointHeight = dataPoint.getHeight();
		
		showIntimate = PeriodPrefs.isIntercourseOption(activity);
		
		// The stored order is a '#'-separated list of integer codes; only codes 6 and 8 are read
		// here. An empty order skips parsing, leaving both flags at their true defaults.
		String entryOrder = PeriodPrefs.getEntryOrder(activity);
		if (!entryOrder.equals("")) {
			StringTokenizer st = new StringTokenizer(entryOrder, "#");
			while (st.hasMoreElements()) {				
				int index = 0;
				try {
					index = Integer.parseInt(st.nextElement().toString());
					// a positive code means the entry is shown, a negative one that it is hidden
					switch(Math.abs(index)) {
						case 6:{
							showOvulationTest = index > 0;
							break;
						}
						case 8:{
							showSymptoms = index > 0;
							break;
						}
						// Codes other than 6 and 8 do not affect this chart.
						default: {
							
						}
					}								
				} catch (NumberFormatException nfe) {
					// A token that is not a number is logged and skipped, so parsing continues
					// with the next token.
					nfe.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Draws a square icon, width pixels per side, centred horizontally on centerX and vertically
	 * half a row height above centerY. For example, centre (100, 500), row height 30 and width 8
	 * give left 96, top 481, right 104, bottom 489.
	 */
	private void drawIcon(Canvas canvas, Paint paint, Bitmap icon, int centerX, int centerY, int height, int width) {
		Rect rect = new Rect();
		rect.left = centerX - width/2;
		rect.top = centerY - (height + width)/2;
		rect.right = centerX + width/2;
		rect.bottom = centerY - (height - width)/2;
		// The icon is drawn partly transparent, then the alpha is restored so that later drawing
		// with the shared paint is not faded.
		paint.setAlpha(204);
		canvas.drawBitmap(icon, null, rect, paint);
		paint.setAlpha(255);
	}
	
	/**
	 * Paints in a fixed order, so later layers cover earlier ones: grid, base-temperature line,
	 * status band, ovulation markers, day and month labels, temperature curve, dots, and finally
	 * the icon rows from the bottom up.
	 */
	@Override
	public void onDraw(Canvas canvas) {	
		// The shared paint may still carry a shader or path effect from the previous frame, so it
		// is reset first.
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setPathEffect(null);
		paint.setShader(null);
		
		// Left edge of day column 1; (offsetColumns + 1) / 2 is integer division. With
		// offsetColumns 5 it is (3 - 0.5) columns, and with 4 it is (2 - 0.5) columns.
		float leftX = ((offsetColumns + 1) / 2 - 0.5f) * columnWidth;
		
		paint.setTypeface(regularTypeface);
		paint.setTextSize(ScreenUtils.spToPx(activity, 10));
		FontMetrics fm = paint.getFontMetrics();
		// Three quarters of the rounded-up font line height at 10sp, used as the text height for
		// all label spacing.
		float textHeight = (float) ((Math.ceil((fm.descent - fm.ascent)) * 3) / 4);
		
		// Counts the icon rows onDraw will draw. The base of 2 covers the ovulation-test and
		// intimacy rows, and symptoms add three rows: discharge, texture and cervix. With
		// everything shown, this gives 5 rows.
		int iconCount = 2;
		if (showSymptoms)
			iconCount = iconCount + 3;
		if (!showOvulationTest)
			iconCount--;
		if (!showIntimate)
			iconCount--;
		
		// Height reserved below the plot: label text, one point height per icon row, 6dp between
		// rows, plus 33dp of padding. The plot gets whatever is left of viewHeight.
		float dayItemHeight = textHeight + pointHeight * iconCount + 6 * density * (iconCount - 1) + 33 * density;
		float chartHeight = viewHeight - dayItemHeight - bottomMargin - topMargin;
		float gridInterval = chartHeight / 7;
		float baseHeight = textHeight / 2;
		float max_y = gridInterval * 0 + baseHeight + topMargin;
		float min_y = gridInterval * 7 + baseHeight + topMargin;
		// Pixels per degree; temperature t maps to max_y + (maxTemp - t) * unitGap, so maxTemp
		// lands on max_y and minTemp on min_y.
		float unitGap = (min_y - max_y) / (maxTemp - minTemp);
		// Because unitStep is one seventh of the range, step k lies exactly k grid intervals below
		// max_y.
		float step1_y = max_y + unitStep * 1 * unitGap;
		float step2_y = max_y + unitStep * 2 * unitGap;
		float step3_y = max_y + unitStep * 3 * unitGap;
		float step4_y = max_y + unitStep * 4 * unitGap;
		float step5_y = max_y + unitStep * 5 * unitGap;
		float step6_y = max_y + unitStep * 6 * unitGap;
		paint.setColor(gridColor);
		paint.setStrokeWidth(1 * density);
		canvas.drawLine(0, max_y, viewWidth, max_y, paint);
		paint.setColor(weekGridColor);
		canvas.drawLine(0, step1_y, viewWidth, step1_y, paint);
		canvas.drawLine(0, step2_y, viewWidth, step2_y, paint);
		canvas.drawLine(0, step3_y, viewWidth, step3_y, paint);
		canvas.drawLine(0, step4_y, viewWidth, step4_y, paint);
		canvas.drawLine(0, step5_y, viewWidth, step5_y, paint);
		canvas.drawLine(0, step6_y, viewWidth, step6_y, paint);		
		
		paint.setColor(gridColor);
		canvas.drawLine(0, min_y, viewWidth, min_y, paint);
			
		// dayCount + 1 vertical lines bound the dayCount columns.
		for (int i = 0; i <= dayCount; i++) {
			float x_point = i * columnWidth + leftX;
			canvas.drawLine(x_point, min_y, x_point, max_y, paint);
		}
		
		// The base-temperature line is drawn only for a positive value that lies inside the
		// plotted range.
		if (baseTemp > 0 && baseTemp >= minTemp && baseTemp <= maxTemp) {
			float ty = max_y + (maxTemp - baseTemp) * unitGap;
			// Dashes and gaps are each one dp long, with a minimum of 1 px; at density 2 the
			// pattern is a 2 px dash followed by a 2 px gap across the full width.
			int interval = Math.max(1, (int) (1 * density));
			int i = 0;
			paint.setColor(targetLineColor);
			paint.setStrokeWidth(1 * density); 
			do {
				canvas.drawLine(i, ty, i + interval, ty, paint);
				i += interval * 2;
			} while (i <= viewWidth);
		}
		
		paint.setStrokeWidth(4 * density);
		
		ArrayList<Integer> ovID = new ArrayList<Integer>();
		
		// Each status day paints a thick segment across its column on the bottom grid line, with
		// round dots at both ends. Codes 8 and 9 use the menses colour, 4 and 5 the period pre
		// colour, and 0 and 1 the period colour. Of the remaining codes, 6 and 7 use the fertile
		// pre colour and all others the fertile colour; codes 3 and 7 also queue an ovulation
		// marker.
		for (int i : cycleStatus.keySet()) {
			float x_point = (i - 1) * columnWidth + leftX; 
			if (cycleStatus.get(i) == 1 || cycleStatus.get(i) == 0 ||
					cycleStatus.get(i) == 9 || cycleStatus.get(i) == 8 ||
					cycleStatus.get(i) == 5 || cycleStatus.get(i) == 4) {
				if (cycleStatus.get(i) == 8 || cycleStatus.get(i) == 9) {
					paint.setColor(mensesColor);
				} else {
					if (cycleStatus.get(i) == 4 || cycleStatus.get(i) == 5) {
						paint.setColor(periodPreColor);
					} else {
						paint.setColor(periodColor);
					}
				}
				canvas.drawLine(x_point, min_y, x_point + columnWidth, min_y, paint);
				canvas.drawCircle(x_point, min_y, 2 * density, paint);
				canvas.drawCircle(x_point + columnWidth, min_y, 2 * density, paint);
			} else {
				if (cycleStatus.get(i) == 6 || cycleStatus.get(i) == 7) {
					paint.setColor(fertilePreColor);
				} else {
					paint.setColor(fertileColor);
				}
				canvas.drawLine(x_point, min_y, x_point + columnWidth, min_y, paint);
				canvas.drawCircle(x_point, min_y, 2 * density, paint);
				canvas.drawCircle(x_point + columnWidth, min_y, 2 * density, paint);
				
				if (cycleStatus.get(i) == 3 || cycleStatus.get(i) == 7) {
					ovID.add(i);
				}
			}
		}
		
		// The disc behind the ovulation bitmap is filled with whatever colour the status loop set
		// last.
		for (int i = 0; i < ovID.size(); i++) {
			float x_point = (ovID.get(i) - 0.5f) * columnWidth + leftX;
			canvas.drawCircle(x_point, min_y, ovulationIcon.getWidth()/2f, paint);
			canvas.drawBitmap(ovulationIcon, x_point - ovulationIcon.getWidth()/2f, min_y - ovulationIcon.getHeight()/2f, paint);
		}
				
		Date d = new Date();
		// Each day's date is startTime plus i - 1 calendar days, so day 1 is the start day itself.
		for (int i = 1; i <= dayCount; i++) {
			Calendar dayCal = Calendar.getInstance();
			dayCal.setTimeInMillis(startTime);
			dayCal.add(Calendar.DAY_OF_YEAR, i - 1);
			d.setTime(dayCal.getTimeInMillis());
			String day = String.valueOf(dayCal.get(Calendar.DAY_OF_MONTH));
			
			// The text size is reset on every pass because a month label in the previous pass set
			// it to 12sp.
			paint.setTextSize(ScreenUtils.spToPx(activity, 10));
			
			float day_x = (i - 0.5f) * columnWidth + leftX;
			// The selected column gets a vertical gradient fill and a pentagon badge with its
			// point at the top behind the label, and its label is drawn in white on top.
			if (selectedDay == i) {
				paint.setShader(null);
				LinearGradient linearGradient = new LinearGradient((i - 0.5f) * columnWidth + leftX, max_y, 
						(i - 0.5f) * columnWidth + leftX, min_y, Color.parseColor("#05464AB1"), Color.parseColor("#14464AB1"), Shader.TileMode.REPEAT);
				paint.setShader(linearGradient);
				canvas.drawRect((i - 1) * columnWidth + leftX, max_y, i * columnWidth + leftX, min_y, paint);
				paint.setShader(null);
				paint.setColor(0xff6358D6);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				
				Path selectedPath = new Path();
				selectedPath.moveTo(day_x, min_y + iconOffset - textHeight * 0.6f);
				selectedPath.lineTo(day_x - textHeight * 0.9f, min_y + iconOffset);
				selectedPath.lineTo(day_x - textHeight * 0.9f, min_y + iconOffset + textHeight * 1.4f);
				selectedPath.lineTo(day_x + textHeight * 0.9f, min_y + iconOffset + textHeight * 1.4f);
				selectedPath.lineTo(day_x + textHeight * 0.9f, min_y + iconOffset);
				selectedPath.lineTo(day_x, min_y + iconOffset - textHeight * 0.6f);
				CornerPathEffect corPathEffect = new CornerPathEffect(1 * density);
				paint.setPathEffect(corPathEffect); 
				canvas.drawPath(selectedPath, paint);
				paint.setPathEffect(null); 	
				paint.setColor(0xffffffff);
			} else {
				paint.setTypeface(boldTypeface);
				// The selected branch changes the typeface and colour, so the other branch
				// restores them. Days after selectedDay use the same colour as when selectedDay is
				// -2; earlier days use the colour for -1.
				if (selectedDay == -1) {
					paint.setColor(isDarkTheme ? 0x88ffffff : 0x88000000);
				} else if (selectedDay == -2) {
					paint.setColor(isDarkTheme ? 0x2effffff : 0x2e000000);
				} else if (i > selectedDay) {
					paint.setColor(isDarkTheme ? 0x2effffff : 0x2e000000);
				} else {
					paint.setColor(isDarkTheme ? 0x88ffffff : 0x88000000);
				}
			}	
			
			// only every other day label is drawn, plus the selected day
			if (i % 2 == 0 && selectedDay != i) {

			} else {
				canvas.drawText(day, day_x - paint.measureText(day) / 2, min_y + textHeight + iconOffset, paint);
			}
			
			// On the first of a month, the month and year are drawn above the plot at that
			// column's left edge, with a vertical line down the column boundary.
			if (dayCal.get(Calendar.DAY_OF_MONTH) == 1) {
				float month_line_x = (i - 1) * columnWidth + leftX; 
				String month_year = PeriodPrefs.DateUtils.formatMonthYear(activity, dayCal.getTimeInMillis(), activity.locale);
				paint.setTextSize(ScreenUtils.spToPx(activity, 12));
				paint.setTypeface(boldTypeface);
				paint.setColor(isDarkTheme ? 0x88ffffff : 0x88000000);
				canvas.drawText(month_year, 
						month_line_x,
						max_y - baseHeight,
						paint);
				
				paint.setColor(monthLineColor);
				paint.setStrokeWidth(1 * density);
				canvas.drawLine(month_line_x, min_y, month_line_x, max_y, paint);
			}
		}
		
		ArrayList<Integer> dayList = new ArrayList<Integer>();
		
		for (int day : temperatures.keySet()) {
			dayList.add(day);
		}
		
		// split the days into overlapping groups of up to four points, each drawn as its own curve
		ArrayList<ArrayList<Integer>> groupList = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> dayGroup = new ArrayList<Integer>();
		// Example with seven days d0 to d6: the groups are [d0,d1,d2], [d2,d3,d4,d5] and [d5,d6].
		// Each new group repeats the previous day so the curves join.
		if (dayList.size() > 0)	
		for (int i = 0; i < dayList.size(); i++) {
			int left = i % 3;
			if (i == 0) {
				dayGroup = new ArrayList<Integer>();
				dayGroup.add(dayList.get(i));
			} else if (left == 0) {
				groupList.add(dayGroup);
				dayGroup = new ArrayList<Integer>();
				dayGroup.add(dayList.get(i - 1));
				dayGroup.add(dayList.get(i));
			} else {
				dayGroup.add(dayList.get(i));
			}
			if (i == dayList.size() - 1) {
				groupList.add(dayGroup);
			}
		}
		
		for (int i = 0; i < groupList.size(); i++) {
			ArrayList<Integer> temList = groupList.get(i);
			Path chartPath = new Path();
			// Each group's path starts at the centre of its first day's column, at that day's
			// temperature height.
			float x_point = (temList.get(0) - 0.5f) * columnWidth + leftX;
			float y_point = max_y + (maxTemp - temperatures.get(temList.get(0))) * unitGap;
			for (int j = 0; j < temList.size(); j++) {
				// On the first pass this acts as a move to the start point; after that it re-sets
				// the point the path already ends at.
				chartPath.setLastPoint(x_point, y_point);
				
				int index = temList.get(j);
				float x_mid = (index - 0.5f) * columnWidth + leftX;
				float y_mid = max_y + (maxTemp - temperatures.get(index)) * unitGap;
				
				// Both control points sit at the horizontal midpoint, giving an S-shaped segment
				// that is flat at each data point. Consecutive recorded days are joined even when
				// days between them have no temperature.
				float con_x = (x_point + x_mid) / 2;
				chartPath.cubicTo(con_x, y_point, con_x, y_mid, x_mid, y_mid);
				
				x_point = x_mid;
				y_point = y_mid;
			}
			
			paint.setStrokeWidth(2 * density);
			paint.setColor(dataColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(chartPath, paint);
			paint.setStyle(Style.FILL);
		}
		
		// A dot of radius 3dp marks every recorded temperature, on top of the curve.
		for (int i = 0; i < dayList.size(); i++) {
			int index = dayList.get(i);
			float x_point = (index - 0.5f) * columnWidth + leftX;
			float y_point = max_y + (maxTemp - temperatures.get(index)) * unitGap;
			paint.setColor(dataColor);
			canvas.drawCircle(x_point, y_point, 3 * density, paint);	
		}
		
		// Icons are 8dp squares; each row is one point height plus 6dp tall, matching the row
		// spacing in dayItemHeight.
		int iconSize = (int) (8 * density);
		
		int iconInteval = (int) (pointHeight + 6 * density);
		
		// Row 0 sits 15dp above the bottom edge; each enabled row takes the next slot upward via
		// lastLayer, so hidden rows leave no gap.
		float symptom_y = viewHeight - 15 * density;
		
		int lastLayer = 0;
		paint.setColor(0xff000000);
		// All five discharge types share one row, so a day listed in several lists shows
		// overlapping icons, with the later loops drawn on top.
		if (showSymptoms) {
			float layer1_y = symptom_y - iconInteval * (lastLayer++);
			for (int i = 0; i < creamyDays.size(); i++) {
				float day_x = (creamyDays.get(i) - 0.5f) * columnWidth + leftX;
				drawIcon(canvas, paint, creamyIcon, (int) day_x, (int) layer1_y, iconInteval, iconSize);
			}
			
			for (int i = 0; i < dryDays.size(); i++) {
				float day_x = (dryDays.get(i) - 0.5f) * columnWidth + leftX;
				drawIcon(canvas, paint, dryIcon, (int) day_x, (int) layer1_y, iconInteval, iconSize);
			}
			
			for (int i = 0; i < eggWhiteDays.size(); i++) {
				float day_x = (eggWhiteDays.get(i) - 0.5f) * columnWidth + leftX;
				drawIcon(canvas, paint, eggWhiteIcon, (int) day_x, (int) layer1_y, iconInteval, iconSize);
			}
			
			for (int i = 0; i < stickyDays.size(); i++) {
				float day_x = (stickyDays.get(i) - 0.5f) * columnWidth + leftX;
				drawIcon(canvas, paint, stickyIcon, (int) day_x, (int) layer1_y, iconInteval, iconSize);
			}
			
			for (int i = 0; i < wateryDays.size(); i++) {
				float day_x = (wateryDays.get(i) - 0.5f) * columnWidth + leftX;
				drawIcon(canvas, paint, wateryIcon, (int) day_x, (int) layer1_y, iconInteval, iconSize);
			}
		}
		
		if (showOvulationTest) {
			float layer1_y = symptom_y - iconInteval * (lastLayer++);
			for (int i = 0; i < ovulationTestDays.size(); i++) {
				Note note = notes.get(ovulationTestDays.get(i));
				float day_x = (ovulationTestDays.get(i) - 0.5f) * columnWidth + leftX;
				// A test value of 1 draws the positive icon; any other value draws the negative
				// one.
				if (note.getOvulation_test()==1){
					drawIcon(canvas, paint, positiveTestIcon, (int) day_x, (int) layer1_y, iconInteval, iconSize);
				}else{
					drawIcon(canvas, paint, negativeTestIcon, (int) day_x, (int) layer1_y, iconInteval, iconSize);
				}
			}
		}
		
				
		if (showIntimate) {
			float layer2_y = symptom_y - iconInteval * lastLayer++;
			for (int i = 0; i < intimateDays.size(); i++) {
				Note note = notes.get(intimateDays.get(i));
				float day_x = (intimateDays.get(i) - 0.5f) * columnWidth + leftX;
				// Masturbation takes priority over the condom flag; condom value 1 selects the
				// condom icon. A note without the intimate flag draws nothing.
				if (note.isIntimate()) {
					if (note.isMasturbation()) {
						drawIcon(canvas, paint, masturbationIcon, (int) day_x, (int) layer2_y, iconInteval, iconSize);
					} else {
						if (note.getCondom() == 1) {
							drawIcon(canvas, paint, sexCondomIcon, (int) day_x, (int) layer2_y, iconInteval, iconSize);
						} else {
							drawIcon(canvas, paint, sexNoCondomIcon, (int) day_x, (int) layer2_y, iconInteval, iconSize);
						}
					}				
				}				
			}
		}
		
		if (showSymptoms) {
			float layer3_y = symptom_y - iconInteval * (lastLayer++);			
			for (int i = 0; i < cervicalTextureDays.size(); i++) {
				Note note = notes.get(cervicalTextureDays.get(i));
				float day_x = (cervicalTextureDays.get(i) - 0.5f) * columnWidth + leftX;
				// Only texture values 1, 2 and 3 have icons; any other value leaves the day blank.
				if (note.getCervicalTexture() == 1) {
					drawIcon(canvas, paint, cervicalTextureSIcon, (int) day_x, (int) layer3_y, iconInteval, iconSize);
				} else if (note.getCervicalTexture() == 2) {
					drawIcon(canvas, paint, cervicalTextureMIcon, (int) day_x, (int) layer3_y, iconInteval, iconSize);
				} else if (note.getCervicalTexture() == 3) {
					drawIcon(canvas, paint, cervicalTextureFIcon, (int) day_x, (int) layer3_y, iconInteval, iconSize);
				}
			}
			
			float layer4_y = symptom_y - iconInteval * lastLayer++;
			for (int i = 0; i < cervixDays.size(); i++) {
				Note note = notes.get(cervixDays.get(i));
				float day_x = (cervixDays.get(i) - 0.5f) * columnWidth + leftX;
				// Position 1, 2 or 3 picks the low, mid or high set, and the cervix value then
				// picks closed (1), medium (2) or open (3). An unmatched value falls back to
				// closed for low, medium for mid and open for high.
				if (note.getCervicalPosition() == 1) {
					if (note.getCervix() == 2) {
						drawIcon(canvas, paint, lowMediumIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					} else if (note.getCervix() == 3) {
						drawIcon(canvas, paint, lowOpenIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					} else {
						drawIcon(canvas, paint, lowClosedIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					}
				} else if (note.getCervicalPosition() == 2) {
					if (note.getCervix() == 1) {
						drawIcon(canvas, paint, midClosedIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					} else if (note.getCervix() == 3) {
						drawIcon(canvas, paint, midOpenIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					} else {
						drawIcon(canvas, paint, midMediumIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					}
				} else if (note.getCervicalPosition() == 3) {
					if (note.getCervix() == 1) {
						drawIcon(canvas, paint, highClosedIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					} else if (note.getCervix() == 2) {
						drawIcon(canvas, paint, highMediumIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					} else {
						drawIcon(canvas, paint, highOpenIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					}
				} else {
					// With any other position, the cervix value alone picks one icon: 1 gives low
					// closed, 2 gives mid medium, and anything else gives high open.
					if (note.getCervix() == 1) {
						drawIcon(canvas, paint, lowClosedIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					} else if (note.getCervix() == 2) {
						drawIcon(canvas, paint, midMediumIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					} else {
						drawIcon(canvas, paint, highOpenIcon, (int) day_x, (int) layer4_y, iconInteval, iconSize);
					}
				}
			}
		}
	}
	
	/**
	 * The width is always viewWidth from the constructor, whatever the parent allows; only the
	 * height follows the measure spec, and onDraw depends on the height stored here.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}
	
	/**
	 * Stores references to the data's collections and scalars. viewWidth is derived from these
	 * values only in the constructor, and this method requests no redraw.
	 */
	public void setData(ChartData data) {
		notes = data.getNotes();
		temperatures = data.getTemperatures();
		cycleStatus = data.getCalendarMarks();
		startTime = data.getStartTime();
		maxTemp = data.getChartMax();
		minTemp = data.getChartMin();
		baseTemp = data.getBaseTemp();
		selectedDay = data.getTodayIndex();
		columnWidth = data.getColumnWidth();
		offsetColumns = data.getColumnCount();
		density = data.getDensity();
		// With maxTemp equal to minTemp this is 0, and unitGap in onDraw then divides by zero.
		unitStep = (maxTemp - minTemp) / 7;
		
		intimateDays = data.getIntimateDays();
		cervixDays = data.getCervicalDays();
		cervicalTextureDays = data.getCervicalTextureDays();
		dryDays = data.getSymptom1Days();
		stickyDays = data.getSymptom2Days();
		creamyDays = data.getSymptom3Days();
		wateryDays = data.getSymptom4Days();
		eggWhiteDays = data.getSymptom5Days();
		ovulationTestDays = data.getOvulationTestDays();
		
		dayCount = data.getDayCount();
	}
}
