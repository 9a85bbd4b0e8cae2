/*
 * Backs the sleep report list, where one Object list mixes Note day headers, a chart View, an
 * Integer 0 placeholder and SleepItem entries. getItemViewType maps each entry to a type: 11 for a
 * Note, 1 for a View, 0 for the Integer 0 and 2 for anything else. onCreateViewHolder gives types
 * 11 and 0 the header holder and every other type the content holder. The content holder either
 * shows a sleep item's time range and duration or hosts the chart View. The header holder shows a
 * day's total sleep with a star when the target is met, and hides itself for the placeholder.
 */
package com.seltavio.periodtracker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.SleepItem;
import com.seltavio.periodtracker.report.ChartSleepActivity;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class SleepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ChartSleepActivity activity;
    private ArrayList<Object> items;
    /**
     * The target sleep from preferences multiplied by 60, so it can be compared with a Note's
     * total sleep minutes. A target of 8 gives 480.
     */
    private float sleepThreshold;

    public SleepAdapter(ChartSleepActivity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;

        sleepThreshold = PeriodPrefs.getTargetSleep(activity) * 60f;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof Note) {
            return 11;
        }
        else if (object instanceof View) {
            return 1;
        }
        else if (object instanceof Integer && (int) object == 0) {
            return 0;
        }
        else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SleepAdapter.SleepItemHolder) {
            // The divider under a sleep item is shown only when the next entry is also a
            // SleepItem. The end-of-list check runs first, so the last position never reads past
            // the list.
            boolean hasNext = (position != getItemCount() - 1 && (items.get(position + 1) instanceof SleepItem));
            ((SleepItemHolder)holder).bind(items.get(position), hasNext);
        }
        else if (holder instanceof SleepAdapter.NoteHolder) {
            // Clamps the position to the range 0 to count − 1 before reading the item.
            position = Math.max(0, position);
            position = Math.min(getItemCount() - 1, position);
            ((NoteHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 11 || viewType == 0) {
            return new SleepAdapter.NoteHolder(LayoutInflater.from(activity).inflate(R.layout.item_sleep_header, parent, false));
        }
        else {
            return new SleepItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_sleep_content, parent, false));
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it must be followed
     * by a notify call.
     */
    public ArrayList<Object> getItems() {
        return items;
    }
    class SleepItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout dataLayout, chartLayout;
        TextView keyView, valueView;
        ImageView dividerView;

        SleepItemHolder(View view) {
            super(view);
            chartLayout = itemView.findViewById(R.id.chart_layout);
            ViewGroup.LayoutParams layoutParams = chartLayout.getLayoutParams();
            // The chart area's height is the smaller of half the screen height and 300 dp. On a
            // 1600 px tall screen at density 3, that is min(800, 900) = 800 px.
            layoutParams.height = Math.min((int) (activity.getResources().getDisplayMetrics().heightPixels * 0.5f), ScreenUtils.dpToPx(activity, 300.0f));
            chartLayout.setLayoutParams(layoutParams);
            dataLayout = itemView.findViewById(R.id.data_layout);
            keyView = itemView.findViewById(R.id.tv_key);
            valueView = itemView.findViewById(R.id.tv_value);
            dividerView = itemView.findViewById(R.id.iv_divider);
            // The item view's tag marks the kind of holder: false here for content rows and true
            // for header rows.
            itemView.setTag(false);
        }

        void bind(Object object, boolean hasNext) {
            if (object instanceof SleepItem) {
                chartLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                dataLayout.startAnimation(animation);
                SleepItem item = (SleepItem) object;
                // Start and end times are packed as hour × 100 + minute, so 2330 splits into hour
                // 23 and minute 30.
                int startHour = (int) (item.getStartTime() / 100);
                int startMinute = (int) (item.getStartTime() % 100);
                int endHour = (int) (item.getEndTime() / 100);
                int endMinute = (int) (item.getEndTime() % 100);
                String timeRange = PeriodPrefs.DateUtils.formatTime(activity, startHour, startMinute)
                        + " - " + PeriodPrefs.DateUtils.formatTime(activity, endHour, endMinute);
                keyView.setText(timeRange);
                valueView.setText(LanguageUtils.getSleepDuration(activity, (float) item.getDuration()));
                dividerView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
            }
            else if (object instanceof View){
                chartLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.INVISIBLE);
                chartLayout.removeAllViews();
                // A View can have only one parent. The chart View is detached by clearing its
                // previous parent before it is added here, so rebinding it into another holder
                // does not fail.
                View parent = (View) object;
                ViewGroup group = (ViewGroup) parent.getParent();
                if (group != null)
                    group.removeAllViews();
                chartLayout.addView(parent);
            }
        }
    }

    class NoteHolder extends RecyclerView.ViewHolder {

        TextView dateView, valueView;
        ImageView starView;
        RelativeLayout rootLayout;

        NoteHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rl_root);
            dateView = view.findViewById(R.id.tv_date);
            valueView = view.findViewById(R.id.tv_value);
            starView = view.findViewById(R.id.iv_star);
            view.setTag(true);
        }

        void bind(Object object) {
            // A Note gets a fade-in and its date and total sleep. Any other object, such as the
            // Integer 0 placeholder, hides the whole header.
            if (object instanceof Note) {
                Note item = (Note) object;
                rootLayout.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(300);
                rootLayout.startAnimation(animation);
                dateView.setText(PeriodPrefs.DateUtils.formatDate(activity, item.getDate(), activity.locale));
                valueView.setText(LanguageUtils.getSleepDuration(activity, (float) item.getTotalSleepMinutes()));
                // The star appears when the day's total minutes reach the threshold. With a target
                // of 8 hours, 480 minutes earns it and 479 does not.
                if (item.getTotalSleepMinutes() >= sleepThreshold) {
                    starView.setVisibility(View.VISIBLE);
                }else {
                    starView.setVisibility(View.GONE);
                }
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        }
    }
}
