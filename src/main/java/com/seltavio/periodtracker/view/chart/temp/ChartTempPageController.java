/*
 * Builds and drives a horizontally scrolling temperature chart in which each column is one day.
 * createView inflates the layout, places a content, cover and title view over the same ChartData,
 * and wires scroll, stop and edge callbacks on the scroll view. Scroll offsets become 1-based day
 * indexes as scrollX / columnWidth + 1, and index - 1 days added to the data's start time gives
 * the date reported through ChartScrollListener. lastEdge and lastScrollX carry over between calls
 * to createView, so a rebuilt page returns to today, to the first day or to its previous day.
 * setData swaps the data and redraws the existing child views without rebuilding them.
 */
package com.seltavio.periodtracker.view.chart.temp;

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

public class ChartTempPageController {

	private BaseActivity activity;
	private ChartData data;

	private ChartScrollListener listener;

	private PCHorizontalScrollView scrollView;
	private ChartTempContentView contentView;
	private ChartTempCoverView coverView;
	private ChartTempTitleView titleView;

	private ChartTempCoverView.CoverListener coverListener;

	/**
	 * Stays -1 until an edge is reached, then holds 0 for the left edge or 1 for the right;
	 * createView reads it to choose where a rebuilt page scrolls.
	 */
	private int lastEdge = -1;
	/**
	 * Both edges share this time, so reaching either edge within 1000 ms of the last reported edge
	 * reports nothing.
	 */
	private long lastEdgeTime = 0;
	private int pageCount;
	private long startTime;

    public ChartTempPageController(BaseActivity context, ChartData d, ChartScrollListener l, ChartTempCoverView.CoverListener c) {
		activity = context;
		data = d;
		listener = l;
		coverListener = c;

		// startTime is midnight on the 1st of the month ten months before now, so a current time
		// in month M gives the 1st of month M-10. pageCount is the number of days from there
		// through today inclusive, and it caps where scrolling may settle.
		long now = PeriodPrefs.noteStore.getCurrentTime();
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(now);
		instance.add(Calendar.MONTH, -10);
		instance.set(Calendar.HOUR_OF_DAY, 0);
		instance.set(Calendar.MINUTE, 0);
		instance.set(Calendar.SECOND, 0);
		instance.set(Calendar.MILLISECOND, 0);
		instance.set(Calendar.DAY_OF_MONTH, 1);
		startTime = instance.getTimeInMillis();
		pageCount = PeriodPrefs.noteStore.daysBetween(startTime, now) + 1;
    }

    /**
     * Before createView runs, all three views are null and this does nothing.
     */
    private void refreshViews() {
        if(contentView != null) {
            contentView.setData(data);
            contentView.invalidate();
        }

        if(coverView != null){
            coverView.setData(data);
            coverView.invalidate();
        }

        if(titleView != null) {
            titleView.setData(data);
            titleView.invalidate();
        }
    }

	public View createView(){


        // The old scroll view is read before it is replaced below, so its position can be
        // restored; on the first call this is 0.
        final int lastScrollX = scrollView != null ? scrollView.getScrollX() : 0;
        android.view.View v = LayoutInflater.from(activity).inflate(R.layout.item_chart, null);

        scrollView = (PCHorizontalScrollView) v.findViewById(R.id.scrollView);
        LinearLayout chart_content = (LinearLayout) v.findViewById(R.id.chart_content);
        LinearLayout chart_cover = (LinearLayout) v.findViewById(R.id.chart_cover);
        LinearLayout chart_title = (LinearLayout) v.findViewById(R.id.chart_title);

        chart_content.removeAllViews();
        chart_content.addView((contentView = new ChartTempContentView(activity, data)));

        chart_cover.removeAllViews();
        chart_cover.addView((coverView = new ChartTempCoverView(activity, data, coverListener)));

        chart_title.removeAllViews();
        chart_title.addView((titleView = new ChartTempTitleView(activity, data)));

        // Each branch waits 100 ms so the newly inflated views can be laid out first, then scrolls
        // to a column centre at (page - 0.5) * columnWidth.
        if(lastEdge == -1) {
            // 首次进入或切换到绘图页面，默认滚动到今天
            final int targetPage = PeriodPrefs.noteStore.daysBetween(data.getStartTime(), PeriodPrefs.noteStore.getCurrentTime()) + 1;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo((int) ((targetPage - 0.5) * data.getColumnWidth()), 0);
                }
            }, 100);
        }else if(lastEdge == 0) {
            // 出现回滚前的第一页（即用户进入最早一页）
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo((int) (0.5 * data.getColumnWidth()), 0);
                }
            }, 100);
        }else {
            // 从非第一页进入，则移动到上次Edge页面
            int newPage = lastScrollX / data.getColumnWidth() + 1;
            newPage = newPage > data.getDayCount() ? data.getDayCount() : newPage;
            final int targetPage = newPage;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo((int) ((targetPage - 0.5) * data.getColumnWidth()), 0);
                    int scrollX = scrollView.getScrollX();
                    if(scrollX >= 0) {
                        coverView.setLeftDis(scrollX);
                    }
                }
            }, 100);
        }
        scrollView.setOnScrollChangedListener(new PCHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollX = scrollView.getScrollX();
                // After a snap to (page - 0.5) * width, integer division gives back the same page.
                // A date is reported on every scroll change, so listeners see each day passed
                // over, not only the final one.
                int newPage = scrollX / data.getColumnWidth() + 1;
                newPage = newPage > data.getDayCount() ? data.getDayCount() : newPage;
                if(listener != null) {
                    listener.onDateScrolled(PeriodPrefs.noteStore.addDays(data.getStartTime(), newPage-1));
                }
                if(scrollX >= 0) {
                    coverView.setLeftDis(scrollX);
                }
            }
        });

        scrollView.setOnScrollStopListener(new PCHorizontalScrollView.OnScrollStopListener() {

            @Override
            public void onStop() {
                int newpage = scrollView.getScrollX() / data.getColumnWidth() + 1;
                newpage = newpage > data.getDayCount() ? data.getDayCount() : newpage;
                // Only while the data still starts at the startTime computed in the constructor is
                // the settled day held at pageCount, which stops the chart from settling after
                // today; for other data only the day count limits it.
                if(startTime == data.getStartTime()
                        && newpage > pageCount) {
                    newpage = pageCount;
                }

                if(listener != null) {
                    listener.onDateSettled(PeriodPrefs.noteStore.addDays(data.getStartTime(), newpage-1));
                }
                // Snaps to the centre of the chosen column after the settled date is reported.
                scrollView.smoothScrollTo((int) ((newpage - 0.5) * data.getColumnWidth()), 0);

            }
        });

        scrollView.setOnEdgeListener(new PCHorizontalScrollView.OnEdgeListener() {

            @Override
            public void onEdgeReached(int edge) {
                Log.e("page", "onEdge");
                if(edge == 1) {
                    lastEdge = 1;
                    // The same 1000 ms throttle is used for the left edge below, so a run of edge
                    // events gives at most one callback per second.
                    if(System.currentTimeMillis() - lastEdgeTime > 1000) {
                        if(listener != null) {
                            listener.onReachEnd();
                        }
                        lastEdgeTime = System.currentTimeMillis();
                    }
                }else if(edge == 0) {
                    lastEdge = 0;
                    if(System.currentTimeMillis() - lastEdgeTime > 1000) {
                        if(listener != null) {
                            listener.onReachStart();
                        }
                        lastEdgeTime = System.currentTimeMillis();
                    }
                }
            }
        });
        return v;
	}
	
	public void setData(ChartData d) {
		data = d;
		refreshViews();
	}

	public void scrollToDate(long time) {
		final int targetPage = PeriodPrefs.noteStore.daysBetween(data.getStartTime(), time) + 1;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo((int) ((targetPage - 0.5) * data.getColumnWidth()), 0);
			}
		}, 100);
	}

    public  interface ChartScrollListener {



        /**
         * 滚动到新的Date
         * @param date  新日期对应时间
         */
        void onDateScrolled(long date);



        /**
         * 滚动到新的Date并停稳
         * @param date  新日期对应时间
         */
        void onDateSettled(long date);

        /**
         * 已经滚动到最右边
         */
        void onReachEnd();

        /**
         * 已经滚动到最左边
         */
        void onReachStart();
    }
}
