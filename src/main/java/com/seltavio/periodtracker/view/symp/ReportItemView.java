/*
 * Draws a horizontal progress bar: a rounded background track and, when filledCount is nonzero, a
 * rounded filled bar from the left covering filledCount - 1 of the segmentCount - 1 steps.
 * onMeasure stores the width that onDraw splits into steps.
 */
package com.seltavio.periodtracker.view.symp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.seltavio.periodtracker.theme.ThemeResources;

public class ReportItemView extends View {

	private Paint paint = new Paint();
	
	private int segmentCount;
	
	private int measuredWidth;
	private float density;
	
	private float stepWidth;
	
	private int filledCount;
	private float barHeight;
	
	private float verticalMargin;
	
	private int filledColor;
	
	private int backgroundColor;

	public ReportItemView(Context context, int segmentCount, int filledCount, int barHeight) {
		super(context);
		this.segmentCount = segmentCount;
		this.filledCount = filledCount;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.density = dm.density;
		// Given in dp and converted to pixels; it is half the drawn bar thickness and also the
		// corner radius, which gives the bar semicircular ends.
		this.barHeight = barHeight * density;
		this.verticalMargin = 2 * density;
		this.filledColor = Color.parseColor("#6F3FBA");
		this.backgroundColor = Color.parseColor(ThemeResources.isDarkTheme(context) ? "#4DDCDAD6" : "#194A4A4A");
	}

	@Override
	public void onDraw(Canvas canvas) {
		paint.setAntiAlias(true);
		// For example a width of 300 px at density 2 with segmentCount 5 gives (300 - 6) / 4 =
		// 73.5 per step, so filledCount 3 fills 147 px of a 294 px track, and filledCount 1 gives
		// 0, which the max raises to a full circle of barHeight × 2.
		stepWidth = (measuredWidth - 3 * density) / (segmentCount -1);
		float filledWidth = Math.max(stepWidth * (filledCount - 1), barHeight * 2);
		float backgroundWidth = stepWidth * (segmentCount -1);
		
		paint.setColor(backgroundColor);
		RectF backgroundRect = new RectF(0, verticalMargin, backgroundWidth, barHeight * 2 + verticalMargin);
		canvas.drawRoundRect(backgroundRect, barHeight, barHeight, paint);
				
		if (filledCount != 0) {
			paint.setColor(filledColor);
			RectF filledRect = new RectF(0, verticalMargin, filledWidth, barHeight * 2 + verticalMargin);
			canvas.drawRoundRect(filledRect, barHeight, barHeight, paint);
		}
   	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuredWidth = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		
		// Height is the bar thickness plus verticalMargin above and below.
		setMeasuredDimension(measuredWidth, (int) ((barHeight + verticalMargin) * 2));
	}

}
