/*
 * Draws the fixed left column of the bar chart. It shows eight value labels from maxValue down to
 * minValue on the same seven-band layout BarChartCoverView uses. When the chart's current value is
 * positive and in range, it also draws a filled arrow marker at that value's height, carrying the
 * chart title. The width is fixed from the title width in the constructor and reported by
 * onMeasure, while the height comes from the parent and drives onDraw's axis spacing.
 */
package com.seltavio.periodtracker.view.chart.bar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class BarChartTitleView extends View {

	private Paint paint = new Paint();
	private float maxValue;
	private float minValue;
	private float currentValue;
	/**
	 * The value distance between neighbouring axis lines, one seventh of the range.
	 */
	private float valueStep;
	private int labelWidth;
	private int viewHeight;
	private String title;
	private BarChartData chartData;

	private float topPadding;
	private float bottomPadding;

	private int highlightColor;

	private Typeface regularTypeface;
	private Typeface boldTypeface;
    private int axisColor;
	
	private BaseActivity activity;
	private float density;

	public BarChartTitleView(BaseActivity context, BarChartData chartData) {
		super(context);
		this.activity = context;
		setData(chartData);
		
		valueStep = (maxValue - minValue)/7.0f;
		topPadding = 16 * density;
		bottomPadding = 24 * density;
		regularTypeface =TypefaceCache.getInstance().getRegularTypeface();
		boldTypeface =TypefaceCache.getInstance().getMediumTypeface();
		paint.setTypeface(regularTypeface);
		paint.setTextSize(10 * density);
		// The column is the title width at 10 dp text plus 8.5 dp on the left and 9.5 dp on the
		// right, so the marker's title fits.
		labelWidth = (int) (8.5*density + paint.measureText(title) + 9.5*density);
		highlightColor = chartData.getHighlightColor();
        axisColor = activity.getResources().getColor(R.color.white_70);
	}
	
	/**
	 * Labels are right-aligned 9.5 dp inside the column's right edge.
	 */
	private void drawAxisLabel(Canvas canvas, float value, float y) {
		String text = chartData.formatAxisLabel(value);
		float x = labelWidth  - paint.measureText(text) - 9.5f*density;
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public void onDraw(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		
		paint.setTypeface(regularTypeface);
		paint.setTextSize(ScreenUtils.getScaledSize(activity, 10));
		
		Paint.FontMetrics fm = paint.getFontMetrics();
		float axisLabelWidth = (float)(Math.ceil(fm.descent - fm.ascent) * 3 / 4);
		
		// Same arithmetic as BarChartCoverView.onDraw, so the labels sit on the cover view's axes.
		float axisHeight = (viewHeight - axisLabelWidth - bottomPadding - topPadding) / 7;
		float firstAxis = (axisLabelWidth/2) + topPadding + (0 * axisHeight);
		float lastAxis = (axisLabelWidth/2) + topPadding + (7 * axisHeight);

		float valuePerDistance = (lastAxis - firstAxis) / (maxValue - minValue);
		float axisValue = valueStep;
		
		paint.setTypeface(regularTypeface);
		paint.setTextSize(ScreenUtils.getScaledSize(activity, 10));
		paint.setColor(axisColor);

		// Since valueStep × valuePerDistance equals axisHeight, label k sits at firstAxis + k ×
		// axisHeight, shifted down half a label height to center the text. A range of 30 to 100
		// gives labels 100, 90, …, 30.
		drawAxisLabel(canvas, maxValue, firstAxis + (axisLabelWidth / 2));
		drawAxisLabel(canvas, maxValue - (valueStep * 1), (axisValue * 1) * valuePerDistance + firstAxis + (axisLabelWidth / 2));
		drawAxisLabel(canvas, maxValue - (valueStep * 2), firstAxis + (axisValue * 2) * valuePerDistance + (axisLabelWidth / 2));
		drawAxisLabel(canvas, maxValue - (valueStep * 3), firstAxis + (axisValue * 3) * valuePerDistance + (axisLabelWidth / 2));
		drawAxisLabel(canvas, maxValue - (valueStep * 4), firstAxis + (axisValue * 4) * valuePerDistance + (axisLabelWidth / 2));
		drawAxisLabel(canvas, maxValue - (valueStep * 5), firstAxis + (axisValue * 5) * valuePerDistance + (axisLabelWidth / 2));
		drawAxisLabel(canvas, maxValue - (valueStep * 6), (axisValue * 6) * valuePerDistance + firstAxis + (axisLabelWidth / 2));
		drawAxisLabel(canvas, minValue, lastAxis + (axisLabelWidth / 2));
		
		
		//draw selected highlight
		if(currentValue > 0 && currentValue >= minValue
				&& currentValue <= maxValue) {
			paint.setColor(highlightColor);
			paint.setTextSize(ScreenUtils.getScaledSize(activity, 10));
			paint.setTypeface(boldTypeface);
			Paint.FontMetrics headerFM = paint.getFontMetrics();
			float headerHeight = (float) (Math.ceil(headerFM.descent - headerFM.ascent) / 4 * 3);
			
			float markerHeight = 13.5f * density;
			float triangle = 6 * density;

			float ypos = firstAxis + (maxValue - currentValue) * valuePerDistance;
			// A 13.5 dp tall bar from x = 0 to 6 dp short of the right edge, centered on ypos, is
			// followed by a triangle pointing to the column's right edge.
			canvas.drawRect(0, ypos - markerHeight/2, labelWidth - triangle,
					ypos+markerHeight/2, paint);
			
			Path path = new Path();
			path.moveTo(labelWidth - triangle, ypos - markerHeight/2);
			path.lineTo(labelWidth, ypos);
			path.lineTo(labelWidth - triangle, ypos + markerHeight/2);
			path.lineTo(labelWidth - triangle, ypos - markerHeight/2);
			canvas.drawPath(path, paint);
			
			paint.setColor(Color.WHITE);
			paint.setTypeface(boldTypeface);
			String text = title;
			// The title is right-aligned 2 dp before the triangle, and its baseline is dropped
			// half a text height below ypos to center it vertically.
			float X = labelWidth - 2*density - triangle - paint.measureText(text);
			canvas.drawText(text, X, ypos + headerHeight/2, paint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is always labelWidth; only the height follows the parent's spec.
		viewHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(labelWidth, viewHeight);
	}
	
	/**
	 * labelWidth, paddings and colors are set only in the constructor and are not refreshed here.
	 */
	public void setData(BarChartData chartData) {
		this.chartData = chartData;
		maxValue = chartData.getMaxValue();
		minValue = chartData.getMinValue();
		currentValue = chartData.getCurrentValue();
		title = chartData.getTitle();
		density = chartData.getDensity();

		valueStep = (maxValue - minValue)/7.0f;
	}

}
