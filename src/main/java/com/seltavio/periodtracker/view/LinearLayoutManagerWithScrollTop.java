/*
 * Linear layout manager whose smooth scrolls end with the target item aligned to the start of the
 * list and run at a fixed speed.
 */
package com.seltavio.periodtracker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithScrollTop extends LinearLayoutManager {
    private Context context;

    public LinearLayoutManagerWithScrollTop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call; the RecyclerView and state arguments are not
        // consulted.
        TopSmoothScroller linearSmoothScroller = new TopSmoothScroller(this.context);
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public LinearLayoutManagerWithScrollTop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    class TopSmoothScroller extends LinearSmoothScroller {
        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // -1 equals LinearSmoothScroller.SNAP_TO_START, so the target's top lines up with the
            // list's top edge rather than stopping as soon as the target is visible.
            return -1;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, fixed regardless of screen density: a 1000-pixel scroll
            // takes about 100 ms.
            return 0.1f;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return -1;
        }
    }
}
