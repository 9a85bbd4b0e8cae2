/*
 * Draws a cycle chart in three layers: x-axis labels along the bottom, a timeline band above them
 * colored per day from symptomTypes, and near the top a line of point markers for the days keyed
 * in cycleDays. With no symptom types the labels are day-of-month dates counted from startTime;
 * otherwise they are cycle day numbers spaced by dayCount / 6. onDraw reads measuredWidth and
 * measuredHeight, so onMeasure must run first. Fertile and ovulation days are drawn only if
 * isShowOvulation returned true at construction.
 */
package com.seltavio.periodtracker.view.symp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.View;

import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class ReportSympChartView extends View {

	private Paint paint;
	
	private Context context;


	/**
	 * Only the keys are read, as 1-based day numbers placed at startX + columnWidth × (day - 1).
	 */
	private HashMap<Integer, Integer> cycleDays;
	/**
	 * Maps a day to its type: 1, 4, and 2 or 3 each get a color, 3 also gets the ovulation icon,
	 * and other types are skipped. Keys are used here as 0-based positions, day ×
	 * columnWidthSymptom.
	 */
	private HashMap<Integer, Integer> symptomTypes;

	private int textColor;

	private int lineColor;

	private int periodColor;
	
	private int menseColor;

	private int fertileColor;

	private int axisColor;

	private Bitmap ovulationBitmap;
	
	private long startTime;
	
	private int dayCount;
	
	private Bitmap pointBitmap;

	private float density;

	private float dotRadius;
	
	private int measuredWidth;
	
	private int measuredHeight;

	/**
	 * Read once in the constructor, so a later preference change takes effect only in a new view.
	 */
	private boolean showFertility;

	public ReportSympChartView(Context context, HashMap<Integer, Integer> cycleDays, HashMap<Integer, Integer> symptomTypes, int dayCount, long startTime) {
		super(context);
		this.paint = new Paint();
		this.startTime = startTime;
		this.dayCount = dayCount;
		this.context = context;
		this.cycleDays = cycleDays;
		this.symptomTypes = symptomTypes;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.density = dm.density;
		this.dotRadius = 3 * density;
		this.paint.setTextSize(9 * density);
		paint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
		this.pointBitmap = BitmapLoader.loadBitmap(this.context, R.drawable.npc_icon_symp_chart_point);
		this.ovulationBitmap = BitmapLoader.loadBitmap(this.context, R.drawable.npc_ic_chart_ovulation);
		this.textColor = ThemeResources.getTranslucentGrayTextColor(this.context);
		this.lineColor = this.context.getResources().getColor(R.color.npc_white_purple);
		this.periodColor = Color.parseColor("#E76972");
		this.axisColor = context.getResources().getColor(R.color.chart_axis_gray);
		this.fertileColor = Color.parseColor("#F5A623");
		this.menseColor = context.getResources().getColor(R.color.menses_color_p);

		this.showFertility = PeriodPrefs.isShowOvulation(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		paint.setAntiAlias(true);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Three quarters of the line height rounded up; a height of 10.4 becomes 11 and then 8.25.
		float textHeight = (float) (Math.ceil(fm.descent - fm.ascent) / 4d * 3);
		
		// The left margin leaves room for a label right-aligned to startX, and endX keeps half the
		// point bitmap inside the right edge.
		float startX = paint.measureText("8") + 6 * density;
		float endX = measuredWidth - pointBitmap.getWidth() / 2;
		float chartWidth = endX - startX;
		// dayCount days leave dayCount - 1 gaps; for example a chartWidth of 290 with 30 days
		// gives 10 per day.
		float columnWidth = chartWidth / (dayCount -1);
		
		float textY = measuredHeight - 4 * density;
		paint.setColor(textColor);
		paint.setStrokeWidth(0.3f * density);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		if (symptomTypes == null || symptomTypes.size() == 0) {
			// Labels at day offsets 0, 4, 9, 14, 19, 24 and 29 from startTime; the first and last
			// are right-aligned to their positions, and the inner ones are shifted left by half
			// their width.
			SimpleDateFormat sdf = new SimpleDateFormat("d", Locale.ENGLISH);
			Date date = new Date();

			date.setTime(PeriodPrefs.DateUtils.addDays(startTime, 0));
			String text = sdf.format(date);
			canvas.drawText(text, columnWidth * 0 + startX - paint.measureText(text), textY, paint);

			date.setTime(PeriodPrefs.DateUtils.addDays(startTime, 4));
			text = sdf.format(date);
			canvas.drawText(text, columnWidth * 4 + startX - paint.measureText(text) / 2, textY, paint);

			date.setTime(PeriodPrefs.DateUtils.addDays(startTime, 9));
			text = sdf.format(date);
			canvas.drawText(text, columnWidth * 9 + startX - paint.measureText(text) / 2, textY, paint);

			date.setTime(PeriodPrefs.DateUtils.addDays(startTime, 14));
			text = sdf.format(date);
			canvas.drawText(text, columnWidth * 14 + startX - paint.measureText(text) / 2, textY, paint);

			date.setTime(PeriodPrefs.DateUtils.addDays(startTime, 19));
			text = sdf.format(date);
			canvas.drawText(text, columnWidth * 19 + startX - paint.measureText(text) / 2, textY, paint);

			date.setTime(PeriodPrefs.DateUtils.addDays(startTime, 24));
			text = sdf.format(date);
			canvas.drawText(text, columnWidth * 24 + startX - paint.measureText(text) / 2, textY, paint);

			date.setTime(PeriodPrefs.DateUtils.addDays(startTime, 29));
			text = sdf.format(date);
			canvas.drawText(text, columnWidth * 29 + startX - paint.measureText(text), textY, paint);
		} else {
			// Integer division sets the spacing; with dayCount 28 the interval is 4, giving labels
			// 1, 5, 9, 13, 17, 21 and then 28 at the last column, each label n placed at index n -
			// 1.
			int interval = dayCount / 6;
			String text = String.valueOf(1);
			canvas.drawText(text, columnWidth * 0 + startX - paint.measureText(text), textY, paint);

			text = String.valueOf(1 + 1 * interval);
			canvas.drawText(text, columnWidth * (1 * interval) + startX - paint.measureText(String.valueOf(dayCount / 6)) / 2, textY, paint);

			text = String.valueOf(1 + 2 * interval);
			canvas.drawText(text, columnWidth * (2 * interval) + startX - paint.measureText(String.valueOf(2 * dayCount / 6)) / 2, textY, paint);

			text = String.valueOf(1 + 3 * interval);
			canvas.drawText(text, columnWidth * (3 * interval) + startX - paint.measureText(String.valueOf(3 * dayCount / 6)) / 2, textY, paint);

			text = String.valueOf(1 + 4 * interval);
			canvas.drawText(text, columnWidth * (4 * interval) + startX - paint.measureText(String.valueOf(4 * dayCount / 6)) / 2, textY, paint);

			text = String.valueOf(1 + 5 * interval);
			canvas.drawText(text, columnWidth * (5 * interval) + startX - paint.measureText(String.valueOf(5 * dayCount / 6)) / 2, textY, paint);

			text = String.valueOf(dayCount);
			canvas.drawText(text, columnWidth * (dayCount - 1) + startX - paint.measureText(String.valueOf(dayCount)), textY, paint);
		}

		// Band spacing is narrower than columnWidth by dotRadius spread over all the gaps, so the
		// band ends dotRadius short of endX; 290 px with dotRadius 6 and 30 days gives about 9.79.
		float columnWidthSymptom = (chartWidth - dotRadius) / (dayCount - 1);

		float right = startX + columnWidthSymptom * (dayCount - 1);
		// A band 2 × dotRadius tall sits 4dp above the label text.
		float timelineTop = textY - textHeight - dotRadius * 2 - 4 * density;
		paint.setColor(axisColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		// End circles are 0.5 px smaller than the band's half-height and give the grey track
		// rounded caps.
		canvas.drawCircle(startX, timelineTop + dotRadius, dotRadius - 0.5f, paint);
		canvas.drawCircle(right, timelineTop + dotRadius, dotRadius - 0.5f, paint);
		canvas.drawRect(startX, timelineTop, right, timelineTop + dotRadius * 2, paint);

		if (symptomTypes != null) {
			ArrayList<Integer> ovulationIndex = new ArrayList<Integer>();
			// HashMap order is not defined, so each day draws its own circle plus a connector back
			// to day - 1 when that day is in the same group; a run of matching days then becomes
			// one capsule whatever the visit order.
			Iterator<Integer> iterator = symptomTypes.keySet().iterator();
			while(iterator.hasNext()){
				int day = iterator.next();
				int type = symptomTypes.get(day).intValue();
				switch (type) {
					case 1:
						paint.setColor(periodColor);
						if(symptomTypes.containsKey(day - 1) && symptomTypes.get(day -1).intValue() == 1) {
							canvas.drawRect(startX + (day - 1) * columnWidthSymptom, timelineTop, startX + day * columnWidthSymptom, timelineTop + dotRadius * 2, paint);
						}
						canvas.drawCircle(day * columnWidthSymptom + startX, timelineTop + dotRadius, dotRadius - 0.5f, paint);
						break;
					case 4:
						paint.setColor(menseColor);
						if(symptomTypes.containsKey(day - 1) && symptomTypes.get(day -1).intValue() == 4) {
							canvas.drawRect(startX + (day - 1) * columnWidthSymptom, timelineTop, startX + day * columnWidthSymptom, timelineTop + dotRadius * 2, paint);
						}
						canvas.drawCircle(day * columnWidthSymptom + startX, timelineTop + dotRadius, dotRadius - 0.5f, paint);
						break;
					case 2:
					case 3:
						// With fertility hidden, types 2 and 3 draw nothing and the ovulation list
						// stays empty.
						if (showFertility) {
							if(symptomTypes.get(day).intValue() == 3) {
								ovulationIndex.add(day);
							}
							paint.setColor(fertileColor);
							if(symptomTypes.containsKey(day - 1) && (symptomTypes.get(day -1).intValue() == 2 || symptomTypes.get(day -1).intValue() == 3)) {
								canvas.drawRect(startX + (day - 1) * columnWidthSymptom, timelineTop, startX + day * columnWidthSymptom, timelineTop + dotRadius * 2, paint);
							}
							canvas.drawCircle(day * columnWidthSymptom + startX, timelineTop + dotRadius, dotRadius - 0.5f, paint);
						}
						break;
					default:
						break;
				}
				
			}
			// Ovulation icons are drawn after the loop so they sit above every band segment,
			// centred on the day's point.
			for(int index = 0; index < ovulationIndex.size(); index ++) {
				canvas.drawBitmap(ovulationBitmap, columnWidthSymptom * ovulationIndex.get(index) + startX - ovulationBitmap.getWidth() / 2f, timelineTop + dotRadius - ovulationBitmap.getHeight() / 2f, paint);
			}
		}

		paint.setColor(textColor);
		paint.setStrokeWidth(0.3f * density);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		// Caption right-aligned to endX, chosen by the same empty-or-not test as the label branch.
		String text = context.getString(symptomTypes != null && symptomTypes.size() != 0 ? R.string.widget_cycle_day : R.string.day);
		float dayWidth = paint.measureText(text);
		float dayY = timelineTop - 16 * density;
		canvas.drawText(text, endX - dayWidth, dayY, paint);

		float top = dayY - textHeight;

		// The marker line sits halfway between the view top and the caption's top; with dayY 100
		// and textHeight 8 it falls at 46.
		top = top / 2f;
		paint.setColor(textColor);
		paint.setStrokeWidth(0.3f * density);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		canvas.drawLine(startX, top, endX, top, paint);

		paint.setColor(lineColor);
		ArrayList<Integer> days = new ArrayList<Integer>();
		// Points are connected in ascending order of the cycleDays keys.
		Iterator<Integer> iter = cycleDays.keySet().iterator();
		while(iter.hasNext()) {
			int day = iter.next();
			days.add(day);
		}
		// Sorting the keys makes the path and the solid joins run left to right.
		Collections.sort(days);
		Path path = new Path();
		for(int index = 0; index < days.size(); index ++) {
			// Markers use columnWidth with 1-based days, not the band's spacing.
			float x = startX + columnWidth * (days.get(index) - 1);
			if (index == 0) {
				path.moveTo(x, top);
			} else {
				path.lineTo(x, top);
			}
		}
		// A single point needs no line, so the dashed path across all points is drawn only for two
		// or more days.
		if(days.size() > 1) {
			paint.setStrokeWidth(density * 2);
			paint.setStyle(Paint.Style.STROKE);
			DashPathEffect dashPathEffect = new DashPathEffect(new float[]{density * 4, density * 4}, 0);
			paint.setPathEffect(dashPathEffect);
			canvas.drawPath(path, paint);
		}

		for(int index = 0; index < days.size(); index ++) {
			int day = days.get(index);
			// The thick solid line is drawn over the dashes only between days one apart, so gaps
			// between non-consecutive days stay dashed.
			if (index != days.size() - 1) {
				int dayNext = days.get(index + 1);
				float left = startX + (day - 1) * columnWidth;
				float right2 = startX + (dayNext - 1) * columnWidth;
				// consecutive days are joined by a solid line
				if (dayNext == day + 1) {
					paint.setStrokeWidth(3 * density);
					paint.setStyle(Paint.Style.FILL);
					paint.setPathEffect(null);
					canvas.drawLine(left, top, right2, top, paint);
				}
			}
			// Each point bitmap is drawn after its solid segment so it sits on top, centred on the
			// line.
			canvas.drawBitmap(pointBitmap, startX - pointBitmap.getWidth() / 2 + (day - 1) * columnWidth, top - pointBitmap.getHeight() / 2, paint);
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuredWidth = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// For example a width of 1000 px gives 350 px, but at density 3 the 120dp floor raises it
		// to 360 px.
		measuredHeight = (int) Math.max(measuredWidth * 0.35f, 120 * density);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
}
