/*
 * Draws the interactive overlay of a horizontally scrolling bar chart. It shows a tooltip with the
 * date and formatted value of the day whose bar lies under a selection point, plus a filled circle
 * with that day's day-of-month below the chart. setData copies ranges, day values and sizes out of
 * a BarChartData. setLeftDis supplies a pixel offset and triggers a redraw, and onDraw places the
 * selection point a fixed distance to the right of that offset. Short taps become day dates passed
 * to a DateSelectListener, split between taps on the drawn tooltip and taps anywhere else.
 */
package com.seltavio.periodtracker.view.chart.bar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;
import java.util.LinkedHashMap;

public class BarChartCoverView extends View {

	private Bitmap ovulationIcon;
	private Paint paint = new Paint();
	/**
	 * Keys are 1-based day indexes: day i is startMillis plus i − 1 days, which is how both onDraw
	 * and onTouchEvent turn an index into a date.
	 */
	private LinkedHashMap<Integer, Float> valueMap;
	private int viewHeight;
	private float minValue;
	private float maxValue;

	private BaseActivity activity;
	private int measuredWidth;

	/**
	 * pressed and pressTime are set on ACTION_DOWN; ACTION_UP counts as a tap only while pressed
	 * is set and under 300 ms have passed.
	 */
	private boolean pressed = false;
	private long pressTime = 0;

	private int barWidth;
	/**
	 * highlightedIndex and highlightRect are rewritten by every onDraw and read by onTouchEvent
	 * for the tooltip hit test; they are -1 and null whenever no tooltip was drawn.
	 */
	private int highlightedIndex = -1;
	private RectF highlightRect;

	private Typeface regularTypeface;
	private Typeface boldTypeface;

	private float topPadding;
	private float bottomPadding;

	private int dayCount;
	private long startMillis;
	private long endMillis;

	private int leadingDays;
	private int leftOffset;

	/**
	 * Compared with the selected day index so the tooltip shows the "today" string instead of a
	 * formatted date.
	 */
	private int todayIndex;

	private float labelOffset;
	private DateSelectListener listener;
	private BarChartData chartData;

	private int highlightColor;
	private float density;
	
	/**
	 * Both callbacks receive startMillis advanced by (day index − 1) days through the date util.
	 */
	public interface DateSelectListener {
		void onDateClick(long date);
		void onHighlightClick(long date);
	}

	public BarChartCoverView(BaseActivity context, BarChartData chartData, DateSelectListener listener) {
		super(context);
		this.activity = context;
		setData(chartData);

		this.listener = listener;
		// Computed from fields that setData has just filled, so setData must run first; onMeasure
		// reports this width whatever the parent offers.
		measuredWidth = (dayCount + leadingDays + 1) * barWidth;

		topPadding = 16 * density;
		bottomPadding = 24 * density;
		labelOffset = 11 * density;

		regularTypeface =TypefaceCache.getInstance().getRegularTypeface();
		boldTypeface =TypefaceCache.getInstance().getMediumTypeface();
		highlightColor = Color.parseColor("#7A7EFF");

        ovulationIcon = BitmapLoader.loadBitmap(activity, R.drawable.npc_ic_chart_ovulation);
	}

	@Override
	public void onDraw(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);

		// Integer division happens before the subtraction: leadingDays 24 and barWidth 40 give (25
		// / 2 − 0.5) × 40 = 11.5 × 40 = 460 px from the left offset to the selection point.
		float firstScreenCenterOffset = (((leadingDays + 1)/2) - 0.5f) * barWidth;

		paint.setTypeface(regularTypeface);

		paint.setTextSize(ScreenUtils.getScaledSize(activity, 10));

		Paint.FontMetrics fm = paint.getFontMetrics();
		// Text height is approximated as three quarters of the rounded-up font height; the same
		// formula sizes the tooltip lines and the marker circle.
		float axisLabelWidth = (float)(Math.ceil(fm.descent - fm.ascent) * 3 / 4);

		// The height left after the paddings and one label height is split into seven equal bands;
		// BarChartTitleView uses the same arithmetic so its labels line up with these axes.
		float axisHeight = (viewHeight - axisLabelWidth - bottomPadding - topPadding) / 7;
		float firstAxis = (axisLabelWidth/2) + topPadding + (0 * axisHeight);
		float lastAxis = (axisLabelWidth/2) + topPadding + (7 * axisHeight);

		// maxValue maps to firstAxis at the top and minValue to lastAxis at the bottom; a range of
		// 0 to 100 across 280 px gives 2.8 px per unit.
		float valuePerDistance = (lastAxis - firstAxis) / (maxValue - minValue);

		float firstScreenCenterX = leftOffset + (((leadingDays + 1)/2) - 0.5f) * barWidth;
		Calendar calendar = Calendar.getInstance();

		// Example: leftOffset 420 and barWidth 40 give 10 + 1 = day 11; its barCenter is 460 +
		// 10.5 × 40 = 880 with bounds 860..900, and firstScreenCenterX 880 falls inside. Offsets
		// past the last bar are clamped to dayCount.
		int dayIndex = leftOffset/barWidth + 1;
		if(dayIndex > dayCount) {
			dayIndex = dayCount;
		}

		float barCenter = firstScreenCenterOffset + (dayIndex-0.5f) * barWidth;
		float leftBound = barCenter - barWidth/2;
		float rightBound = barCenter + barWidth/2;

		// With no value for the day, or the point outside the bar, the tooltip state is cleared so
		// a tap cannot hit a rectangle from an earlier frame.
		if(valueMap.containsKey(dayIndex) && firstScreenCenterX >= leftBound
				&& firstScreenCenterX <= rightBound) {
			float v = valueMap.get(dayIndex);
			// With the 0..100 example above, a value of 75 lands 25 × 2.8 = 70 px below firstAxis.
			float y = firstAxis + (maxValue - v) * valuePerDistance;
			calendar.setTimeInMillis(startMillis);
			calendar.add(Calendar.DAY_OF_YEAR, dayIndex - 1);

			String day = PeriodPrefs.dateUtil.formatDate(activity,
					calendar.getTimeInMillis(), activity.locale);
			if(dayIndex == todayIndex) {
				day = getResources().getString(R.string.today);
			}
			String value = chartData.formatValue(activity, v, true);
			paint.setTypeface(boldTypeface);
			paint.setTextSize(ScreenUtils.getScaledSize(activity, 12));
			paint.setColor(Color.WHITE);
			// height is taken from the axis label metrics measured above
			float dayHeight = (float) (Math.ceil(fm.descent - fm.ascent) / 4 * 3);

			float dayWidth = paint.measureText(day);
			paint.setTypeface(regularTypeface);
			paint.setTextSize(ScreenUtils.getScaledSize(activity, 16));
			paint.setColor(Color.WHITE);
			Paint.FontMetrics headerFM2 = paint.getFontMetrics();
			float valueHeight = (float) (Math.ceil(headerFM2.descent - headerFM2.ascent) / 4 * 3);

			float valueWidth = paint.measureText(value) + 4.5f * density;

			// The box is as wide as the wider text line plus 8 dp of padding on each side; its
			// height stacks both lines, the padding and a 2 dp gap.
			float hWidth = valueWidth > dayWidth ? valueWidth:dayWidth;
			float topH = 8 * density;
			float lineH = 2 * density;

			float padding = 8 * density;
			float rWidth = hWidth + 2*padding;
			float rHeight = dayHeight + valueHeight + 2*padding + lineH;
			float rCorner = 5 * density;
			float asH = 5 * density;
			float toTooltip = 4 * density;
			float left = firstScreenCenterX - rWidth/2;
			// The box bottom sits asH + toTooltip above y, so the pointer tip stops 4 dp above the
			// value's height.
			float top = y - (rHeight + asH + toTooltip);
			highlightRect = new RectF(left, top, left + rWidth, top + rHeight);

			paint.setColor(highlightColor);
			canvas.drawRoundRect(highlightRect, rCorner, rCorner, paint);

			// The pointer triangle is 12 dp wide and starts 2 dp inside the box bottom, so it
			// overlaps the rounded edge and leaves no visible seam.
			Path path = new Path();
			path.moveTo(firstScreenCenterX-12*density/2, top + rHeight - 2*density);
			path.lineTo(firstScreenCenterX+12*density/2, top + rHeight - 2*density);
			path.lineTo(firstScreenCenterX, top + rHeight + asH);
			path.lineTo(firstScreenCenterX-12*density/2, top + rHeight - 2*density);
			paint.setColor(highlightColor);
			canvas.drawPath(path, paint);

			paint.setTypeface(boldTypeface);
			paint.setTextSize(ScreenUtils.getScaledSize(activity, 12));
			paint.setColor(Color.WHITE);
			// Both text lines start at the same x, which centers the hWidth-wide text block on the
			// selection point.
			float dayX = firstScreenCenterX - hWidth/2;
			float dayY = top + topH + dayHeight;
			canvas.drawText(day, dayX, dayY, paint);

			paint.setTypeface(regularTypeface);
			paint.setTextSize(ScreenUtils.getScaledSize(activity, 16));
			paint.setColor(Color.WHITE);
			float valueX = dayX;
			float valueY = dayY + lineH + valueHeight;
			canvas.drawText(value, valueX, valueY, paint);
			highlightedIndex = dayIndex;
		}else {
			highlightRect = null;
			highlightedIndex = -1;
		}

		// The circle is drawn for dayIndex even when no tooltip is drawn. Its radius is one marker
		// label height, and it is centered half a label height plus labelOffset below lastAxis.
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(ScreenUtils.getScaledSize(activity, 12));
		Paint.FontMetrics fm2 = paint.getFontMetrics();
		float markerLabelWidth = (float) (Math.ceil(fm2.descent - fm2.ascent) * 3 / 4);

		paint.setColor(highlightColor);
		canvas.drawCircle(firstScreenCenterX, lastAxis + markerLabelWidth/2
				+ labelOffset, markerLabelWidth, paint);

		paint.setColor(Color.WHITE);
		// The calendar is reset here because the tooltip branch, which also sets it, is skipped
		// when the day has no value.
		calendar.setTimeInMillis(startMillis);
		calendar.add(Calendar.DAY_OF_YEAR, dayIndex-1);

		String dayOfMonth = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		float width = paint.measureText(dayOfMonth);
		canvas.drawText(dayOfMonth, firstScreenCenterX - width / 2, lastAxis + 0.9f*markerLabelWidth + labelOffset, paint);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height comes from the parent's spec and is stored for onDraw's axis layout.
		viewHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(measuredWidth, viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				pressTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				long time = System.currentTimeMillis();
				// Movement between down and up is not checked; only the elapsed time and the
				// pressed flag decide whether this is a tap.
				if(time - pressTime < 300 && pressed) {
					if(highlightRect != null && highlightedIndex != -1 && highlightRect.contains(event.getX(),
							event.getY())) {
						if(listener != null) {
							long date = PeriodPrefs.dateUtil
									.addDays(startMillis, highlightedIndex - 1);
							listener.onHighlightClick(date);
						}
					}else {
						if(listener != null) {
							float x = event.getX();
							// The tap is mapped to the bar under it, with the same bar spans
							// onDraw uses. For example, leadingDays 24, barWidth 40 and x 900 give
							// (900 − 460) / 40 = 11, then 12, which is startMillis plus 11 days.
							int selectedIndex = (int) (x - (((leadingDays + 1) / 2) - 0.5f) * barWidth);
							selectedIndex = selectedIndex / barWidth;
							selectedIndex += 1;
							long date = PeriodPrefs.dateUtil.addDays(startMillis,
									selectedIndex - 1);
							// Taps that map to a date before startMillis or after endMillis are
							// dropped.
							if(date >= startMillis && date <= endMillis) {
								listener.onDateClick(date);
							}
						}

					}
				}
				pressed = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
		}
		// Returning true for every event keeps this view receiving the rest of the gesture, which
		// ACTION_UP handling depends on.
		return true;
	}

	/**
	 * Only caches the chart's values for onDraw and onTouchEvent; it neither requests a new layout
	 * nor redraws.
	 */
	public void setData(BarChartData chartData) {
		this.chartData = chartData;
		valueMap = chartData.getDayValues();
		chartData.getMarkers();
		dayCount = chartData.getDayCount();
		startMillis = chartData.getStartTime();
		endMillis = chartData.getEndTime();
		maxValue = chartData.getMaxValue();
		minValue = chartData.getMinValue();
		barWidth = chartData.getBarWidth();
		leadingDays = chartData.getLeadingDays();
		todayIndex = chartData.getTodayIndex();
		density = chartData.getDensity();
	}

	public void setLeftDis(int left) {
		// The view is redrawn only when the offset actually changes, so repeated calls with the
		// same offset cost nothing.
		if(leftOffset != left) {
			leftOffset = left;
			try {
				invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
