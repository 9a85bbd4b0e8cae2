/*
 * Lists symptom report rows in cards; each item map gives a "type" and, for type 0, a SympCompat
 * under "symp". A row shows the symptom icon and name, how many times it occurred with a localised
 * label, and a ReportItemView built from that count. Tapping a row logs an event and opens
 * ChartSympActivity for that symptom. setItems swaps the whole list and redraws.
 */
package com.seltavio.periodtracker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.model_compat.SympCompat;
import com.seltavio.periodtracker.report.ChartSympActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.view.symp.ReportItemView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportSympAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Replaced wholesale by setItems; every map needs an Integer under "type".
     */
    private ArrayList<HashMap<String, Object>> items;

    public ReportSympAdapter(Activity activity, ArrayList<HashMap<String, Object>> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null);
        return new SympViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SympViewHolder sympViewHolder = (SympViewHolder) holder;
        LinearLayout layout = sympViewHolder.getLayout();
        if (layout != null) {
            // Recycled cards are cleared first; only type 0 rows get content.
            layout.removeAllViews();
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    HashMap<String, Object> map = items.get(position);
                    SympCompat sympCompat = (SympCompat) map.get("symp");
                    View view = createSympView(sympCompat);
                    if (view != null) {
                        layout.addView(view);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (int) items.get(position).get("type");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A full refresh is used because the new list may differ in size and order.
     */
    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private class SympViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout;

        SympViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.parent);
        }

        public LinearLayout getLayout() {
            return layout;
        }
    }

    /**
     * Returns null if building the row throws, leaving the card empty. The getters are used as
     * follows: getCycleDay for the icon resource, getNotes for the name, getMood for the count,
     * and getIntensity only in the logged event.
     */
    private View createSympView(final SympCompat sympCompat) {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_report_symp_list, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView count = (TextView) view.findViewById(R.id.count);
            LinearLayout symp_view = (LinearLayout) view.findViewById(R.id.symp_view);

            icon.setImageResource(sympCompat.getCycleDay());
            name.setTextColor(ThemeResources.getPrimaryTextColor(activity));
            name.setText(sympCompat.getNotes());
            int symptomCount = sympCompat.getMood();
            // A count of 3, for example, gives "3 " followed by the label LanguageUtils returns
            // for 3.
            count.setText(symptomCount + " " + LanguageUtils.getTimesLabel(activity,symptomCount));

            symp_view.removeAllViews();
            // The view is rebuilt on every bind with this row's count; the other arguments are
            // fixed.
            ReportItemView profileView = new ReportItemView(activity, 30, symptomCount, 5);
            symp_view.addView(profileView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventLogger.logEvent(activity, "ReportSympAdapter", "click-" + sympCompat.getIntensity());
                    Intent intent = new Intent(activity, ChartSympActivity.class);
                    // Passing SympCompat as an extra requires it to be Parcelable or Serializable;
                    // any result returns to the activity under request code 1.
                    intent.putExtra("SympCompat", sympCompat);
                    ReportSympAdapter.this.activity.startActivityForResult(intent, 1);
                }
            });
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
