/*
 * Builds the horizontally scrolling intercourse chart and keeps the selected date in step with the
 * scroll position. createView inflates the layout and fills three containers with content, cover
 * and title views that share one ChartIntercourseData. It also installs scroll, stop and edge
 * listeners, which turn a scroll offset into a 1-based day index via offset / dayWidth + 1 and
 * then back into a date with addDays. The edge listener records scrollState, which the next
 * createView call reads to choose where the new chart starts.
 */
package com.seltavio.periodtracker.view.chart.intercourse;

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

/**
 * 性爱历史图表控制器：
 * - 管理滚动、日期选择、日期切换与边缘翻页通知
 * - 数据与视图（content/cover/title）联动
 */
public class ChartIntercourseController {
    /**
     * 图表监听器：日期选择/日期切换/边缘翻页等事件
     */
    public interface ChartListener {
        void onDateSelected(long millis);
        void onDateChanged(long millis);
        void onEdgeRight();
        void onEdgeLeft();
    }
    private BaseActivity context;
    private ChartListener listener;
    private ChartIntercourseContentView contentView;
    private ChartIntercourseCoverView coverView;
    private ChartIntercourseData data;
    /**
     * Computed exactly as ChartIntercourseData computes its start from today; the stop listener
     * compares it with the data's start to tell whether the shown range ends at today.
     */
    private long startTime;
    private int dayCount;
    private ChartIntercourseTitleView titleView;
    private PCHorizontalScrollView scrollView;
    /**
     * -1 until an edge is reached, then 1 after the right edge and 0 after the left; it steers the
     * initial scroll of the next createView.
     */
    private int scrollState = -1;
    /**
     * Wall-clock time of the last edge callback, shared by both directions, so any two callbacks
     * are more than 1000 ms apart.
     */
    private long lastEdgeTime = 0;
    private ChartIntercourseCoverView.CoverActionListener coverListener;

    public ChartIntercourseController(BaseActivity context, ChartIntercourseData data, ChartListener listener, ChartIntercourseCoverView.CoverActionListener coverListener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.coverListener = coverListener;

        // Midnight on the first of the month ten months back, e.g. 1 May of the previous year from
        // 15 March; dayCount then counts the days from there through today inclusive.
        long now = PeriodPrefs.noteStore.getToday();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.add(Calendar.MONTH, -10);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.DATE, 1);
        startTime = cal.getTimeInMillis();
        dayCount = PeriodPrefs.noteStore.daysBetween(startTime, now) + 1;
    }

	/**
	 * Pushes the current data into whichever views exist; before createView all three are null and
	 * nothing happens.
	 */
	private void refreshViews(){
        if(contentView != null){
            this.contentView.setData(data);
            this.contentView.invalidate();
        }
        if(coverView != null){
            this.coverView.setData(data);
            this.coverView.invalidate();
        }
        if(titleView != null){
            this.titleView.setData(data);
            this.titleView.invalidate();
        }
    }
    public View createView(){

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_chart, null);
        scrollView = view.findViewById(R.id.scrollView);
        LinearLayout contentLayout = view.findViewById(R.id.chart_content);
        LinearLayout coverLayout = view.findViewById(R.id.chart_cover);
        LinearLayout titleLayout = view.findViewById(R.id.chart_title);

        // Each container is emptied before its new view is added, so repeated createView calls
        // don't stack old views beside new ones.
        contentLayout.removeAllViews();
        contentView = new ChartIntercourseContentView(context, data);
        contentLayout.addView(contentView);

        coverLayout.removeAllViews();
        coverView = new ChartIntercourseCoverView(context, data, coverListener);
        coverLayout.addView(coverView);

        titleLayout.removeAllViews();
        titleView = new ChartIntercourseTitleView(context, data);
        titleLayout.addView(titleView);

        // First display centers today's column: a column's left edge is (index - 1) * dayWidth, so
        // (index - 0.5) * dayWidth is its middle; e.g. index 300 with dayWidth 28 gives 8386.
        if(scrollState == -1) {
            final int draft = PeriodPrefs.noteStore.daysBetween(data.getStartMillis(), PeriodPrefs.noteStore.getToday()) + 1;

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.scrollTo((int) ((double) (draft - 0.5) * data.getDayWidth()), 0);

                }
            }, 100);
        }else if(scrollState == 0){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.scrollTo((int) ((double) 0.5 * data.getDayWidth()), 0);
                }
            }, 100);
        }else{//scrollState==1
            // After the right edge, a 1-based day is derived from the scroll offset and capped at
            // monthCount, which holds the number of days in the range; that day is centered and
            // the cover and title are shifted to the resulting offset.
            int newPos = scrollView.getScrollX();
            int page = newPos / data.getDayWidth() + 1;
            final int draft = page > data.getMonthCount() ? data.getMonthCount() : page;

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.scrollTo((int) ((double) (draft - 0.5) * data.getDayWidth()), 0);

                    int newPos = scrollView.getScrollX();
                    if(newPos < 0) return;
                    coverView.setLeftDis(newPos);
                    titleView.setLeftDis(newPos);
                }
            }, 100);
        }

        scrollView.setOnScrollChangedListener(new PCHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // e.g. offset 95 with dayWidth 20 gives day 5 and the date start + 4 days; the
                // listener is notified even for a negative overscroll offset, which only skips
                // shifting the cover and title.
                int newPos = scrollView.getScrollX();
                int page = newPos / data.getDayWidth() + 1;
                page = page > data.getMonthCount() ? data.getMonthCount() : page;
                if(listener != null){
                    listener.onDateChanged(PeriodPrefs.noteStore.addDays(data.getStartMillis(), page-1));
                }

                if(newPos < 0) return;
                coverView.setLeftDis(newPos);
                titleView.setLeftDis(newPos);
            }
        });
        scrollView.setOnScrollStopListener(new PCHorizontalScrollView.OnScrollStopListener() {
            @Override
            public void onStop() {
                // Snaps to the middle of the day under the left edge of the viewport and reports
                // it as selected, e.g. offset 95 with dayWidth 20 gives day 5 and a smooth scroll
                // to 90.
                int page = (scrollView.getScrollX() / data.getDayWidth()) + 1;
                page = page > data.getMonthCount() ? data.getMonthCount() : page;
                // When the range starts where the constructor's does, the selection is also capped
                // at dayCount, so no day after today can be selected.
                if(startTime == data.getStartMillis()){
                    page = page > dayCount ? dayCount : page;
                }

                if(listener != null) listener.onDateSelected(PeriodPrefs.noteStore.addDays(data.getStartMillis(), page-1));
                scrollView.smoothScrollTo((int)((double)(page - 0.5) * data.getDayWidth()), 0);
            }
        });
        scrollView.setOnEdgeListener(new PCHorizontalScrollView.OnEdgeListener() {
            @Override
            public void onEdgeReached(int direction) {
                Log.e("page", "onEdge");
                // Direction 1 is the right edge and 0 the left, and other values are ignored;
                // scrollState is set on every hit, but the listener is called only if more than
                // 1000 ms have passed since the last call in either direction.
                if(direction == 1){
                    scrollState = 1;
                    if(System.currentTimeMillis() - lastEdgeTime > 1000){
                        if(listener != null) listener.onEdgeRight();
                        lastEdgeTime = System.currentTimeMillis();
                    }
                }else if(direction == 0){
                    scrollState = 0;
                    if(System.currentTimeMillis() - lastEdgeTime > 1000){
                        if(listener != null) listener.onEdgeLeft();
                        lastEdgeTime = System.currentTimeMillis();
                    }
                }
            }
        });

        return view;
    }
	
	/**
	 * 更新为最新的数据集
	 */
	public void setData(ChartIntercourseData data){
		// The scroll listeners read this field, so they also switch to the new day width and
		// range.
		this.data = data;
		refreshViews();
	}

	/**
	 * 快速滚动到指定日期
	 */
	public void scrollToDate(long date){

        // 1-based index of the date within the data's range, centered after 100 ms; scrollView
        // must already have been created by createView when the task runs.
        final int draft = PeriodPrefs.noteStore.daysBetween(data.getStartMillis(), date) + 1;

		new Handler().postDelayed(new Runnable() {
    		public void run() {
        		scrollView.scrollTo((int)((double)(draft - 0.5) * data.getDayWidth()), 0);

    		}        
		}, 100);
	}
}
