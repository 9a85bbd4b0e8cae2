/*
 * Draws the ruler of a scrollable time picker from a TimePickerConfig: a tick every 10 units, a
 * taller one every 60, then a white indicator line. Only ticks within 90 units of the current
 * value are drawn, faded toward both ends. Callers pass the scroll offset and value to
 * updateValue, which vibrates on a change and redraws. onMeasure supplies the height the ticks
 * use.
 */
package com.seltavio.periodtracker.view.picker.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.util.VibratorHelper;

public class TimePickerView extends View {
    private Context context;
    private Paint paint = new Paint();

    private int stepCount;
    private float unitWidth;
    private int currentOffset;

    private float density;

    private int totalWidth;
    private int viewHeight;

    private int indicatorColor;
    private int tickColor;

    private int maxValue;
    private int currentValue;

    public TimePickerView(BaseActivity activity, TimePickerConfig config) {
        super(activity);
        this.context = activity;
        density = activity.getResources().getDisplayMetrics().density;
        maxValue = config.getMaxValue();
        unitWidth = config.getUnitWidth();
        stepCount = config.getStepCount();
        // Value range plus 180 units, which leaves half a screen of blank ruler on each side; 480
        // minutes at 6 px gives 660 * 6 = 3960 px.
        totalWidth = (int)((maxValue + stepCount - 1)*unitWidth);

        indicatorColor = Color.parseColor("#FFFFFF");
        tickColor = Color.parseColor("#B1B2FF");

        paint.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
        paint.setTextSize(ScreenUtils.dpToPx(context, 12.0f));
    }

    public void updateValue(int offset, int value, boolean vibrator){
        currentOffset = offset;
        // Vibrates only on an actual change, so repeated calls at the same value stay silent but
        // still redraw.
        if(currentValue != value){
            currentValue = value;
            if(vibrator) {
                try {
                    VibratorHelper.getInstance().getVibrator(context).vibrate(2);
                }catch (Exception e){e.printStackTrace();}
            }
        }
        try{
            invalidate();}catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setStrokeWidth(density);
        paint.setColor(tickColor);

        // Value 0 sits 90 units in, since (181 - 1) / 2 is integer division.
        float startX = ((stepCount - 1) /2) * unitWidth;
        for(int i=0; i<=maxValue; i=i+10){
            if(i < currentValue - (stepCount - 1) /2){
                continue;
            }

            if(i > currentValue + (stepCount - 1) /2){
                continue;
            }

            /* ticks fade out towards both edges of the visible range */
            if(i <= currentValue - (stepCount - 1) /2 || i >= currentValue + (stepCount - 1) /2){
                // With value 200 the drawn range is 110 to 290: 110 gets alpha 26, 120 gets 51,
                // 130 gets 77, 140 gets 102 and 150 to 250 get 128, and the right end mirrors
                // this.
                paint.setAlpha(26);
            }else if(i <= currentValue - (stepCount - 1) /2 + 10 || i >= currentValue + (stepCount - 1) /2 - 10){
                paint.setAlpha(51);
            }else if(i <= currentValue - (stepCount - 1) /2 + 20 || i >= currentValue + (stepCount - 1) /2 - 20){
                paint.setAlpha(77);
            }else if(i > currentValue - (stepCount - 1) /2 + 30 && i < currentValue + (stepCount - 1) /2 - 30){
                paint.setAlpha(128);
            }else{
                paint.setAlpha(102);
            }

            float x = startX + i * unitWidth;
            // Whole hours, multiples of 60, run from 30 to 70 percent of the height; others run
            // from 40 to 60 percent.
            if( i % 60 == 0){
                canvas.drawLine(x, viewHeight * 0.3f, x , viewHeight * 0.7f, paint);
            }else{
                canvas.drawLine(x, viewHeight * 0.4f, x, viewHeight * 0.6f, paint);
            }
        }

        /* value indicator */
        float valueIndicatorX = currentOffset + ((stepCount + 1) /2 - 0.5f) * unitWidth;
        // The indicator sits currentOffset pixels plus 90.5 units from the left edge; offset 600
        // with 6 px units gives 1143 px, half a unit past the tick for value 100.
        paint.setColor(indicatorColor);
        paint.setAlpha(216);
        paint.setStrokeWidth(density*2);
        canvas.drawLine(valueIndicatorX, viewHeight * 0.3f, valueIndicatorX , viewHeight * 0.7f, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always totalWidth whatever the parent allows; only the height follows the spec.
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(totalWidth, viewHeight);
    }
}
