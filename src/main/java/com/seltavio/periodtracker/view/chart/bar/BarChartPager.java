/*
 * Turns horizontal scrolling of one bar chart into day selections and page changes. createView
 * inflates the layout, puts a content, cover and title view into their containers, and wires three
 * scroll listeners. Each listener turns the scroll offset into a 1-based day index from the
 * chart's start time and reports the matching date to the PageListener. createView must run before
 * scrollToDate, which uses the scroll view it stores. The chart field is shared by every listener,
 * so a chart passed to setChart is used from then on. Reaching an edge records edgeState, which
 * the next createView reads to set the starting scroll position.
 */
package com.seltavio.periodtracker.view.chart.bar;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.view.PCHorizontalScrollView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;

public class BarChartPager {

  // -1 until an edge of the scroll view has been reached
  private int edgeState = -1;
  /**
   * Wall-clock time of the last page back or forward call, so both directions together fire at
   * most once per 1000 ms.
   */
  private long lastEdgeTime = 0;
  private BarChartCoverView.DateSelectListener coverCallback;
  /**
   * Midnight on the first of the month ten months before the note store's current time.
   */
  private long startTime;
  /**
   * Days from startTime through the current day, counting both ends; onStop uses it to cap the
   * selected day.
   */
  private int dayCount;

  public interface PageListener {

    void onPageBack();
    void onPageSelected(long time);
    void onPageForward();
    void onPageChanged(long time);
  }

  private BaseActivity activity;
  private PageListener listener;
  private BarChartData chart;

  private PCHorizontalScrollView scrollView;

  private BarChartContentView contentView;
  private BarChartCoverView coverView;
  private BarChartTitleView titleView;

  public BarChartPager(BaseActivity activity,
                       BarChartData chart,
                       PageListener listener,
                       BarChartCoverView.DateSelectListener callback) {
    this.activity = activity;
    this.chart = chart;
    this.listener = listener;
    this.coverCallback = callback;

    long now = PeriodPrefs.noteStore.getCurrentTime();
    // First day of the month ten months back, at midnight
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(now);
    calendar.add(Calendar.MONTH, -10);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    // Day 1 is set after the month shift, so a clamped month end such as the 31st still ends on
    // the first.
    calendar.set(Calendar.DATE, 1);
    startTime = calendar.getTimeInMillis();
    dayCount = PeriodPrefs.noteStore.daysBetween(startTime, now) + 1;
  }

  /**
   * Only views that createView has built are updated, so setChart can be called before createView.
   */
  private void refreshViews() {
    if (contentView != null) {
      contentView.setData(chart);
      contentView.invalidate();
    }

    if (coverView != null) {
      coverView.setData(chart);
      coverView.invalidate();
    }

    if (titleView != null) {
      titleView.setData(chart);
      titleView.invalidate();
    }
  }

  /**
   * -1 before any edge, 0 after the start edge, 1 after the end edge.
   */
  public int getEdgeState() {
    return edgeState;
  }

  public View createView() {
    View view = LayoutInflater.from(activity).inflate(R.layout.item_chart, null);
    scrollView = view.findViewById(R.id.scrollView);
    LinearLayout chartContent = view.findViewById(R.id.chart_content);
    LinearLayout chartCover = view.findViewById(R.id.chart_cover);
    LinearLayout chartTitle = view.findViewById(R.id.chart_title);

    // Clearing each container first leaves one view of each kind even if createView runs again on
    // the same layout.
    chartContent.removeAllViews();
    contentView = new BarChartContentView(activity, chart);
    chartContent.addView(contentView);

    chartCover.removeAllViews();
    coverView = new BarChartCoverView(activity, chart, coverCallback);
    chartCover.addView(coverView);

    chartTitle.removeAllViews();
    titleView = new BarChartTitleView(activity, chart);
    chartTitle.addView(titleView);


    // After a page change, this restores a position that was left at an edge. A state of 0 jumps
    // to the first bar; any other reached state keeps the bar under the current offset. Both
    // scrolls are posted with a 100 ms delay, so they run after this method returns.
    if (edgeState != -1) {
      if (edgeState == 0) {
        new Handler().postDelayed(new Runnable() {

          @Override
          public void run() {
            // Half a bar width is the centre of bar 1.
            scrollView.scrollTo((int) (0.5 * chart.getBarWidth()), 0);
          }
        }, 100);
      } else {
        int scrollToIndex = (int) ((scrollView.getScrollX() / chart.getBarWidth()) + 1);
        if (scrollToIndex > chart.getDayCount()) {
          scrollToIndex = chart.getDayCount();
        }
        final int finalScrollToIndex = scrollToIndex;
        new Handler().postDelayed(new Runnable() {

          @Override
          public void run() {
            scrollView.scrollTo((int) ((finalScrollToIndex - 0.5) * chart.getBarWidth()), 0);
            int scroll = scrollView.getScrollX();
            if (scroll >= 0) {
              coverView.setLeftDis(scroll);
            }
          }
        }, 100);
      }
    }
    scrollView.setOnScrollChangedListener(new PCHorizontalScrollView.OnScrollChangedListener() {

      @Override
      public void onScrollChanged() {
        int scroll = scrollView.getScrollX();
        // Integer division gives a 1-based bar index. For example, with a bar width of 40 and a
        // scroll of 100, 100/40 = 2, plus 1 gives index 3, which is start + 2 days. The bar width
        // must be non-zero.
        int index = (int) ((scroll / chart.getBarWidth()) + 1);
        if (index > chart.getDayCount()) {
          index = chart.getDayCount();
        }
        if (listener != null) {
          listener.onPageChanged(PeriodPrefs.noteStore.addDays(chart.getStartTime(), index - 1));
        }
        // Negative offsets are not passed to the cover view.
        if (scroll >= 0) {
          coverView.setLeftDis(scroll);
        }
      }
    });

    scrollView.setOnScrollStopListener(new PCHorizontalScrollView.OnScrollStopListener() {

      @Override
      public void onStop() {
        int scroll = scrollView.getScrollX();
        int scrollToIndex = (int) ((scroll / chart.getBarWidth()) + 1);
        if (scrollToIndex > chart.getDayCount()) {
          scrollToIndex = chart.getDayCount();
        }
        // Only a chart that begins at this pager's own startTime is also capped at dayCount, so
        // the selection cannot pass the current day.
        if (startTime == chart.getStartTime()) {
          if (scrollToIndex > dayCount) {
            scrollToIndex = dayCount;
          }
        }
        if (listener != null) {
          listener.onPageSelected(PeriodPrefs.noteStore.addDays(chart.getStartTime(), scrollToIndex - 1));
        }
        // Snap to the centre of the selected bar
        scrollView.smoothScrollTo((int) ((scrollToIndex - 0.5) * chart.getBarWidth()), 0);
      }

    });

    scrollView.setOnEdgeListener(new PCHorizontalScrollView.OnEdgeListener() {
      @Override
      public void onEdgeReached(int state) {
        Log.e("page", "onEdge");
        // State 1 asks for the next page and 0 for the previous one; other states are ignored.
        // edgeState is updated even when the 1000 ms window suppresses the callback.
        if (state == 1) {
          edgeState = 1;
          if (System.currentTimeMillis() - lastEdgeTime > 1000) {
            if (listener != null) {
              listener.onPageForward();
            }
            lastEdgeTime = System.currentTimeMillis();
          }
        } else if (state == 0) {
          edgeState = 0;
          if (System.currentTimeMillis() - lastEdgeTime > 1000) {
            if (listener != null) {
              listener.onPageBack();
            }
            lastEdgeTime = System.currentTimeMillis();
          }
        }
      }
    });

    return view;
  }

  /**
   * The listeners read the chart field when they run, so the new bar width, start time and day
   * count take effect there.
   */
  public void setChart(BarChartData chart) {
    this.chart = chart;
    refreshViews();
  }

  public void scrollToDate(long target) {
    // 1-based index of the target day. For example, a target of start + 4 days gives 5, and with a
    // width of 40 the scroll goes to 180.
    final int targetDay = PeriodPrefs.noteStore.daysBetween(chart.getStartTime(), target) + 1;
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        scrollView.smoothScrollTo((int) ((targetDay - 0.5) * chart.getBarWidth()), 0);
      }
    }, 100);

  }

}
