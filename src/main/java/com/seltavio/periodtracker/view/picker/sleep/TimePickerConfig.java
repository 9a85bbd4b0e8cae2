/*
 * Holds the layout numbers for a horizontal time ruler: 181 steps spread over the display width, a
 * range of hours times 60, and the start hour passed through unchanged.
 */
package com.seltavio.periodtracker.view.picker.sleep;

import android.content.Context;
import android.util.DisplayMetrics;

public class TimePickerConfig {
    private int stepCount;
    private float unitWidth;
    private int maxValue;
    private int offset;

    public TimePickerConfig(Context context, int offset, int hours) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();;

        this.stepCount = 181;
        // 181 steps leave 180 gaps across the screen width, so a 1080 px display gives 6 px per
        // unit.
        unitWidth = dm.widthPixels * 1.0f / (this.stepCount - 1);
        float density = dm.density;
        maxValue = hours * 60;
        this.offset = offset;
    }

    public int getStepCount() {
        return stepCount;
    }

    public float getUnitWidth() {
        return unitWidth;
    }

    public float getItemWidth() {
        return getUnitWidth();
    }

    public int getMaxValue() {
        return  maxValue;
    }

    public int getMaxIndex() {
        return getMaxValue();
    }

    /**
     * The hour of the day before that the picker starts at.
     */
    public int getStartHour(){
        return offset;
    }
}
