/*
 * Draws a pie chart of five day counts, each slice proportional to its share, clockwise from the
 * top in the order period, pre-ovulation, fertility, post-ovulation, pregnancy. The constructor
 * turns counts into whole-degree angles, and onDraw reveals only 360 * animProgress / 800 degrees,
 * cutting off whichever slice the sweep has reached. With animation on, a Timer raises
 * animProgress by one per tick from 0 to 800 and posts a redraw each time; otherwise progress
 * starts at 800 and the full chart shows at once.
 */
package com.seltavio.periodtracker.view.symp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Timer;
import java.util.TimerTask;

public class AnalysisView extends View {
	private int viewWidth;
	private int viewHeight;

	private Paint paint = new Paint();
	
	private int periodColor;
	private int preOvulationColor;
	private int fertilityColor;
	private int postOvulationColor;
	private int pregnancyColor;

	private int total;

	private int periodAngle;
	private int preOvulationAngle;
	private int pregnancyAngle;
	private int fertilityAngle;
	private int postOvulationAngle;

	private float density;
	private float scale;

	private Handler handler = new Handler(Looper.getMainLooper());
	
	private Timer animTimer;
	private AnimationTask animTask;
	private int animProgress = 0;
	
	public AnalysisView(Context context, int period, int preOvulation, int fertility, int postOvulation, int pregnancy, boolean anim) {
		super(context);
		periodColor = context.getResources().getColor(R.color.weekly_period);
		preOvulationColor = context.getResources().getColor(R.color.weekly_pre_ovulation);
		fertilityColor = context.getResources().getColor(R.color.weekly_fertility);
		postOvulationColor =  context.getResources().getColor(R.color.weekly_post_ovulation);
		pregnancyColor = context.getResources().getColor(R.color.weekly_pregnancy);

		total = period + preOvulation + fertility + postOvulation + pregnancy;
		// Angles are truncated, so 3 of 7 days gives 154 degrees; one slice absorbs the rounding
		// remainder to keep the total at 360.
		periodAngle = (int)(360*period/(float)total);
		preOvulationAngle = (int)(360*preOvulation/(float)total);
		pregnancyAngle = (int)(360*pregnancy/(float)total);
		// Without post-ovulation days, fertility takes the remainder; fertilityAngle is still 0 on
		// the right side. Counts 5, 9, 6, 0, 0 give 90, 162, 108. If every count is 0, the float
		// division gives NaN, which casts to 0, so fertility becomes 360.
		if(postOvulation == 0){
			fertilityAngle = 360 - periodAngle - preOvulationAngle - fertilityAngle - pregnancyAngle;
		}else{
			fertilityAngle = (int)(360*fertility/(float)total);
			postOvulationAngle = 360 - periodAngle - preOvulationAngle - fertilityAngle - pregnancyAngle;
		}

		density = context.getResources().getDisplayMetrics().density;
		scale = context.getResources().getInteger(R.integer.base_screen_width_dp)/360.0f;

		if(anim){
			startAnimation();
		}else{
			animProgress = 800;
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) { 
		paint.setAntiAlias(true);
		paint.setPathEffect(null);
		paint.setShader(null);

		int centerPointX = viewWidth/2;
		int centerPointY = viewHeight/2;
		// Half the shorter side less a 1 dp margin scaled by base_screen_width_dp / 360.
		float radius = Math.min(viewHeight, viewWidth)/2f - 1*density*scale;
		
		RectF rectF = new RectF (centerPointX-radius, centerPointY-radius, centerPointX+radius, centerPointY+radius);  

		float startAngle = -90;
		// Degrees revealed so far: progress 400 reveals 180.
		float angle = 360f*animProgress/800f;

		if(periodAngle != 0){
			float sweepAngle;
			// Each slice sweeps its full angle once the reveal passes it, else only up to the
			// reveal; with period 90 and angle 60, just 60 degrees of period are drawn and the
			// later slices are skipped.
			if(angle > periodAngle){
				sweepAngle = periodAngle;
			}else{
				sweepAngle = angle;
			}

			paint.setColor(periodColor);
			canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);
			startAngle = startAngle + sweepAngle;
		}

		if(preOvulationAngle != 0 && angle > periodAngle){
			float sweepAngle;
			if(angle > periodAngle + preOvulationAngle){
				sweepAngle = preOvulationAngle;
			}else{
				sweepAngle = angle - periodAngle;
			}

			paint.setColor(preOvulationColor);
			canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);
			startAngle = startAngle + sweepAngle;
		}

		if(fertilityAngle != 0 && angle > periodAngle + preOvulationAngle){
			float sweepAngle;
			if(angle > periodAngle + preOvulationAngle + fertilityAngle){
				sweepAngle = fertilityAngle;
			}else{
				sweepAngle = angle - periodAngle - preOvulationAngle;
			}

			paint.setColor(fertilityColor);
			canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);
			startAngle = startAngle + sweepAngle;
		}

		if(postOvulationAngle != 0 && angle > periodAngle + preOvulationAngle + fertilityAngle){
			float sweeAngle = Math.min(angle - periodAngle - preOvulationAngle - fertilityAngle, postOvulationAngle);
			paint.setColor(postOvulationColor);
			canvas.drawArc(rectF, startAngle, sweeAngle, true, paint);
			startAngle = startAngle + sweeAngle;
		}
		
		if(pregnancyAngle!= 0 && angle > periodAngle + preOvulationAngle + fertilityAngle + postOvulationAngle){
			paint.setColor(pregnancyColor);
			// Not clamped, but since the angles total 360 and angle never exceeds 360, this sweep
			// stops at pregnancyAngle.
			canvas.drawArc(rectF, startAngle, angle - periodAngle - preOvulationAngle - fertilityAngle - postOvulationAngle, true, paint);
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}
	
	private void startAnimation(){
		// The null check keeps a second Timer from starting while one is running.
		if(animTask == null){
			animTimer = new Timer();
			animTask = new AnimationTask();
			animProgress = 0;
			// First tick after 300 ms, then every 1 ms, so the sweep takes at least 800 ms.
			animTimer.schedule(animTask, 300, 1);
		}
	}
	
	class AnimationTask extends TimerTask{
		@Override
		public void run() {
			animProgress ++;

			// Clamps at 800, stops the timer and clears animTask so startAnimation can run again;
			// this last tick still posts a redraw.
			if(animProgress > 800){
				animProgress = 800;
				animTimer.cancel();
				animTask = null;
			}
	
			// invalidate is posted to the handler, which is bound to the main thread (the view may
			// be built off it, as for the weekly export), instead of being called from the timer
			// thread.
			handler.post(new Runnable(){
	
				@Override
				public void run() {
					invalidate();
				}
				
			});
		}
	}
}
