/*
 * Shows an editable month-by-month calendar in a RecyclerView, one row per month counted from
 * January 1980. A position converts to a month through position / 12 years past 1980 and position
 * % 12 as the zero-based month, and monthIndex() does the reverse. Each bound row hands its month
 * grid to a new CalendarEditHelper together with the shared records map. A save inside any month
 * redraws every row and notifies the click listener.
 */
package com.seltavio.periodtracker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.DisplayFlags;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.view.calendar.edit.CalendarEditHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;
import java.util.HashMap;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private BaseActivity activity;

	/**
	 * Day flags keyed by a long time value; the same map is passed to every month's
	 * CalendarEditHelper.
	 */
	private HashMap<Long, DisplayFlags> records;
	private boolean readOnly;

	private OnDateClickListener clickListener;
	private boolean editable;

	/**
	 * Number of rows past the current month's index that are included in the count. With 2, the
	 * list ends one month after the current one.
	 */
	private int extraMonths = 2;

	public CalendarAdapter(BaseActivity activity,
						   boolean editable,
						   HashMap<Long, DisplayFlags> records,
						   boolean readOnly,
						   OnDateClickListener clickListener){
		this.activity = activity;
		this.editable = editable;

		this.records = records;
		this.readOnly = readOnly;

		this.clickListener = clickListener;
	}

	protected long monthStartMillis(int position) {
		Calendar c = Calendar.getInstance();
		// Example: position 25 gives year 1980 + 2 and month index 1. The calendar is then set to
		// the first of that month at midnight in the default time zone.
		int year = position / 12 + 1980;
		int month = position % 12;

		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND,0);

		long time = c.getTimeInMillis();
		return time;
	}

	@Override
	public int getItemCount() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int endYear = 1980 + (c.get(Calendar.YEAR) - 1980);
		int endMonth = c.get(Calendar.MONTH) + extraMonths;
		// The value is the current month's index plus extraMonths. For example, year offset 44 and
		// month index 5 give 44*12 + 5 + 2 = 535 rows, and the last position, 534, is the month
		// after the current one.
		int endPosition = (endYear - 1980) * 12 + endMonth;
		return endPosition;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
		final CalendarViewHolder holder = (CalendarViewHolder) v;
		final long referenceTime = monthStartMillis(position);
		// The row's root view is tagged with its month start so that other code can find which
		// month a view shows.
		holder.rootView.setTag(referenceTime);

		int themeColor = ThemeResources.getThemeColor(activity);
		holder.dateText.setTextColor(themeColor);

		holder.dateText.setText(PeriodPrefs.noteStore.formatMonthYear(activity, referenceTime, activity.locale));
		// Months that start after today are dimmed to 20% opacity.
		holder.dateText.setAlpha((referenceTime > PeriodPrefs.noteStore.getTodayMillis()) ? (float)0.2 : 1);


		new CalendarEditHelper(this, activity, holder.calendarLayout, referenceTime, editable, records, readOnly,
				new CalendarEditHelper.SaveCallback() {
			@Override
			public void onSaved() {
				// The whole list is refreshed because a save can change flags shown in other
				// months.
				notifyDataSetChanged();
				clickListener.onClick();
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View calendarView = LayoutInflater.from(activity).inflate(R.layout.npc_calendar_view, null);
		return new CalendarViewHolder(calendarView);
	}

	class CalendarViewHolder extends RecyclerView.ViewHolder{

		public View rootView;
		public TextView dateText;
		public LinearLayout calendarLayout;

		public CalendarViewHolder(View itemView) {
			super(itemView);
			this.rootView = itemView;
			this.dateText = itemView.findViewById(R.id.date_top);
			this.calendarLayout = itemView.findViewById(R.id.calendar_layout);
		}

	}

	/**
	 * A flag that only this adapter's getter and setter touch; nothing in the adapter reads it
	 * itself.
	 */
	private boolean selectable = true;

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public boolean isSelectable(){
		return selectable;
	}

	public int monthIndex(long referenceTime){
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(referenceTime);
		// Inverse of monthStartMillis(): it returns the position of the month that contains
		// referenceTime.
		return (c.get(Calendar.YEAR) - 1980) * 12 + c.get(Calendar.MONTH);
	}

	public interface OnDateClickListener{
		void onClick();
	}

}
