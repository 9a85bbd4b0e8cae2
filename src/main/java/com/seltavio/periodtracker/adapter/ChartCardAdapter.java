/*
 * Builds the cards of a vertical report list, where each entry in itemTypes picks a card: 0 is a
 * chart of past periods, 1 shows the predicted menses and cycle lengths, and 2 is a button to log
 * a period. Each card view is inflated fresh on every bind and placed inside a shared base card
 * layout held by CardViewHolder. Clicks on cards go back to the owning ChartPeriodActivity, which
 * checks its clickBlocked flag, calls prepareNavigation, logs an event and starts a settings or
 * calendar screen for a result. Refresh requests from the inner period list, and pregnancy mode
 * being switched off, are passed upward through ChartCardListener.onToggled, which only fires once
 * setListener has been called.
 */
package com.seltavio.periodtracker.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.PregnancyDialog;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.SortedPeriods;
import com.seltavio.periodtracker.period.PeriodStartCalendarActivity;
import com.seltavio.periodtracker.report.ChartPeriodActivity;
import com.seltavio.periodtracker.setting.MensesPredictionActivity;
import com.seltavio.periodtracker.setting.PeriodPredictionActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class ChartCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ChartPeriodActivity activity;
    /**
     * Card type codes in display order; the list size is the item count and each value is the view
     * type for that position.
     */
    private ArrayList<Integer> itemTypes;
    private SortedPeriods periodData;
    /**
     * Set through setListener and may stay null, so every callback checks it before use.
     */
    private ChartCardListener listener;

    /**
     * Receives onToggled when the inner period list asks for a refresh or when pregnancy is
     * switched off from the add card; isAnimateNext is passed through from the source.
     */
    public interface ChartCardListener {
        void onToggled(boolean isAnimateNext);
    }

    /**
     * Wraps the shared base card layout, whose parent container is emptied and refilled with the
     * type-specific card on each bind.
     */
    private static class CardViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout parentLayout;

        CardViewHolder(View itemView) {
            super(itemView);
            // If the base layout lacks this id this stays null, and onBindViewHolder then adds
            // nothing.
            parentLayout = itemView.findViewById(R.id.parent);

        }

        public LinearLayout getParentLayout() {
            return parentLayout;
        }
    }

    public ChartCardAdapter(ChartPeriodActivity activity,
                            ArrayList<Integer> itemTypes,
                            SortedPeriods periods) {
        this.activity = activity;
        this.itemTypes = itemTypes;
        this.periodData = periods;
    }

    /**
     * Builds the full-width log-a-period button card; in pregnancy mode a tap opens the pregnancy
     * dialog instead of the calendar.
     */
    private View createAddCard() {
        View view = LayoutInflater.from(activity).inflate(R.layout.card_period_add, null);
        view.findViewById(R.id.ll_bg).setBackgroundResource(R.drawable.shape_btn_log_add_period);
        ((TextView)view.findViewById(R.id.tv_add)).setTextColor(ThemeResources.getTextColor(activity));
        // Width is the whole screen and -2 is WRAP_CONTENT, so the height follows the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(activity), -2));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pregnancy is read at tap time, not when the card is built, so the same card
                // switches behaviour without a rebind.
                if(PeriodPrefs.isPregnant(activity)){
                    PregnancyDialog pregnancyDialog = new PregnancyDialog();
                    pregnancyDialog.setCallback(new PregnancyDialog.Callback() {
                        @Override
                        public void onPregnancyOff() {
                            if(listener != null){
                                // Turning pregnancy off is always reported with animation
                                // requested.
                                listener.onToggled(true);
                            }
                        }
                    });
                    pregnancyDialog.showPregnancyDialog(activity,0);
                }
                else {
                    // Taps are ignored while the activity's clickBlocked flag is set;
                    // prepareNavigation runs only after this check passes.
                    if(activity.clickBlocked){
                        return;
                    }
                    activity.prepareNavigation();
                    EventLogger.logEvent(activity, "报告经期页面", "edit_period-log_view");

                    // Same intent, extra and request code as the no-data tap in the chart card, so
                    // both return to the activity under request code 5.
                    Intent intent = new Intent(activity, PeriodStartCalendarActivity.class);
                    intent.putExtra("edit_type", 2);
                    activity.startActivityForResult(intent, 5);
                }
            }
        });
        return view;
    }

    /**
     * Builds the predictions card showing menses length and cycle length with day units, each row
     * opening its own settings screen. Any exception during inflation or setup is printed and null
     * is returned, which onBindViewHolder treats as no card.
     */
    private View createCycleCard(){
        View view = null;
        try {
            view = LayoutInflater.from(activity).inflate(R.layout.card_period_cycle_status,
                    null);
            int containerWidth = ScreenUtils.getScreenWidth(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(containerWidth, -2));
            TextView predictionText = view.findViewById(R.id.prediction_text);
            RelativeLayout mensesLayout = view.findViewById(R.id.report_mense_layout);
            TextView mensesKey = view.findViewById(R.id.report_mense_key);
            TextView mensesValue = view.findViewById(R.id.report_mense_value);
            TextView mensesUnit = view.findViewById(R.id.report_mense_unit);
            TextView mensesUnitTemp = view.findViewById(R.id.report_mense_unit_temp);
            RelativeLayout cycleLayout = view.findViewById(R.id.report_cycle_layout);
            TextView cycleKey = view.findViewById(R.id.report_cycle_key);
            TextView cycleValue = view.findViewById(R.id.report_cycle_value);
            TextView cycleUnit = view.findViewById(R.id.report_cycle_unit);
            TextView cycleUnitTemp = view.findViewById(R.id.report_cycle_unit_temp);

            // Values and the prediction label use the primary text color, and keys and units use
            // the secondary one; the _temp unit views get text here but no color.
            int color = ThemeResources.getTextColor(activity);
            predictionText.setTextColor(color);
            mensesValue.setTextColor(color);
            cycleValue.setTextColor(color);

            int color2 = ThemeResources.getSecondaryTextColor(activity);
            mensesKey.setTextColor(color2);
            mensesUnit.setTextColor(color2);
            cycleKey.setTextColor(color2);
            cycleUnit.setTextColor(color2);

            predictionText.setText(activity.getString(R.string.prediction) + ":");
            // The displayed menses days are the stored length plus one, so a stored 4 shows as 5.
            int mensesDays = PeriodPrefs.noteStore.getMensesLength(activity) + 1;
            // The unit text depends on the count, so it is computed after the +1 adjustment.
            String mensesUnitText = LanguageUtils.getDayUnit(mensesDays, activity);
            int cycleDays = PeriodPrefs.noteStore.getCycleLength(activity, new PeriodCompat());
            String cycleUnitText = LanguageUtils.getDayUnit(cycleDays, activity);

            mensesValue.setText(String.valueOf(mensesDays));
            mensesUnit.setText(mensesUnitText);
            mensesUnitTemp.setText(mensesUnitText);

            cycleValue.setText(String.valueOf(cycleDays));
            cycleUnit.setText(cycleUnitText);
            cycleUnitTemp.setText(cycleUnitText);

            // Both settings rows start their screens with request code 4, so the activity receives
            // the same code after either one.
            mensesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickBlocked) {
                        return;
                    }

                    activity.prepareNavigation();
                    EventLogger.logEvent(activity, "报告经期页面", "点击经期设置");
                    Intent mensesIntent = new Intent(activity, MensesPredictionActivity.class);
                    activity.startActivityForResult(mensesIntent, 4);
                }
            });

            cycleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickBlocked) {
                        return;
                    }
                    activity.prepareNavigation();
                    EventLogger.logEvent(activity, "报告经期页面", "点击周期设置");
                    Intent periodIntent = new Intent(activity, PeriodPredictionActivity.class);
                    activity.startActivityForResult(periodIntent, 4);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return view;
    }

    /**
     * Builds the chart card at screen width and the activity's chart height. With stored periods
     * it shows a horizontal list of periods and an average-cycle line; otherwise it shows a square
     * tap-to-log placeholder.
     */
    private View createChartCard(){
        View view = LayoutInflater.from(activity).inflate(R.layout.card_period_chart,
                null);
        int containerWidth = ScreenUtils.getScreenWidth(activity);
        int containerHeight = activity.getChartHeight();
        view.setLayoutParams(new ViewGroup.LayoutParams(containerWidth, containerHeight));

        RecyclerView periodList = view.findViewById(R.id.period_list);
        LinearLayout avgLineLayout = view.findViewById(R.id.avg_line_height);
        LinearLayout avgLine = view.findViewById(R.id.avg_line);

        LinearLayout lineLayout = view.findViewById(R.id.line_layout);

        int minSide = Math.min(containerWidth, containerHeight);

        RelativeLayout noDataLayout = view.findViewById(R.id.no_data_layout);
        // The placeholder is squared to the smaller of its own width and height, then capped by
        // the card's smaller side; for example, a 300x250 placeholder in a 1080x600 card becomes
        // 250x250.
        ViewGroup.LayoutParams lp = noDataLayout.getLayoutParams();
        lp.width = Math.min(lp.width, lp.height);
        lp.width = Math.min(minSide, lp.width);
        lp.height = lp.width;
        noDataLayout.setLayoutParams(lp);

        // Whether data exists is checked on the stored periods from PeriodPrefs, while the list
        // itself is filled from periodData.
        if (PeriodPrefs.getPeriods(activity).size() > 0) {
            noDataLayout.setVisibility(View.GONE);

            periodList.setVisibility(View.VISIBLE);
            avgLine.setVisibility(View.VISIBLE);
            lineLayout.setVisibility(View.VISIBLE);

            int cycleLength = PeriodPrefs.noteStore.getCycleLength(activity, new PeriodCompat());

            // Height of the spacer under the average line is the chart scale times the average
            // cycle length, less 6.5dp; for example, scale 10, 28 days and density 2 give 280 - 13
            // = 267 px.
            int avgHeight = (int) (activity.getChartScale() * cycleLength - 6.5f * activity.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, avgHeight);
            avgLineLayout.setLayoutParams(params);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mLayoutManager.setAutoMeasureEnabled(false);

            // The list starts scrolled so that about the last six periods are in view: 10 periods
            // start at index 4, and 3 periods start at index 0.
            int pos = periodData.getPeriods().size() - 6;
            if (pos < 0) {
                pos = 0;
            }
            mLayoutManager.scrollToPosition(pos);
            periodList.setLayoutManager(mLayoutManager);

            // With no item animator, inner list updates are drawn without the default change
            // animations.
            periodList.setItemAnimator(null);

            PeriodListAdapter periodListAdapter = new PeriodListAdapter(activity, periodData);
            // Refresh requests from the inner list are forwarded unchanged to this adapter's
            // listener.
            periodListAdapter.setRefreshListener(new PeriodListAdapter.RefreshListener() {
                @Override
                public void onRefresh(boolean isAnimateNext) {

                    if(listener != null){
                        listener.onToggled(isAnimateNext);
                    }
                }
            });
            periodList.setAdapter(periodListAdapter);
        } else {
            TextView caption = view.findViewById(R.id.tv_no_data);
            caption.setTextColor(ThemeResources.getHintColor(activity));
            noDataLayout.setVisibility(View.VISIBLE);
            // Tapping the placeholder opens the same period calendar as the add card, guarded by
            // clickBlocked.
            noDataLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickBlocked) {
                        return;
                    }
                    activity.prepareNavigation();
                    EventLogger.logEvent(activity, "报告经期页面", "edit_period-log_nodata");

                    Intent intent = new Intent(activity, PeriodStartCalendarActivity.class);
                    intent.putExtra("edit_type", 2);
                    activity.startActivityForResult(intent, 5);
                }
            });

            // Hides the list and both line layouts so that only the placeholder shows.
            periodList.setVisibility(View.GONE);
            avgLine.setVisibility(View.GONE);
            lineLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are the raw codes from itemTypes.
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only CardViewHolder instances.
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        LinearLayout parentLayout = cardViewHolder.getParentLayout();

        if (parentLayout != null) {
            // Clearing first is needed because a recycled holder still contains the card from its
            // previous position; without it, cards would stack.
            parentLayout.removeAllViews();
            int viewType = getItemViewType(position);

            // Codes other than 0, 1 and 2 leave the container empty.
            switch (viewType) {
                case 0:
                    View viewChart = createChartCard();
                    if (viewChart != null) {
                        parentLayout.addView(viewChart);
                    }
                    break;
                case 1:
                    View viewCycle = createCycleCard();
                    if (viewCycle != null) {
                        parentLayout.addView(viewCycle);
                    }
                    break;
                case 2:
                    View viewAdd = createAddCard();
                    if (viewAdd != null) {
                        parentLayout.addView(viewAdd);
                    }
                    break;
            }
        }
    }

    /**
     * Inflates the same base card for every view type; the type-specific content is added in
     * onBindViewHolder, so each bind rebuilds the card, rereads its data and sets its listeners.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview,
                null);
        return new CardViewHolder(view);
    }

    /**
     * Callbacks read this field at event time, so a listener set later still takes effect for
     * cards already built.
     */
    public void setListener(ChartCardListener listener) {
        this.listener = listener;
    }
}
