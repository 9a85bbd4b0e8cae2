/*
 * Renders the symptom report as a RecyclerView whose items are Integer view types. Type 0 builds
 * an intro card, and type 1 builds three chart cards from the morning, afternoon and evening data
 * of one SympCompat. Every position uses the same container layout, and each bind clears the
 * container and rebuilds its cards from the current symp. For that reason, setSymp only has to
 * swap the data and call notifyDataSetChanged. The card builders catch any exception and return
 * null, and the bind step skips null cards, so a failing card leaves its slot empty.
 */
package com.seltavio.periodtracker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.SympCompat;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.view.symp.ReportItemView;
import com.seltavio.periodtracker.view.symp.ReportSympChartView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class SympChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private ArrayList<Integer> items;

    /**
     * Wraps the base card layout and exposes its LinearLayout with id parent. Cards are added to
     * that layout on each bind.
     */
    private class ContainerViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;

        ContainerViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.parent);
        }

        public LinearLayout getContainer() {
            return container;
        }
    }

    private SympCompat symp;

    public SympChartAdapter(BaseActivity activity, ArrayList<Integer> items, SympCompat symp) {
        this.activity = activity;
        this.items = items;
        this.symp = symp;
    }

    public void setSymp(SympCompat symp) {
        this.symp = symp;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The list holds the view types themselves, so each entry's value is its type.
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout layout = ((ContainerViewHolder) holder).getContainer();
        // Bail out if the inflated layout has no parent container. The container is emptied first
        // because a recycled holder still holds the cards from its previous bind.
        if (layout == null) return;
        layout.removeAllViews();

        // Only types 0 and 1 add cards, so any other value leaves the container empty.
        switch (getItemViewType(position)) {
            case 0: {
                View card = createIntroCard();
                if (card != null) layout.addView(card);
                break;
            }
            case 1: {
                View card = createChartCard(0);
                if (card != null) layout.addView(card);

                card = createChartCard(1);
                if (card != null) layout.addView(card);

                card = createChartCard(2);
                if (card != null) layout.addView(card);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same container, because the cards are built in onBindViewHolder
        // rather than here.
        View card = LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null);
        RecyclerView.ViewHolder holder = new ContainerViewHolder(card);
        return holder;
    }

    /**
     * Fills the intro card from symp: getCycleDay as the icon resource, getNotes as the title, and
     * getMood as the count shown with its times label and drawn by a ReportItemView over 30 days.
     * Any exception returns null.
     */
    private View createIntroCard() {
        try {

            View view = LayoutInflater.from(activity).inflate(R.layout.card_symp_intro, null);
            view.findViewById(R.id.ll_bg).setBackgroundResource(ThemeResources.getMainCardTopBackground(activity));

            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView key = (TextView) view.findViewById(R.id.key);

            int primaryColor = ThemeResources.getPrimaryColor(activity);
            name.setTextColor(primaryColor);
            key.setTextColor(primaryColor);

            TextView value = (TextView) view.findViewById(R.id.value);
            TextView unit = (TextView) view.findViewById(R.id.unit);

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.symp_view);

            icon.setImageResource(symp.getCycleDay());

            name.setText(symp.getNotes());
            key.setText(activity.getString(R.string.in_30_days));

            int i = symp.getMood();
            value.setText(String.valueOf(i));
            unit.setText(LanguageUtils.getTimesLabel(activity, i));

            ReportItemView reportItemView = new ReportItemView(activity, 30, i, 6);
            layout.addView(reportItemView);

            return view;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds one chart card for type 0, 1 or 2, each using its own pair of SympCompat times as the
     * date range and its own history and symptoms. Any other type returns a card with no chart and
     * no time text.
     */
    private View createChartCard(int type ) {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.card_symp_chart, null);
            view.findViewById(R.id.rl_bg).setBackgroundResource(ThemeResources.getMainCardTopBackground(activity));

            TextView time = (TextView) view.findViewById(R.id.time);
            time.setTextColor(ThemeResources.getPrimaryColor(activity));
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.chart_view);
            layout.removeAllViews();

            switch (type) {
                case 0: {
                    time.setText( PeriodPrefs.DateUtils.formatDate(activity, symp.getStartTime(), activity.locale)
                            + " - "
                            + PeriodPrefs.DateUtils.formatDate(activity, symp.getSyncTime(), activity.locale));
                    // The day count adds 1 to daysBetween so that both ends of the range are
                    // counted. A result of 6 becomes 7 chart days, and equal start and end times
                    // give 1.
                    int days = (int) (1 + PeriodPrefs.DateUtils.daysBetween(symp.getStartTime(), symp.getSyncTime()));
                    ReportSympChartView chartView = new ReportSympChartView(activity, symp.getMorningHistory(), symp.getMorningSymptoms(), days, symp.getStartTime());
                    layout.addView(chartView);
                    break;
                }
                case 1: {
                    time.setText( PeriodPrefs.DateUtils.formatDate(activity, symp.getEndTime(), activity.locale)
                            + " - "
                            + PeriodPrefs.DateUtils.formatDate(activity, symp.getFirstTime(), activity.locale));
                    // The afternoon chart runs from getEndTime to getFirstTime and starts at
                    // getEndTime.
                    int days = (int) (1 + PeriodPrefs.DateUtils.daysBetween(symp.getEndTime(), symp.getFirstTime()));
                    ReportSympChartView chartView = new ReportSympChartView(activity, symp.getAfternoonHistory(), symp.getAfternoonSymptoms(), days, symp.getEndTime());
                    layout.addView(chartView);
                    break;
                }
                case 2: {
                    time.setText( PeriodPrefs.DateUtils.formatDate(activity, symp.getUpdateTime(), activity.locale)
                            + " - "
                            + PeriodPrefs.DateUtils.formatDate(activity, symp.getLastTime(), activity.locale));
                    // The evening chart runs from getUpdateTime to getLastTime and starts at
                    // getUpdateTime.
                    int days = (int) (1 + PeriodPrefs.DateUtils.daysBetween(symp.getUpdateTime(), symp.getLastTime()));
                    ReportSympChartView chartView = new ReportSympChartView(activity, symp.getEveningHistory(), symp.getEveningSymptoms(), days, symp.getUpdateTime());
                    layout.addView(chartView);
                    break;
                }

            }

            return view;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
