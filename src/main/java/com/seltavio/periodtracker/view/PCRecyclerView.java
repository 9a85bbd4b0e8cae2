/*
 * RecyclerView that scales fling velocity by a settable factor. It also swallows
 * IllegalArgumentException from nested scrolling and touch handling, treating those events as
 * unconsumed.
 */
package com.seltavio.periodtracker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class PCRecyclerView extends RecyclerView {
    private boolean touchDisabled = false;
    private double speedScale = 1.0;

    public PCRecyclerView(Context context) {
        super(context);
    }

    public PCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PCRecyclerView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        try {
            boolean dispatched = super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
            // The base result is kept only when no offset array is passed or the array reports a
            // window shift. An array of two zeros makes the call return false even if a parent
            // handled the scroll.
            if (offsetInWindow == null || offsetInWindow.length < 2 || offsetInWindow[0] != 0 || offsetInWindow[1] != 0) {
                return dispatched;
            }
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            if (!this.touchDisabled) {
                return super.onTouchEvent(e);
            }
            return false;
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        }
        return false;
    }

    public void setSpeedScale(double speedScale) {
        this.speedScale = speedScale;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Both velocities are multiplied, then truncated: a scale of 0.5 turns 4001 px/s into
        // 2000, and 1.0 keeps standard behaviour.
        return super.fling((int) (((double) velocityX) * this.speedScale), (int) (((double) velocityY) * this.speedScale));
    }
}
