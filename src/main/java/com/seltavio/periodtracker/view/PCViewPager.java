/*
 * ViewPager that decides page turns itself on finger release and animates them over a fixed
 * duration. The constructor that takes attributes swaps in a DurationScroller; the context-only
 * constructor keeps the stock scroller. On release, a horizontal velocity above
 * flingVelocityThreshold turns one page in its direction; otherwise a drag longer than
 * dragRatioThreshold of the width does. IllegalArgumentException from touch handling is caught and
 * treated as unhandled, and setNoScroll turns off all touch paging.
 */
package com.seltavio.periodtracker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class PCViewPager extends ViewPager {
    private PCViewPager.DurationScroller scroller = null;
    private boolean scrollDisabled = false;
    private float flingVelocityThreshold = 600.0f;
    /**
     * Fraction of the view width that a slow drag must cover: 108 pixels on a 1080-pixel-wide
     * pager.
     */
    private float dragRatioThreshold = 0.1f;
    private int touchDownX;
    private int scrollDuration = 250;
    private VelocityTracker velocityTracker;

    public PCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            // Reflection swaps ViewPager's internal scroller field "mScroller" for a
            // DurationScroller, so every page change takes scrollDuration ms. On failure the stock
            // scroller stays in place.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            this.scroller = new PCViewPager.DurationScroller(super.getContext(), new AccelerateInterpolator());
            declaredField.set(this, this.scroller);
            // Set after installation; DurationScroller's duration starts at 0, so both startScroll
            // overloads would finish instantly until this runs.
            this.scroller.setDuration(this.scrollDuration);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    public PCViewPager(Context context) {
        super(context);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (this.scrollDisabled) {
                return false;
            } else {
                if (ev.getAction() == 0) {
                    this.touchDownX = (int) ev.getX();
                    // A new touch halts a running page animation so the finger catches the page
                    // where it is. scroller stays null after the context-only constructor, hence
                    // the check.
                    if (this.scroller != null && !this.scroller.isFinished()) {
                        this.scroller.abortAnimation();
                    }
                }

                return super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (this.scrollDisabled) {
                return false;
            } else {
                int currentItem = this.getCurrentItem();
                boolean didScroll = false;
                // The tracker is obtained lazily and released on ACTION_UP or ACTION_CANCEL
                // (action 3), so each gesture starts with fresh samples.
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }

                this.velocityTracker.addMovement(ev);
                int action = ev.getAction();
                if (action != 0) {
                    if (action == 1) {
                        this.velocityTracker.computeCurrentVelocity(1000);
                        int pageCount;
                        if (this.getAdapter() == null) {
                            pageCount = 0;
                        } else {
                            pageCount = this.getAdapter().getCount();
                        }

                        float velocityX = this.velocityTracker.getXVelocity();
                        // Velocity is in pixels per second, and a fling wins over distance: a
                        // quick 60-pixel flick at 900 px/s turns the page even though it is under
                        // the drag threshold.
                        if (Math.abs(velocityX) > this.flingVelocityThreshold) {
                            // Positive velocity is a rightward swipe, which goes back a page; the
                            // first and last pages do not wrap.
                            if (velocityX > 0.0F && currentItem > 0) {
                                this.setCurrentItem(currentItem - 1, true);
                                didScroll = true;
                            } else if (velocityX < 0.0F && currentItem < pageCount - 1) {
                                this.setCurrentItem(currentItem + 1, true);
                                didScroll = true;
                            }
                        } else {
                            // Measured from touchDownX recorded at ACTION_DOWN. A slow drag of 150
                            // pixels to the right on a 1080-pixel pager exceeds 108 and moves back
                            // one page.
                            int offset = (int) ev.getX() - this.touchDownX;
                            if ((float) Math.abs(offset) > (float) this.getWidth() * this.dragRatioThreshold) {
                                if (currentItem > 0 && offset > 0) {
                                    this.setCurrentItem(currentItem - 1, true);
                                    didScroll = true;
                                } else if (offset < 0 && currentItem < pageCount - 1) {
                                    this.setCurrentItem(currentItem + 1, true);
                                    didScroll = true;
                                }
                            }
                        }

                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }
                    } else if (action == 3 && this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                } else {
                    this.touchDownX = (int) ev.getX();
                }

                // When this method turned the page, short-circuiting skips ViewPager's own
                // handling of the event and true is returned; otherwise the base result decides.
                return !didScroll && !super.onTouchEvent(ev) ? false : true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * When true, both intercept and touch handling return false, so swipes never turn pages; calls
     * to setCurrentItem are not blocked here.
     */
    public void setNoScroll(boolean noScroll) {
        this.scrollDisabled = noScroll;
    }

    /**
     * Scroller that ignores the duration passed to startScroll and uses its own, so page
     * animations take the same time however far they travel.
     */
    public static class DurationScroller extends Scroller {
        private int duration;

        public void setDuration(int time) {
            this.duration = time;
        }

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
