/*
 * Draws the fixed-width column beside the scrolling chart: a vertical temperature scale with eight
 * labelled ticks, a highlighted marker at the base temperature, and the names of the rows beneath
 * the chart. setData copies the range, base temperature, density and width out of ChartData.
 * onMeasure takes its width from that data, and onDraw lays out every element from those values on
 * each pass. The constructor decides once which bottom rows appear, from the intercourse option
 * and the saved entry order; those flags set both the space left for the scale and the labels
 * drawn.
 */
package com.seltavio.periodtracker.view.chart.temp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.math.BigDecimal;
import java.util.StringTokenizer;

public class ChartTempTitleView extends View {

	private BaseActivity activity;
	private Paint paint = new Paint();

	private float maxValue, minValue, valueStep;
	private float currentValue;

	private int chartHeight;
	private int chartWidth;

	private float unitScale;
	private float topPadding, bottomPadding;

	private Typeface axisTypeface;
	private Typeface labelTypeface;

	private int labelColor;
	private int axisColor;

	private Typeface highlightTypeface;
	private int highlightColor;

	private boolean showCm = true;
	private boolean showSex;

	private int pointIconHeight;

	private boolean showOpk = true;

    public ChartTempTitleView(BaseActivity context, ChartData data) {
        super(context);
        activity = context;

		// setData must run before the paddings because it sets unitScale, the density every
		// measurement in this view is multiplied by.
		setData(data);
		topPadding = unitScale * 16;
		bottomPadding = unitScale * 24;

		axisTypeface = TypefaceCache.getInstance().getRegularTypeface();
		labelTypeface = TypefaceCache.getInstance().getLightTypeface();
		highlightTypeface = TypefaceCache.getInstance().getMediumTypeface();

		highlightColor = Color.parseColor("#880076FF");
		axisColor = ThemeResources.isDarkTheme(context) ? context.getResources().getColor(R.color.white_80)
				:Color.parseColor("#D44A4A4A");
		labelColor = ThemeResources.isDarkTheme(context) ? context.getResources().getColor(R.color.white_54)
				:Color.parseColor("#D44A4A4A");
		// Only this bitmap's height is kept; each bottom row is that tall, plus 6 units of gap
		// between rows.
		pointIconHeight = BitmapLoader.loadBitmap(activity, R.drawable.npc_icon_chart_point).getHeight();


		showSex = PeriodPrefs.isIntercourseOption(activity);
		String entryOrder = PeriodPrefs.getEntryOrder(activity);

		// The entry order is a '#'-separated list of integers. A token with absolute value 8 sets
		// showCm and 6 sets showOpk, shown if positive and hidden if negative. Other values are
		// ignored, a later duplicate overrides an earlier one, and a non-numeric token is printed
		// and skipped.
		if(!entryOrder.equals("")) {
			StringTokenizer tokenizer = new StringTokenizer(entryOrder, "#");
			while((tokenizer.hasMoreElements())) {
				try{
					int index = Integer.parseInt(tokenizer.nextElement().toString());
					switch (Math.abs(index)) {
						case 8: showCm = index > 0; break;
						case 6: showOpk = index > 0; break;
					}
				}catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

		}

    }

	private void drawValueLabel(Canvas canvas, float value, float y){
		// Rounds half-up to one decimal and right-aligns the text 9.5 units from the column's
		// right edge; 36.14 prints as 36.1.
		String label = String.valueOf(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
		float x = chartWidth - paint.measureText(label) - 9.5f * unitScale;
		canvas.drawText(label, x, y, paint);
	}

	@Override
	public void onDraw(Canvas canvas) {

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);

		paint.setTypeface(axisTypeface);
		paint.setTextSize(ScreenUtils.spToPx(activity, 10));
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Three quarters of the full font height serves as the visible text height that centres
		// labels on tick lines.
		float textHeight = (float) ((Math.ceil(fontMetrics.descent - fontMetrics.ascent)) * 3 / 4);

		// showCm accounts for three rows (cm, ct, cp), and OPK and sex for one each, so all shown
		// gives 5 and none gives 0. chartBottom reserves 33 units, one icon height per row, 6
		// units between rows, one text height and bottomPadding.
		int count = (showCm ? 5 : 2);
		count = (showOpk ? count : count-1);
		count = (showSex ? count : count-1);
		float chartBottom = chartHeight - (33 * unitScale + pointIconHeight * count + 6 * unitScale * (count-1)) - textHeight - bottomPadding;
		float chartTop = topPadding;

		// The scale has 7 equal intervals from y0 (maxValue) down to y7 (minValue). Because
		// valueStep is (max - min) / 7, valueStep * scaleHeight equals yScale; with max 37.5 and
		// min 36.1 the labels read 37.5, 37.3, and so on down to 36.1.
		float yScale = (chartBottom - chartTop) / 7;
		float y0 = chartTop + yScale * 0 + textHeight / 2;
		float y7 = chartTop + yScale * 7 + textHeight / 2;
		float scaleHeight = (y7 - y0) / (maxValue - minValue);
		float y1 = y0 + valueStep * 1 * scaleHeight;
		float y2 = y0 + valueStep * 2 * scaleHeight;
		float y3 = y0 + valueStep * 3 * scaleHeight;
		float y4 = y0 + valueStep * 4 * scaleHeight;
		float y5 = y0 + valueStep * 5 * scaleHeight;
		float y6 = y0 + valueStep * 6 * scaleHeight;

		paint.setTypeface(axisTypeface);
		paint.setTextSize(ScreenUtils.spToPx(activity, 10));
		paint.setColor(axisColor);
		drawValueLabel(canvas, maxValue, y0 + textHeight / 2);
		drawValueLabel(canvas, maxValue-valueStep * 1, y1 + textHeight / 2);
		drawValueLabel(canvas, maxValue-valueStep * 2, y2 + textHeight / 2);
		drawValueLabel(canvas, maxValue-valueStep * 3, y3 + textHeight / 2);
		drawValueLabel(canvas, maxValue-valueStep * 4, y4 + textHeight / 2);
		drawValueLabel(canvas, maxValue-valueStep * 5, y5 + textHeight / 2);
		drawValueLabel(canvas, maxValue-valueStep * 6, y6 + textHeight / 2);

		drawValueLabel(canvas, minValue, y7 + textHeight / 2);

		paint.setColor(axisColor);
		paint.setStrokeWidth(unitScale * 1);
		// A vertical axis 1 unit inside the right edge, then a 5-unit tick at each of the eight
		// levels.
		canvas.drawLine(chartWidth - unitScale * 1, y7, chartWidth - unitScale * 1, y0, paint);
		canvas.drawLine(chartWidth - unitScale * 5, y7, chartWidth, y7, paint);
		canvas.drawLine(chartWidth - unitScale * 5, y6, chartWidth, y6, paint);
		canvas.drawLine(chartWidth - unitScale * 5, y5, chartWidth, y5, paint);
		canvas.drawLine(chartWidth - unitScale * 5, y4, chartWidth, y4, paint);
		canvas.drawLine(chartWidth - unitScale * 5, y3, chartWidth, y3, paint);
		canvas.drawLine(chartWidth - unitScale * 5, y2, chartWidth, y2, paint);
		canvas.drawLine(chartWidth - unitScale * 5, y1, chartWidth, y1, paint);
		canvas.drawLine(chartWidth - unitScale * 5, y0, chartWidth, y0, paint);

		// A zero base temperature, or one outside the scale, draws no marker.
		if(currentValue > 0 && currentValue >= minValue && currentValue <= maxValue) {
			paint.setColor(highlightColor);
			paint.setTextSize(ScreenUtils.spToPx(activity, 10));
			paint.setTypeface(highlightTypeface);
			Paint.FontMetrics fontMetrics2 = paint.getFontMetrics();
			float height2 = (float) ((Math.ceil(fontMetrics2.descent - fontMetrics2.ascent)) / 4 * 3);
			// The same mapping as the ticks: maxValue lands on y0, and each degree below it moves
			// down by scaleHeight. The band is 13.5 units tall and filled from the left edge to 6
			// units short of the right, and a triangle carries it to a point at the right edge.
			float y = y0 + (maxValue - currentValue) * scaleHeight;
			float h = 13.5f * unitScale;
			float left = 0;
			float top = y - h / 2;
			float right = chartWidth - 6 * unitScale;
			float bottom = y + h / 2;
			canvas.drawRect(left, top, right, bottom, paint);

			Path path = new Path();
			path.moveTo(chartWidth - 6 * unitScale, top);
			path.lineTo(chartWidth, y);
			path.lineTo(chartWidth - 6 * unitScale, bottom);
			path.lineTo(chartWidth - 6 * unitScale, top);
			canvas.drawPath(path, paint);

			paint.setColor(Color.WHITE);
			paint.setTypeface(highlightTypeface);
			// Two decimals here, against one on the tick labels; it is drawn in white just left of
			// the arrow.
			String s = String.valueOf(new BigDecimal(currentValue).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
			float pw = paint.measureText(s);
			canvas.drawText(s, chartWidth - 8 * unitScale - pw, y + height2 / 2, paint);
		}

		paint.setColor(labelColor);
		paint.setTypeface(labelTypeface);
		paint.setTextSize(11 * unitScale);
		Paint.FontMetrics fontMetrics3 = paint.getFontMetrics();
		float height3 = (float) ((Math.ceil(fontMetrics3.descent - fontMetrics3.ascent)) * 3 / 4);
		// Bottom labels stack upward from 15 units above the view's bottom, row i raised by i *
		// gap, in the order cm, OPK, sex, ct, cp. Hidden rows take no slot, so the rows above them
		// move down.
		int i = 0;
		int gap = (int) (pointIconHeight + 6 * unitScale);
		if(showCm) {
			String s = activity.getString(R.string.chart_cm);
			float pw = paint.measureText(s);
			float x = chartWidth - pw - 7 * unitScale;
			float y = chartHeight - 15 * unitScale - i * gap - height3/2;
			canvas.drawText(s, x, y, paint);
			i++;
		}
		if(showOpk) {
			String s = activity.getString(R.string.opk);
			float pw = paint.measureText(s);
			float x = chartWidth - pw - 7 * unitScale;
			float y = chartHeight - 15 * unitScale - i * gap - height3/2;
			canvas.drawText(s, x, y, paint);
			i++;
		}

		if(showSex) {
			String s = activity.getString(R.string.sex);
			float pw = paint.measureText(s);
			float x = chartWidth - pw - 7 * unitScale;
			float y = chartHeight - 15 * unitScale - i * gap - height3/2;
			canvas.drawText(s, x, y, paint);
			i++;
		}
		if(showCm) {
			String s = activity.getString(R.string.ct);
			float pw = paint.measureText(s);
			float x = chartWidth - pw - 7 * unitScale;
			float y = chartHeight - 15 * unitScale - i * gap - height3/2;
			canvas.drawText(s, x, y, paint);
			i++;

			String s2 = activity.getString(R.string.cp);
			float pw2 = paint.measureText(s2);
			float x2 = chartWidth - pw2 - 7 * unitScale;
			// cp takes the slot after ct; i is not raised again because no label follows.
			float y2b = chartHeight - 15 * unitScale - i * gap - height3/2;
			canvas.drawText(s2, x2, y2b, paint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width ignores the spec and is the label width from the last setData, while the
		// height follows the parent's measure spec.
		chartHeight = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
		setMeasuredDimension(chartWidth, chartHeight);
	}

	/**
	 * Only copies values and neither redraws nor remeasures, so the caller must invalidate, as the
	 * page controller does.
	 */
	public void setData(ChartData data){
		maxValue = data.getChartMax();
		minValue = data.getChartMin();
		currentValue = data.getBaseTemp();
		unitScale = data.getDensity();
		chartWidth = data.getLabelWidth();
		valueStep = (maxValue - minValue) / 7;
	}
}
