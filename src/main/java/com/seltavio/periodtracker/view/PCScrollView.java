/*
 * Vertical scroll view that forwards every scroll change to one listener and tells another when
 * scrolling has stopped after a touch is released. Each ACTION_UP (action 1) starts a background
 * thread, unless one is already running. That thread samples getScrollY every 100 ms and calls
 * onStop once two samples match.
 */
package com.seltavio.periodtracker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PCScrollView extends ScrollView {
    private OnScrollChangedListener scrollChangedListener;
    private boolean monitoring;
    /**
     * Last sampled offset, kept between polling runs; if the view has not moved since the previous
     * run ended, the next run stops on its first sample.
     */
    private long lastScrollY;
    private OnScrollStopListener scrollStopListener;

    public interface OnScrollChangedListener {
        void onScrollChanged();
    }

    public interface OnScrollStopListener {
        void onStop();
    }

    public PCScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        OnScrollChangedListener onScrollChangedListener = this.scrollChangedListener;
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (1 == ev.getAction()) {
            // Nothing about the gesture is checked here, so every release, including a plain tap,
            // starts monitoring.
            startScrollMonitor();
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        this.scrollStopListener = listener;
    }

    private void startScrollMonitor() {
        if (!this.monitoring) {
            this.monitoring = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        while (PCScrollView.this.monitoring) {
                            long currentY = (long) PCScrollView.this.getScrollY();
                            if (PCScrollView.this.lastScrollY == currentY) {
                                PCScrollView.this.monitoring = false;
                                if (PCScrollView.this.scrollStopListener != null) {
                                    // Called on the polling thread, so view work in the listener
                                    // has to be posted to the main thread.
                                    PCScrollView.this.scrollStopListener.onStop();
                                }
                            } else {
                                PCScrollView.this.lastScrollY = currentY;
                                Thread.sleep(100);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
}
