/*
 * Builds and wires one page of the weight chart: an inflated layout with a scroll view that holds
 * content, cover and y-axis views, all made from the same WeightChartLayout. Scroll offsets become
 * 1-based day columns via scrollX / columnWidth + 1. They are sent to PageListener as previews
 * while scrolling and as a selection once scrolling stops, when the page snaps to that column's
 * centre. The last edge reached is kept so the next createView call knows where to land, and edge
 * callbacks are throttled.
 */
package com.seltavio.periodtracker.view.chart.weight;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.view.PCHorizontalScrollView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;

public class ChartWeightPager {
    private BaseActivity activity;
    private ChartWeightContentView contentView;
    private ChartWeightTitleView titleView;
    private ChartWeightCoverView coverView;
    private WeightChartLayout data;
    private PageListener listener;
    private ChartWeightCoverView.OnDateSelectListener coverListener;

    private PCHorizontalScrollView scrollView;
    /**
     * -1 until an edge is hit, then 0 for the left edge or 1 for the right; createView reads it to
     * pick the starting scroll position.
     */
    private int lastEdge = -1;
    private long lastEdgeTime = 0;
    private int maxColumn;
    /**
     * Midnight on the first day of the month ten months before today. maxColumn counts the days
     * from it through today, inclusive.
     */
    private long startMillis;

    public ChartWeightPager(BaseActivity activity, WeightChartLayout data, PageListener l, ChartWeightCoverView.OnDateSelectListener listener) {
        this.activity = activity;
        this.data = data;
        this.listener = l;
        this.coverListener = listener;
        long now = PeriodPrefs.noteStore.getToday();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.add(Calendar.MONTH, -10);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        startMillis = cal.getTimeInMillis();
        maxColumn = PeriodPrefs.noteStore.daysBetween(startMillis, now) + 1;
    }

    private void refreshViews() {
        if (contentView != null) {
            contentView.setData(data);
            contentView.invalidate();
        }
        if (coverView != null) {
            coverView.setData(data);
            coverView.invalidate();
        }
        if (titleView != null) {
            titleView.setData(data);
            titleView.invalidate();
        }
    }

    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_chart, null);
        // Read from the previous scroll view before it is replaced, so a rebuilt page can return
        // to the same column.
        int oldScrollX = scrollView != null ? scrollView.getScrollX() : 0;
        scrollView = (PCHorizontalScrollView) view.findViewById(R.id.scrollView);
        LinearLayout contentLayout = view.findViewById(R.id.chart_content);
        LinearLayout coverLayout = view.findViewById(R.id.chart_cover);
        LinearLayout titleLayout = view.findViewById(R.id.chart_title);

        contentLayout.removeAllViews();
        contentView = new ChartWeightContentView(activity, data);
        contentLayout.addView(contentView);

        coverLayout.removeAllViews();
        coverView = new ChartWeightCoverView(activity, data, coverListener);
        coverLayout.addView(coverView);

        titleLayout.removeAllViews();
        titleView = new ChartWeightTitleView(activity, data);
        titleLayout.addView(titleView);
        if (lastEdge == -1) {
            // 刚进入
            int targetColumn = PeriodPrefs.noteStore.daysBetween(data.getStartTime(), PeriodPrefs.noteStore.getToday()) + 1;
            // Runs 100 ms later on the handler, after createView has returned the view. Scrolling
            // to (column - 0.5) * columnWidth makes scrollX / columnWidth + 1 equal that column:
            // column 3 at width 40 gives 100, and 100 / 40 + 1 = 3.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo((int) ((targetColumn - 0.5) * data.getColumnWidth()), 0);
                }
            }, 100);
        } else if (lastEdge == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo((int) (0.5 * data.getColumnWidth()), 0);
                }
            }, 100);
        } else {
            int targetColumn = oldScrollX / data.getColumnWidth() + 1;
            // The old column is clamped to the new data's day count, and the cover view gets the
            // offset directly so its indicator matches straight away.
            targetColumn = targetColumn > data.getDayCount() ? data.getDayCount() : targetColumn;
            final int finalTargetColumn = targetColumn;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo((int) ((finalTargetColumn - 0.5) * data.getColumnWidth()), 0);
                    int left = scrollView.getScrollX();
                    if (left >= 0) {
                        coverView.setLeftDis(left);
                    }
                }
            }, 100);
        }

        scrollView.setOnScrollChangedListener(new PCHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int sx = scrollView.getScrollX();
                // Same column formula as the cover view, clamped to the last day.
                int index = sx / data.getColumnWidth() + 1;
                index = index > data.getDayCount() ? data.getDayCount() : index;
                if (listener != null) {
                    listener.onDatePreview(PeriodPrefs.noteStore.addDays(data.getStartTime(), index - 1));
                }
                // Negative offsets are not forwarded, so the cover view never gets a negative
                // leftDistance.
                if (sx >= 0) {
                    coverView.setLeftDis(sx);
                }
            }
        });

        scrollView.setOnScrollStopListener(new PCHorizontalScrollView.OnScrollStopListener() {
            @Override
            public void onStop() {
                int sx = scrollView.getScrollX();
                int targetColumn = sx / data.getColumnWidth() + 1;
                targetColumn = targetColumn > data.getDayCount() ? data.getDayCount() : targetColumn;
                // When the data starts at startMillis, the snap stops at today's column and does
                // not pass it.
                if (startMillis == data.getStartTime() && targetColumn > maxColumn) {
                    targetColumn = maxColumn;
                }
                if (listener != null) {
                    listener.onDateSelected(PeriodPrefs.noteStore.addDays(data.getStartTime(), targetColumn - 1));
                }
                // Snaps to the column centre, which triggers further scroll-change callbacks and
                // so updates the cover view.
                scrollView.smoothScrollTo((int) ((targetColumn - 0.5) * data.getColumnWidth()), 0);
            }
        });

        scrollView.setOnEdgeListener(new PCHorizontalScrollView.OnEdgeListener() {
            @Override
            public void onEdgeReached(int edge) {
                Log.e("page", "onEdge");
                if (edge == 1) {
                    lastEdge = 1;
                    // lastEdgeTime is shared by both edges, so only one edge callback of either
                    // kind fires per second.
                    if (System.currentTimeMillis() - lastEdgeTime > 1000) {
                        if (listener != null) {
                            listener.onRightEdge();
                        }
                        lastEdgeTime = System.currentTimeMillis();
                    }
                } else if (edge == 0) {
                    lastEdge = 0;
                    if (System.currentTimeMillis() - lastEdgeTime > 1000) {
                        if (listener != null) {
                            listener.onLeftEdge();
                        }
                        lastEdgeTime = System.currentTimeMillis();
                    }
                }
            }
        });

        return view;
    }

    public void setData(WeightChartLayout data) {
        this.data = data;
        refreshViews();
    }

    public void scrollToDate(long millis) {
        // Column is the day count from the data's start plus one; the smooth scroll runs 100 ms
        // later, like the scrolls in createView.
        final int targetColumn = PeriodPrefs.noteStore.daysBetween(data.getStartTime(), millis) + 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo((int) ((targetColumn - 0.5) * data.getColumnWidth()), 0);
            }
        }, 100);
    }

    public interface PageListener {
        void onRightEdge();

        void onLeftEdge();

        void onDatePreview(long ts);

        void onDateSelected(long ts);
    }
}
