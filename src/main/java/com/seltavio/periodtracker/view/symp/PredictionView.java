/*
 * Draws a strip of days with a four-part timeline along the bottom, per-day gradient bars and a
 * tooltip for one selected day. The constructor sorts each SympDay into one of four counters and
 * loads colors and icons. onMeasure sizes each column so that at most 35 fit in the screen-based
 * width, then makes the view wide enough for every day plus one icon. onDraw reads columnWidth,
 * viewWidth and viewHeight, so it needs onMeasure to have run first. The selection starts at the
 * day whose date equals selectedDate, and touches move it and redraw.
 */
package com.seltavio.periodtracker.view.symp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.SympDay;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class PredictionView extends View {
	
	private BaseActivity activity;
	
	private Paint paint = new Paint();
	
	private ArrayList<SympDay> days;
	
	private int dayCount;
	
	/**
	 * Number of columns that share the width computed in onMeasure, capped at 35, so more days
	 * than that make the view wider than that width.
	 */
	private int visibleCount;
	
	/**
	 * These four counters set the widths of the timeline segments, which onDraw lays out left to
	 * right in this order, sized by count and not by where each day sits in the list.
	 */
	private int periodCount;
	
	private int preOvulationCount;
	
	private int fertilityCount;
	
	private int postOvulationCount;
	
	private int periodColor;
	
	private int preOvulationColor;
	
	private int fertilityColor;
	
	private int postOvulationColor;
	
	private int selectionColor;
	
	private int gridColor;
	
	private float density;
	
	/**
	 * Ratio of the base_screen_width_dp resource to 360 that multiplies every dp size here; a
	 * value of 360 gives 1.0.
	 */
	private float scale;
	
	private float markerRadius;
	
	private Bitmap periodIcon;
	
	private Bitmap predictionIcon;
	
	/**
	 * Side of the square that both icons are resized to, also reserved as empty width at the right
	 * end of the view.
	 */
	private int iconSize;
	
	private int viewWidth;
	
	private int viewHeight;
	
	/**
	 * Set only in onMeasure; zero until the first measure pass.
	 */
	private float columnWidth;
	
	/**
	 * Stays -1 until onDraw finds the day matching selectedDate or a touch picks a column; while
	 * it is -1 no tooltip is drawn.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Horizontal centre of the tooltip box, taken from the column middle on first draw or from the
	 * clamped touch position.
	 */
	private float selectedX;
	
	private long selectedDate;
	
	private String label;
	
	public PredictionView(BaseActivity activity, String label, ArrayList<SympDay> days, long selectedDate) {
		super(activity);
		this.activity = activity;
		this.label = label;
		this.days = days;
		this.dayCount = days.size();
		this.visibleCount = Math.min(35, dayCount);
		
		// The else-if order decides overlaps: a day with isFlagOne set counts only in periodCount,
		// and a day with none of the three flags counts as post-ovulation.
		for (int i = 0; i < dayCount; i++) {
			SympDay day = days.get(i);
			if (day.isFlagOne()) {
				periodCount++;
			} else if (day.isFlagThree()) {
				preOvulationCount++;
			} else if (day.isFlagTwo()) {
				fertilityCount++;
			} else {
				postOvulationCount++;
			}
		}
		this.periodColor = activity.getResources().getColor(R.color.weekly_period);
		this.preOvulationColor = activity.getResources().getColor(R.color.weekly_pre_ovulation);
		this.fertilityColor = activity.getResources().getColor(R.color.weekly_fertility);
		this.postOvulationColor = activity.getResources().getColor(R.color.weekly_post_ovulation);
		this.selectionColor = Color.parseColor("#2B1E76");
		this.gridColor = Color.parseColor("#C6C4C4");
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		this.density = dm.density;
		this.scale = activity.getResources().getInteger(R.integer.base_screen_width_dp) / 360.0f;
		this.markerRadius = 2 * density * scale;
		
		Bitmap iconPeriod = BitmapLoader.loadBitmap(this.activity, R.drawable.ic_symp_period);
		// Truncated to whole pixels, for example 12 × density 3 × scale 1 gives 36 px.
		this.iconSize = (int) (12 * density * scale);
		this.periodIcon = BitmapUtils.getResizedBitmap(this.activity, iconPeriod, iconSize, iconSize);
		Bitmap iconPrediction = BitmapLoader.loadBitmap(this.activity, R.drawable.ic_symp_period_predition);
		this.predictionIcon = BitmapUtils.getResizedBitmap(this.activity, iconPrediction, iconSize, iconSize);
		
		this.selectedDate = selectedDate;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setPathEffect(null);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(12 * density * scale);
		paint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Full line height rounded up, used to stack the two tooltip text lines.
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
		
		float textPadding = 3 * density * scale;
		float timelineHeight = 4 * density * scale;
		// Y grows downward, so timelineTop is the lower edge on screen and timelineBottom sits 4dp
		// above it; the RectFs below pass timelineBottom as their top.
		float timelineTop = viewHeight - textPadding;
		float timelineBottom = timelineTop - timelineHeight;
		float timeWidth = 2 * density * scale;
		float lineFirstY = viewHeight - 78 * density * scale;
		float lineSecondY = viewHeight - 42 * density * scale;
		
		paint.setColor(gridColor);
		canvas.drawLine(0, lineFirstY, viewWidth - iconSize, lineFirstY, paint);
		canvas.drawLine(0, lineSecondY, viewWidth - iconSize, lineSecondY, paint);
		
		// Leaves a 1dp gap on each side of a bar within its column.
		float drawWidth = columnWidth - 2 * density * scale;
		for (int i = 0; i < dayCount; i++) {
			SympDay day = days.get(i);
			float middleX = (i + 0.5f) * columnWidth;
			// The -1 check makes the date lookup keep only the first match, so a selection made by
			// touch is not overwritten by later draws.
			if (day.getDate() == selectedDate && selectedIndex == -1) {
				selectedIndex = i;
				selectedX = middleX;
			}
			if (day.getLevel() == 2 || day.getLevel() == 1) {
				float markerY = day.getLevel() == 2 ? lineFirstY :lineSecondY;
				// Each bar runs from its grid line down to 6dp above the bottom, shaded between
				// the two colors, with corner radius half its width for rounded ends.
				LinearGradient lg = new LinearGradient(middleX - drawWidth / 2, markerY, 
						middleX + drawWidth / 2, viewHeight - 6 * density * scale, Color.parseColor("#FF5EAEFE"), Color.parseColor("#005EAEFE"), Shader.TileMode.REPEAT);
				paint.setShader(lg);
				RectF markerRect = new RectF(middleX - drawWidth / 2, markerY , middleX + drawWidth / 2, viewHeight - 6 * density * scale);
				canvas.drawRoundRect(markerRect, drawWidth / 2, drawWidth / 2, paint);
				// The shader is cleared so later plain-color fills are not painted with this
				// gradient.
				paint.setShader(null);
			}
		}
		
		// startX accumulates so each segment begins where the previous one ended; with columnWidth
		// 10, periodCount 5 and preOvulationCount 14, the period bar spans 0 to 50 and the next
		// segment starts at 50 + timeWidth and ends at 190.
		float startX = 0;
		if (periodCount != 0) {
			paint.setColor(periodColor);
			// The period bar is taller than the 4dp timeline band, spanning 8dp to 2dp above the
			// bottom, and periodIcon is drawn bottom-aligned at its left end.
			RectF periodRect = new RectF(startX, viewHeight - 8 * density * scale, 
					startX + columnWidth * (periodCount), viewHeight - 2 * density * scale);
			canvas.drawRoundRect(periodRect, 3 * density * scale, 3 * density * scale, paint);
			
			canvas.drawBitmap(periodIcon, startX, viewHeight - periodIcon.getHeight(), paint);
			startX += columnWidth * (periodCount);
		}
		
		if (preOvulationCount != 0) {
			paint.setColor(preOvulationColor);
			// Offsetting the left edge by timeWidth leaves a 2dp gap after the previous segment.
			RectF preOvulationRect = new RectF(startX + timeWidth, timelineBottom, 
					startX + columnWidth * (preOvulationCount), timelineTop);
			canvas.drawRoundRect(preOvulationRect, markerRadius, markerRadius, paint);
			startX += columnWidth * (preOvulationCount);
		}
		
		if (fertilityCount != 0) {
			paint.setColor(fertilityColor);
			RectF fertilityRect = new RectF(startX + timeWidth, timelineBottom, 
					startX + columnWidth * (fertilityCount), timelineTop);
			canvas.drawRoundRect(fertilityRect, markerRadius, markerRadius, paint);
			startX += columnWidth * (fertilityCount);
		}
		
		if (postOvulationCount != 0) {
			paint.setColor(postOvulationColor);
			// This last segment always reaches viewWidth - iconSize, so its length comes from the
			// space left and not from postOvulationCount.
			LinearGradient lg = new LinearGradient(startX + timeWidth, timelineBottom, 
					viewWidth - iconSize, timelineTop, Color.parseColor("#8AF6DAE6"), Color.parseColor("#8AFF6699"), Shader.TileMode.REPEAT);
			paint.setShader(lg);
			RectF postOvulationRect = new RectF(startX + timeWidth, timelineBottom, 
					viewWidth - iconSize, timelineTop);
			canvas.drawRoundRect(postOvulationRect, markerRadius, markerRadius, paint);
			paint.setShader(null);
			
			// Both icons were resized to iconSize, so periodIcon's height also aligns
			// predictionIcon to the bottom.
			canvas.drawBitmap(predictionIcon, viewWidth - iconSize, viewHeight - periodIcon.getHeight(), paint);
		}
		
		if (selectedIndex >= 0) {
			SympDay day = days.get(selectedIndex);
			// Days at level 0 have no bar, and no tooltip is drawn for them.
			if (day.getLevel() != 0) {
				// This 4dp value serves as the pointer height, the box padding on each side and
				// its corner radius.
				float instruHeight = 4 * density * scale;
				float textStartY = lineFirstY - instruHeight;
				
				float markerX = (selectedIndex + 0.5f) * columnWidth;
				// The pointer starts 4dp above the box's bottom edge and ends in a tip 4dp below
				// it, centred on the day's column middle, not on selectedX.
				Path path = new Path();
				float instruWidth = 10 * scale * density / 2;
				float arrowY = textStartY - instruHeight;
				path.moveTo(markerX - instruWidth, arrowY);
				path.lineTo(markerX + instruWidth, arrowY);
				path.lineTo(markerX, textStartY + 4 * density * scale);
				path.lineTo(markerX - instruWidth, textStartY - 2 * density * scale);
				
				paint.setColor(selectionColor);
				canvas.drawPath(path, paint);
	            
				String dateStr = PeriodPrefs.DateUtils.formatDate(activity, day.getDate(), activity.locale);
				String date = dateStr + " - " + label;
				String status = day.getChanceLabel(activity);
				
				float dateWidth = paint.measureText(date);
				float statusWidth = paint.measureText(status);
				float markerWidth = Math.max(dateWidth, statusWidth);
				// The box is the wider of the two text lines plus instruHeight on each side,
				// centred on selectedX.
				float markerLeft = selectedX - markerWidth / 2 - instruHeight;
				float markerRight = selectedX + markerWidth / 2 + instruHeight;
				float markerSize = markerRight - markerLeft;
				// keep the tooltip inside the view
				if (markerLeft < 0) {
					// For example at density 1, scale 1, with selectedX 20 and text 100 wide, the
					// box spans -34 to 74, so it shifts to 0 to 108.
					markerLeft = 0;
					markerRight = markerSize;
				} else if (markerRight > viewWidth) {
					markerRight = viewWidth;
					markerLeft = markerRight - markerSize;
				}
				
				// The box runs from the top of the view down to textStartY, 4dp above the upper
				// grid line.
				RectF markerRect = new RectF(markerLeft, 0, markerRight, textStartY);
				paint.setColor(selectionColor);
				canvas.drawRoundRect(markerRect, instruHeight, instruHeight, paint);
				
				paint.setColor(Color.WHITE);
				
				float textX = markerLeft + markerSize / 2;
				// Each line is centred in the box, with baselines one and two line heights below
				// half the text padding.
				canvas.drawText(date, textX - dateWidth / 2, textPadding / 2 + textHeight, paint);
				canvas.drawText(status, textX - statusWidth / 2, textPadding / 2 + textHeight * 2, paint);
				
			}
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 74dp × scale of the screen width is held back, and the rest is split among visibleCount
		// columns; a 1080 px screen at density 3 and scale 1 gives 858 / 35 ≈ 24.5 px per column.
		float drawWidth = ScreenUtils.getScreenWidth(activity) - 74 * density * scale;
		columnWidth = drawWidth / visibleCount;
		this.viewHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int height = viewHeight;
		// Width ignores widthMeasureSpec and covers every day plus the icon, so 60 days in the
		// example above give about 1506 px.
		this.viewWidth = (int) (columnWidth * dayCount + iconSize);
		int width = this.viewWidth;
        setMeasuredDimension(width, height);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		selectedX = event.getX();
		// The tooltip centre is clamped to lie between markerRadius and the end of the timeline
		// minus markerRadius.
		selectedX = Math.min(event.getX(), viewWidth - iconSize - markerRadius);
		selectedX = Math.max(selectedX, markerRadius);
		// The column comes from the unclamped x, and touches on the icon strip map to the last
		// day; with no days the result is -1 and the selection is kept.
		int touchedIndex = Math.min((int) (event.getX() / columnWidth), dayCount - 1);
		if (selectedIndex != touchedIndex && touchedIndex >= 0) {
			selectedIndex = touchedIndex;
		}
		// Runs for every touch event, so dragging moves the tooltip along with the finger.
		invalidate();
		return super.onTouchEvent(event);
	}

}
