/*
 * Horizontal scroll view that reports three things: each scroll change, a drag that pushes past
 * either end, and the moment a scroll comes to rest after the finger lifts. onTouchEvent tracks
 * the last touch X to detect edge pulls (action 0 is down, 2 is move, 1 is up). ACTION_UP starts a
 * background thread that polls getScrollX every 100 ms until the value stops changing. The flags
 * monitoring, touchActive and lastTouchX are shared between the touch handler and that thread.
 */
package com.seltavio.periodtracker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class PCHorizontalScrollView extends HorizontalScrollView {
    private OnEdgeListener edgeListener;
    private OnScrollChangedListener scrollChangedListener;
    /**
     * Cleared when an edge pull is reported, so the ACTION_UP that ends that gesture does not
     * start stop monitoring.
     */
    boolean touchActive = true;
    /**
     * Holds a large sentinel value when no baseline exists; the next move event then only records
     * a new baseline.
     */
    private float lastTouchX;
    private boolean monitoring;
    private long lastScrollX;
    private OnScrollStopListener scrollStopListener;

    public interface OnEdgeListener {
        void onEdgeReached(int i);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged();
    }

    public interface OnScrollStopListener {
        void onStop();
    }

    public PCHorizontalScrollView(Context context) {
        super(context);
    }

    public PCHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void computeScroll() {
        // Exceptions thrown by the base scroll computation are printed and swallowed, so a failed
        // frame does not crash the view.
        try {
            super.computeScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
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
        if (ev.getAction() == 0) {
            this.lastTouchX = (float) ((int) ev.getX());
            this.touchActive = true;
        } else if (2 == ev.getAction()) {
            if (this.lastTouchX == 2.14748365E9f) {
                this.lastTouchX = (float) ((int) ev.getX());
                this.touchActive = true;
            } else {
                float diff = ev.getX() - this.lastTouchX;
                // Largest scroll offset, taken from the single child: a child 1500 wide in a view
                // 1000 wide gives 500.
                int maxWidth = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
                this.lastTouchX = (float) ((int) ev.getX());
                if (getScrollX() <= 0) {
                    // At the left end a rightward drag reports 1; at the right end a leftward drag
                    // reports 0. Reporting resets the baseline, so a continued pull can fire again
                    // on every second move event.
                    if (diff > 0.0f && this.edgeListener != null) {
                        this.monitoring = false;
                        this.touchActive = false;
                        this.lastTouchX = 2.14748365E9f;
                        this.edgeListener.onEdgeReached(1);
                    }
                } else if (getScrollX() >= maxWidth && diff < 0.0f && this.edgeListener != null) {
                    this.monitoring = false;
                    this.touchActive = false;
                    this.lastTouchX = 2.14748365E9f;
                    this.edgeListener.onEdgeReached(0);
                }
            }
        } else if (1 == ev.getAction()) {
            if (this.touchActive) {
                startScrollMonitor();
            }
            this.lastTouchX = 2.14748365E9f;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnEdgeListener(OnEdgeListener edgeListener) {
        this.edgeListener = edgeListener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        this.scrollStopListener = listener;
    }

    private void startScrollMonitor() {
        // The monitoring flag keeps at most one polling thread alive at a time, and the edge
        // handler clears it to end a running poll.
        if (!this.monitoring) {
            this.monitoring = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        while (PCHorizontalScrollView.this.monitoring) {
                            long currentX = (long) PCHorizontalScrollView.this.getScrollX();
                            // Stops when two samples 100 ms apart match. lastScrollX survives
                            // between runs, so if the view still sits where the last run ended,
                            // the first sample already matches and onStop fires at once.
                            if (PCHorizontalScrollView.this.lastScrollX == currentX) {
                                PCHorizontalScrollView.this.monitoring = false;
                                if (PCHorizontalScrollView.this.scrollStopListener != null) {
                                    // Runs on the polling thread, not the UI thread, so a listener
                                    // that touches views must post back to the main thread.
                                    PCHorizontalScrollView.this.scrollStopListener.onStop();
                                }
                            } else {
                                PCHorizontalScrollView.this.lastScrollX = currentX;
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
