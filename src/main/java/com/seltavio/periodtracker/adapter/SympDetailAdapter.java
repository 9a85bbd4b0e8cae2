/*
 * Builds the cards of a symptom detail list in a RecyclerView. Each entry in items is a map whose
 * "type" value picks one of eight card builders. Every bind clears the holder's container and
 * inflates a fresh card, so no card view is reused between binds. The adapter reads and writes
 * SympDetailActivity state: pageIndex, maxGroups, locale and clickLocked, and it calls
 * refreshList(). The chart cards share one set of touch fields that stop the list from scrolling
 * vertically while a chart is dragged sideways.
 */
package com.seltavio.periodtracker.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.insight.InsightUtil;
import app.lp.insight.model.Article;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.LoggedItem;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model.SympDay;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.period.PeriodStartCalendarActivity;
import com.seltavio.periodtracker.report.CycleTipActivity;
import com.seltavio.periodtracker.report.SympDetailActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.summary.NoteItemSummary;
import com.seltavio.periodtracker.view.PCRecyclerView;
import com.seltavio.periodtracker.view.symp.AnalysisView;
import com.seltavio.periodtracker.view.symp.HistoryView;
import com.seltavio.periodtracker.view.symp.PredictionView;

import app.lp.insight.ui.adapter.ArticleListBinder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Adapter for the detail list. Card content depends on the loggedItem being inspected and on date,
 * which the prediction card compares against its predicted days.
 */
public class SympDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owning screen, used for inflation and strings, and as the holder of pageIndex, maxGroups,
     * locale and the click lock shared with the cards.
     */
    private SympDetailActivity activity;
    /**
     * Card descriptors. Each map needs an Integer under "type", plus the keys its card reads:
     * "from", "list", "count" or "countAll".
     */
    private ArrayList<HashMap<String, Object>> items;
    /**
     * Start point of the current chart gesture, rounded to whole pixels on ACTION_DOWN. The same
     * fields serve every chart built by this adapter.
     */
    private int touchStartX = 0;
    private int touchStartY = 0;
    /**
     * Slop written into the RecyclerView during a horizontal chart drag. It is set to the screen
     * height, so a vertical list scroll cannot start for the rest of that gesture.
     */
    private int touchSlop;
    /**
     * True once the current gesture has been judged a horizontal drag. From then on every move is
     * forwarded to the chart without waiting for the 200 ms delay.
     */
    private boolean scrolling = false;
    /**
     * List whose touch slop is changed by attachTouchListener. When null, charts still get events
     * but the list slop is left alone.
     */
    private RecyclerView recyclerView;
    /**
     * Wall-clock time of the last ACTION_DOWN. Moves in the first 200 ms after it reach the chart
     * only if the gesture is horizontal.
     */
    private long touchDownTime = 0;
    private LoggedItem loggedItem;
    /**
     * Day under inspection, in the same long form as SympDay.getDate(). The prediction card looks
     * it up in its day lists.
     */
    private long date;

    public SympDetailAdapter(SympDetailActivity activity, long date, RecyclerView recyclerView, LoggedItem loggedItem, ArrayList<HashMap<String, Object>> items) {
        this.activity = activity;
        this.items = items;
        this.loggedItem = loggedItem;
        this.date = date;
        this.recyclerView = recyclerView;
        // Screen height in pixels, for example 2340 on a 2340-pixel-tall display. Used as a slop,
        // it is larger than any vertical movement a finger can make on that screen.
        touchSlop = (int) (activity.getResources().getDisplayMetrics().heightPixels);

        float density = activity.getResources().getDisplayMetrics().density;
        activity.getResources().getInteger(R.integer.base_screen_width_dp);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the "type" entry. A missing entry throws NullPointerException and a non-Integer
        // value throws ClassCastException, so every map must carry an Integer type.
        return (int) items.get(position).get("type");
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever makes CardViewHolder.
        final LinearLayout container = ((CardViewHolder) viewHolder).getContainer();

        if (container != null) {
            // Holders are recycled across positions and types. Without this clear, the new card
            // would stack under the old one.
            container.removeAllViews();
            switch (getItemViewType(position)) {
                // Insight card. When no article loads, or the view fails to build, the container
                // stays empty and the row shows nothing.
                case 1 : {
                    Article article = InsightUtil.loadArticle(activity, loggedItem.getItemCount(), activity.locale);
                    if (article != null) {
                        View insightView = createInsightView(article, (String) items.get(position).get("from"));
                        if (insightView != null) {
                            container.addView(insightView);
                        }
                    }
                    break;
                }
                // Prediction card. A "list" entry carries real cycles; without it a placeholder
                // list is built and the card opens in its cover state.
                case 2 : {
                    View v = null;
                    if (items.get(position).containsKey("list")) {
                        v = createPredictionView(false, (ArrayList<ArrayList<SympDay>>) items.get(position).get("list"));
                    } else {
                        // placeholder cycles shown under the "no prediction" cover
                        ArrayList<ArrayList<SympDay>> list = new ArrayList<>();
                        // Builds two identical 28-day cycles starting 17 days before today. Days
                        // 0–6 set flag one, 7–13 flag three, 14–20 flag two and 21–27 the legacy
                        // flag. Today is day 17, so it falls in the flag-two block.
                        for (int i = 0; i < 2; i++) {
                            ArrayList<SympDay> subList = new ArrayList<>();
                            long start = PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.getToday(), -17);
                            for (int j = 0; j < 28; j++) {
                                SympDay sympDay = new SympDay();
                                sympDay.setDate(PeriodPrefs.noteStore.addDays(start, j));
                                if (j < 7) {
                                    sympDay.setFlagOne(true);
                                } else if (j < 14) {
                                    sympDay.setFlagThree(true);
                                } else if (j < 21) {
                                    sympDay.setFlagTwo(true);
                                } else {
                                    sympDay.setLegacyFlag(true);
                                }
                                subList.add(sympDay);
                            }
                            list.add(subList);
                        }
                        v = createPredictionView(true, list);
                    }

                    if (v != null) {
                        container.addView(v);
                    }
                    break;
                }
                // "count" must hold at least five phase counts, because createAnalysisView reads
                // indices 0 to 4.
                case 3 : {
                    View v = createAnalysisView((int[])items.get(position).get("count"), (int)items.get(position).get("countAll"));
                    if (v != null) {
                        container.addView(v);
                    }
                    break;
                }
                case 4 : {
                    // "count" picks the title wording in createHistoryTitleView: 0, 1 or many.
                    View v = createHistoryTitleView((int) items.get(position).get("count"));
                    if (v != null) {
                        container.addView(v);
                    }
                    break;
                }
                case 5 : {
                    // One past or current cycle, given as a list of day cells. The list must not
                    // be empty.
                    View v = createHistoryItemView((ArrayList<Cell>) items.get(position).get("list"));
                    if (v != null) {
                        container.addView(v);
                    }
                    break;
                }
                case 6 : {
                    View v = createMoreView();
                    if (v != null) {
                        container.addView(v);
                    }
                    break;
                }
                // Types 6 to 8 carry no data. Any type outside 1 to 8 leaves the container empty.
                case 7 : {
                    View v = createSpaceView();
                    if (v != null) {
                        container.addView(v);
                    }
                    break;
                }
                case 8 : {
                    View v = createAddView();
                    if (v != null) {
                        container.addView(v);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Every view type uses this holder. It only exposes the LinearLayout with id parent. If the
     * layout lacks that id, container is null and onBindViewHolder skips the bind.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;

        CardViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.parent);
        }

        public LinearLayout getContainer() {
            return container;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with a null parent, so the root's XML layout params are dropped and
        // RecyclerView supplies default ones. The view type argument is ignored because content is
        // added in onBindViewHolder.
        CardViewHolder v = new CardViewHolder(LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null));
        return v;
    }

    /**
     * "More" row. Each create method catches any exception, prints it and returns null, so the
     * caller adds nothing for a card that fails to build.
     */
    private View createMoreView() {
        try {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_report_symp_more, null);
            ((ImageView)v.findViewById(R.id.iv_more)).setImageResource(R.drawable.vector_arrow_down_symp);
            TextView tvMore = (TextView) v.findViewById(R.id.tv_more);
            // The link color is chosen from two fixed hex colors by theme.
            tvMore.setTextColor(Color.parseColor(ThemeResources.isDarkTheme(activity) ? "#B5B8FF" : "#6F3FBA"));
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(activity, "SympDetailAdapter", "click-more");
                    // Raises by six the number of history groups the activity includes.
                    // refreshList() then rebuilds the items with the larger limit.
                    activity.maxGroups += 6;

                    activity.refreshList();
                }
            });
            v.setLayoutParams(createLayoutParams());

            return v;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Blank spacer row, screen-wide with wrapped height.
     */
    private View createSpaceView() {
        try {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_symp_detail_space, null);
            v.setLayoutParams(createLayoutParams());

            return v;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private View createHistoryTitleView(int count) {
        try {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_symp_detail_history_title, null);
            v.setLayoutParams(createLayoutParams());
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvTitle.setTextColor(ThemeResources.getPrimaryColor(activity));
            TextView tvTip = ((TextView)v.findViewById(R.id.tv_tip));
            tvTip.setTextColor(ThemeResources.getTertiaryTextColor(activity));
            // Chooses the tip wording by count. For 0 it shows the no-period tip and for 1 the
            // singular tip. For, say, 3 it formats history_tip with the string "3".
            if (count == 0) {
                tvTip.setText(activity.getString(R.string.no_period_tip));
            } else if (count == 1) {
                tvTip.setText(activity.getString(R.string.history_tip_1));
            } else {
                tvTip.setText(activity.getString(R.string.history_tip, String.valueOf(count)));
            }

            return v;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Swaps in a new item list and marks every position from itemChanged onward as changed. The
     * count 99999 stands in for "the rest of the list", so positions before itemChanged keep their
     * current views.
     */
    public void updateItems(ArrayList<HashMap<String, Object>> items, int itemChanged) {
        this.items = items;
        notifyItemRangeChanged(itemChanged, 99999);
    }

    private View createInsightView(Article article, String from) {
        try {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_symp_detail_insight, null);
            // Same layout params as createLayoutParams: screen width by wrapped height.
            v.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvTitle.setTextColor(ThemeResources.getPrimaryColor(activity));

            PCRecyclerView recyclerView = (PCRecyclerView) v.findViewById(R.id.recycleview);
            // Fills the nested list with the article, passing the "from" tag taken from the item
            // map.
            ArticleListBinder.bind(activity, recyclerView, article, from);
            // Runs on every bind of an insight card, not only the first.
            GlobalPrefs.markInsightShown(activity);

            return v;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Creates a new params object on each call so cards never share one instance.
     */
    private ViewGroup.LayoutParams createLayoutParams() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);

        return params;
    }

    /**
     * Builds the prediction card. In cover mode only a tip is shown and list is not read.
     * Otherwise list.get(0) is the current cycle and list.get(1) the next; page 1 needs that
     * second entry. The chosen page is stored in activity.pageIndex.
     */
    private View createPredictionView(boolean isCover, final ArrayList<ArrayList<SympDay>> list) {
        try {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_symp_detail_prediction, null);
            v.setLayoutParams(createLayoutParams());
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            int primaryColor = ThemeResources.getPrimaryColor(activity);
            tvTitle.setTextColor(primaryColor);
            View llCover = v.findViewById(R.id.ll_cover);
            final TextView tvCover = (TextView) v.findViewById(R.id.tv_cover);
            View llContent = v.findViewById(R.id.ll_content);
            if (isCover) {
                llCover.setVisibility(View.VISIBLE);
                // Uses the second "no prediction" tip when the user is marked pregnant or the
                // first stored period is a pregnancy, and the first tip otherwise.
                tvCover.setText(activity.getString(PeriodPrefs.isPregnant(activity) || (PeriodPrefs.getPeriods(activity).size() > 0 && PeriodPrefs.getPeriods(activity).get(0).isPregnancy()) ? R.string.no_prediction_tip2 : R.string.no_prediction_tip1));
                llContent.setVisibility(View.GONE);
            } else {
                llCover.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);

                // size is the current cycle's day count. It is also the number of days added to
                // project a past date into the next cycle.
                int size = list.get(0).size();
                long ovulationDate = 0;
                ArrayList<Long> ovulationList = new ArrayList<>();
                ArrayList<Long> follicularList = new ArrayList<>();
                // Collects the dates of the current cycle's days of type 2 into ovulationList and
                // of type 1 into follicularList. Other day types are ignored.
                for (int i = 0; i < size; i++) {
                    SympDay sympDay = list.get(0).get(i);
                    if (sympDay.getType() == 2) {
                        ovulationList.add(sympDay.getDate());
                    } else if (sympDay.getType() == 1) {
                        follicularList.add(sympDay.getDate());
                    }
                }
                // type records which tip applies. 0 means date is a type-2 day, 1 means another
                // type-2 day is shown, 2 means date is a type-1 day, 3 means another type-1 day is
                // shown, and -1 means the cycle has neither type.
                int type = -1;
                int ovulationCount = ovulationList.size();
                int follicularCount = follicularList.size();
                if (ovulationCount > 0) {
                    // contains() boxes date into a Long and compares by value, so it matches only
                    // on an exactly equal long.
                    if (ovulationList.contains(date)) {
                        type = 0;
                    } else {
                        long pastDate = 0;
                        long futureDate = 0;
                        // Keeps the first listed date before date and the first listed date after
                        // it. Once pastDate is set, later earlier dates match neither branch.
                        for (int i = 0; i < ovulationCount; i++) {
                            long ovulation = ovulationList.get(i);
                            if (pastDate == 0 && ovulation < date) {
                                pastDate = ovulation;
                            } else if (futureDate == 0 && ovulation > date) {
                                futureDate = ovulation;
                            }
                        }

                        // A later day in this cycle is shown on page 0. Otherwise the first
                        // earlier day is moved forward by size days and shown on page 1. For
                        // example, with a 28-day cycle, a day-10 ovulation becomes day 10 of the
                        // next cycle. pastDate is non-zero here, because date is not in the list,
                        // so some listed day lies before or after it.
                        if (futureDate != 0) {
                            ovulationDate = futureDate;
                            activity.pageIndex = 0;
                        } else {
                            ovulationDate = PeriodPrefs.noteStore.addDays(pastDate, size);
                            activity.pageIndex = 1;
                        }
                        type = 1;
                    }
                } else if (follicularCount > 0) {
                    // Same search as above, applied to the type-1 days when the cycle has no
                    // type-2 day.
                    if (follicularList.contains(date)) {
                        type = 2;
                    } else {
                        long pastDate = 0;
                        long futureDate = 0;
                        for (int i = 0; i < follicularCount; i++) {
                            long follicular = follicularList.get(i);
                            if (pastDate == 0 && follicular < date) {
                                pastDate = follicular;
                            } else if (futureDate == 0 && follicular > date) {
                                futureDate = follicular;
                            }
                        }

                        if (futureDate != 0) {
                            ovulationDate = futureDate;
                            activity.pageIndex = 0;
                        } else {
                            ovulationDate = PeriodPrefs.noteStore.addDays(pastDate, size);
                            activity.pageIndex = 1;
                        }
                        type = 3;
                    }
                }
                final TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
                int tip = ThemeResources.getTertiaryTextColor(activity);
                final TextView tvHigh = (TextView) v.findViewById(R.id.tv_high);
                final TextView tvMedium = (TextView) v.findViewById(R.id.tv_medium);
                final TextView tvLow = (TextView) v.findViewById(R.id.tv_low);
                tvTip.setTextColor(tip);
                tvHigh.setTextColor(tip);
                tvMedium.setTextColor(tip);
                tvLow.setTextColor(tip);
                final TextView tvDate = (TextView) v.findViewById(R.id.tv_date);
                tvDate.setTextColor(primaryColor);
                // Shows the first and last dates of the page in activity.pageIndex. Types 1 and 3
                // set that page above; the other types keep whatever page the activity already
                // holds.
                tvDate.setText(PeriodPrefs.noteStore.formatDate(activity, list.get(activity.pageIndex).get(0).getDate(), activity.locale) + " - "
                        + PeriodPrefs.noteStore.formatDate(activity, list.get(activity.pageIndex).get(list.get(activity.pageIndex).size() - 1).getDate(), activity.locale));
                // Types 0 and 2 and the default case show fixed tips and reset ovulationDate to
                // today. Types 1 and 3 keep the computed date and print it in the tip.
                switch (type) {
                    case 2:
                        ovulationDate = PeriodPrefs.noteStore.getToday();
                        tvTip.setText(activity.getString(R.string.prediction_tip4));
                        break;
                    case 3:
                        tvTip.setText(activity.getString(R.string.prediction_tip5, PeriodPrefs.noteStore.formatDate(activity, ovulationDate, activity.locale)));
                        break;
                    case 1:
                        tvTip.setText(activity.getString(R.string.prediction_tip2, PeriodPrefs.noteStore.formatDate(activity, ovulationDate, activity.locale)));
                        break;
                    case 0:
                        ovulationDate = PeriodPrefs.noteStore.getToday();
                        tvTip.setText(activity.getString(R.string.prediction_tip1));
                        break;
                    default:
                        tvTip.setText(activity.getString(R.string.prediction_tip3));
                        ovulationDate = PeriodPrefs.noteStore.getToday();
                        break;
                }

                final LinearLayout llChart = (LinearLayout) v.findViewById(R.id.ll_chart);
                llChart.removeAllViews();

                // The chart gets the item's note, the days of the current page and ovulationDate
                // as the highlighted date.
                PredictionView predictionView = new PredictionView(activity, loggedItem.getItemNote(), list.get(activity.pageIndex), ovulationDate);
                attachTouchListener(predictionView);
                llChart.addView(predictionView);
                final ImageView ivPre = (ImageView) v.findViewById(R.id.iv_pre);
                final TextView tvIndex = (TextView) v.findViewById(R.id.tv_index);
                tvIndex.setTextColor(primaryColor);
                final ImageView ivNext = (ImageView) v.findViewById(R.id.iv_next);
                // On page 0 only the forward arrow shows, and on page 1 only the back arrow.
                // INVISIBLE keeps the hidden arrow's space so the label does not shift.
                if (activity.pageIndex == 0) {
                    ivPre.setVisibility(View.INVISIBLE);
                    tvIndex.setText(activity.getString(R.string.this_cycle));
                    ivNext.setVisibility(View.VISIBLE);
                } else {
                    ivPre.setVisibility(View.VISIBLE);
                    tvIndex.setText(activity.getString(R.string.next_cycle));
                    ivNext.setVisibility(View.INVISIBLE);
                }
                // Copied into a final local so the click listeners can capture it.
                final long finalOvulationDate = ovulationDate;
                ivPre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only from page 1. It switches to page 0 and redraws the chart with
                        // the date computed at bind time.
                        if (activity.pageIndex == 1) {
                            activity.pageIndex = 0;
                            ivPre.setVisibility(View.INVISIBLE);
                            tvIndex.setText(activity.getString(R.string.this_cycle));
                            tvDate.setText(PeriodPrefs.noteStore.formatDate(activity, list.get(activity.pageIndex).get(0).getDate(), activity.locale) + " - "
                                    + PeriodPrefs.noteStore.formatDate(activity, list.get(activity.pageIndex).get(list.get(activity.pageIndex).size() - 1).getDate(), activity.locale));
                            ivNext.setVisibility(View.VISIBLE);

                            llChart.removeAllViews();
                            // pageIndex was just set to 0, so this always passes
                            // finalOvulationDate.
                            PredictionView predictionView = new PredictionView(activity, loggedItem.getItemNote(), list.get(activity.pageIndex), activity.pageIndex == 0 ? finalOvulationDate : list.get(activity.pageIndex).get(0).getDate());
                            attachTouchListener(predictionView);
                            llChart.addView(predictionView);
                        }
                    }
                });
                ivNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only from page 0. It switches to page 1 and redraws the chart with
                        // the first day of the next cycle as its date.
                        if (activity.pageIndex == 0) {
                            activity.pageIndex = 1;
                            ivPre.setVisibility(View.VISIBLE);
                            tvIndex.setText(activity.getString(R.string.next_cycle));
                            tvDate.setText(PeriodPrefs.noteStore.formatDate(activity, list.get(activity.pageIndex).get(0).getDate(), activity.locale) + " - "
                                    + PeriodPrefs.noteStore.formatDate(activity, list.get(activity.pageIndex).get(list.get(activity.pageIndex).size() - 1).getDate(), activity.locale));
                            ivNext.setVisibility(View.INVISIBLE);

                            llChart.removeAllViews();
                            PredictionView predictionView = new PredictionView(activity, loggedItem.getItemNote(), list.get(activity.pageIndex), activity.pageIndex == 0 ? finalOvulationDate : list.get(activity.pageIndex).get(0).getDate());
                            attachTouchListener(predictionView);
                            llChart.addView(predictionView);
                        }
                    }
                });
            }

            return v;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // On a horizontal drag the list's touch slop is raised so the chart keeps the gesture
    private void attachTouchListener(final View targetView) {
        // Always returns true, so the view's own onTouchEvent runs only for the events forwarded
        // explicitly below. ACTION_UP and ACTION_CANCEL are not forwarded.
        targetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Adding 0.5 before the int cast rounds non-negative coordinates to the
                        // nearest pixel, for example 10.6 to 11.
                        touchStartX = (int) (event.getX() + 0.5f);
                        touchStartY = (int) (event.getY() + 0.5f);
                        scrolling = false;
                        // The down event always reaches the chart so it can start tracking the
                        // touch.
                        targetView.onTouchEvent(event);
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int touchDX = (int) (event.getX() + 0.5f);
                        int touchDY = (int) (event.getY() + 0.5f);

                        // Treats the gesture as moving once it passes 14 pixels on either axis.
                        // Only a move that is wider than it is tall counts as a horizontal drag.
                        if (Math.abs(touchDX - touchStartX) > 14 || Math.abs(touchDY - touchStartY) > 14) {
                            if (Math.abs(touchDX - touchStartX) > Math.abs(touchDY - touchStartY)) {
                                if (recyclerView != null) {
                                    try {
                                        // RecyclerView has no public setter for an arbitrary slop,
                                        // so its private mTouchSlop field is written by
                                        // reflection. If that fails, the error is printed and the
                                        // gesture is still marked as scrolling.
                                        Field field = RecyclerView.class.getDeclaredField("mTouchSlop");
                                        field.setAccessible(true);
                                        field.set(recyclerView, touchSlop);
                                        field.setAccessible(false);
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                scrolling = true;
                            }

                        }

                        // Forwards moves once a horizontal drag is detected, or after 200 ms from
                        // the down event. Early moves that are not horizontal do not reach the
                        // chart.
                        if (scrolling || System.currentTimeMillis() - touchDownTime > 200) {
                            targetView.onTouchEvent(event);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (recyclerView != null) {
                            // Value 1 is RecyclerView.TOUCH_SLOP_PAGING. This resets the slop
                            // raised during the drag back to the paging slop from
                            // ViewConfiguration.
                            recyclerView.setScrollingTouchSlop(1);
                        }
                        scrolling = false;
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Builds the phase analysis card. Indices 0 to 3 of count are the period, pre-ovulation,
     * fertile and post-ovulation counts, and index 4 is pregnancy. countAll is the number of
     * cycles. Fewer than five counts throws, and the card is dropped.
     */
    private View createAnalysisView(int[] count, int countAll) {
        try {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_symp_detail_analysis, null);
            v.setLayoutParams(createLayoutParams());
            final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            final TextView tvTip1 = (TextView) v.findViewById(R.id.tv_tip1);
            final TextView tvTip2 = (TextView) v.findViewById(R.id.tv_tip2);
            final TextView tvTip3 = (TextView) v.findViewById(R.id.tv_tip3);
            final TextView tvTip4 = (TextView) v.findViewById(R.id.tv_tip4);
            final TextView tvTip5 = (TextView) v.findViewById(R.id.tv_tip5);
            final TextView tvTimesPeriod = (TextView) v.findViewById(R.id.tv_times_period);
            final TextView tvTimesFollicular = (TextView) v.findViewById(R.id.tv_times_follicular);
            final TextView tvTimesFertility = (TextView) v.findViewById(R.id.tv_times_fertility);
            final TextView tvTimesPms = (TextView) v.findViewById(R.id.tv_times_pms);
            final TextView tvTimesPregnancy = (TextView) v.findViewById(R.id.tv_times_pregnancy);
            final TextView tvTip6 = (TextView) v.findViewById(R.id.tv_tip6);
            tvTitle.setTextColor(ThemeResources.getPrimaryColor(activity));
            int textColor = activity.getResources().getColor(ThemeResources.isDarkTheme(activity) ? R.color.white_80 : R.color.tip_text_gray);
            tvTip1.setTextColor(textColor);
            tvTip2.setTextColor(textColor);
            tvTip3.setTextColor(textColor);
            tvTip4.setTextColor(textColor);
            tvTip6.setTextColor(textColor);
            // Tapping anywhere on the card logs the tap and opens the cycle tip screen.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(activity, "SympDetailAdapter", "click-analysis-tip");
                    CycleTipActivity.start(activity);
                }
            });

            final TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
            int tip = ThemeResources.getTertiaryTextColor(activity);
            tvTip.setTextColor(tip);

            // Finds the largest phase count so the tip can name every phase that reaches it.
            int maxCount = 0;
            for (int i = 0; i < count.length; i++) {
                maxCount = Math.max(maxCount, count[i]);
            }
            if (maxCount != 0) {
                StringBuffer sb = new StringBuffer();
                // Appends the name of each phase tied at the maximum, with ", " before every name
                // but the first. For counts {3,1,3,0,0}, the maximum is 3 and the names are period
                // and fertile. Any index from 4 up is named pregnancy.
                for (int i = 0; i < count.length; i++) {
                    if (count[i] == maxCount) {
                        if (!sb.toString().equals("")) {
                            sb.append(", ");
                        }
                        switch (i) {
                            case 0:
                                sb.append(activity.getString(R.string.legend_period));
                                break;
                            case 1:
                                sb.append(activity.getString(R.string.pre_ovulation));
                                break;
                            case 2:
                                sb.append(activity.getString(R.string.legend_fertile));
                                break;
                            case 3:
                                sb.append(activity.getString(R.string.post_ovulation));
                                break;
                            default:
                                sb.append(activity.getString(R.string.pregnancy));
                                break;
                        }
                    }
                }
                // Prefixes the lowercased cycle word with countAll, for example "5 cycles", before
                // the phase names.
                tvTip.setText(activity.getString(R.string.analysis_tip, countAll + " " + LanguageUtils.getCycleText(activity, countAll).toLowerCase(), sb.toString()));
            } else {
                tvTip.setText(activity.getString(R.string.analysis_tip_1, countAll + " " + LanguageUtils.getCycleText(activity, countAll).toLowerCase()));
            }

            LinearLayout llChartRoot = (LinearLayout)v.findViewById(R.id.ll_chart_root);
            // Hides the chart and the "x" labels when all five counts are zero.
            if (count[0] == 0 && count[1] == 0 && count[2] == 0 && count[3] == 0 && count[4] == 0) {
                llChartRoot.setVisibility(View.GONE);
            } else {
                llChartRoot.setVisibility(View.VISIBLE);

                LinearLayout llChart = (LinearLayout) v.findViewById(R.id.ll_chart);
                llChart.removeAllViews();
                AnalysisView analysisView = new AnalysisView(activity, count[0], count[1], count[2], count[3], count[4], true);

                llChart.addView(analysisView);

                tvTimesPeriod.setTextColor(tip);
                tvTimesFollicular.setTextColor(tip);
                tvTimesFertility.setTextColor(tip);
                tvTimesPms.setTextColor(tip);
                tvTimesPregnancy.setTextColor(tip);
                tvTip5.setTextColor(tip);
                tvTimesPeriod.setText("x" + count[0]);
                tvTimesFollicular.setText("x" + count[1]);
                tvTimesFertility.setText("x" + count[2]);
                tvTimesPms.setText("x" + count[3]);
                tvTimesPregnancy.setText("x" + count[4]);
                // The pregnancy row shows only when at least one pregnancy count exists.
                v.findViewById(R.id.rl_pregnancy).setVisibility(count[4] > 0 ? View.VISIBLE : View.GONE);
            }

            return v;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds one history row: a date range, a length, the number of days that match loggedItem,
     * and a per-day chart. It throws, and so yields no card, when the cell list or the stored
     * period list is empty.
     */
    private View createHistoryItemView(ArrayList<Cell> list) {
        try {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_symp_detail_history_item, null);
            v.setLayoutParams(createLayoutParams());
            final TextView tvLast = (TextView) v.findViewById(R.id.tv_last);
            final TextView tvDate = (TextView) v.findViewById(R.id.tv_date);
            final TextView tvCount = (TextView) v.findViewById(R.id.tv_count);
            final int tip = ThemeResources.getTertiaryTextColor(activity);
            tvDate.setTextColor(ThemeResources.getPrimaryColor(activity));
            tvCount.setTextColor(tip);

            Period nextPeriod = null;

            // Works on a copy, so the cells appended below stay out of the list stored in items.
            list = new ArrayList<>(list);
            long startDate = list.get(0).getNote().getDate();
            long endDate = list.get(list.size() - 1).getNote().getDate();
            // The cycle counts as current when its first cell has the same stored date as the
            // start of the first period in PeriodPrefs.
            boolean isCurrent = list.get(0).getNote().getDBDate() == PeriodPrefs.getPeriods(activity).get(0).getDBMenses_start();
            if (isCurrent) {
                // extend the current cycle up to 90 days with the notes logged after it
                if (list.size() < 90 && !list.get(0).isBlocked()) {
                    // Sets the last day that may be added. For example, 30 cells allow up to 60
                    // days after endDate.
                    long to = PeriodPrefs.noteStore.addDays(endDate, 90 - list.size());
                    LinkedHashMap<String, Note> map = new LinkedHashMap<>();
                    long firstLoggedDate = 0;
                    // Gathers the notes after endDate and up to to that match loggedItem. It keeps
                    // one note per formatted date and records the first match met in
                    // PeriodPrefs.getNotes() order.
                    for (int j = 0; j < PeriodPrefs.getNotes().size(); j++) {
                        Note note = PeriodPrefs.getNotes().get(j);
                        if (note.getDate() > endDate && note.getDate() <= to) {
                            if (NoteItemSummary.matchesNote(loggedItem, note)) {
                                if (firstLoggedDate == 0) {
                                    firstLoggedDate = note.getDate();
                                }
                                map.put(PeriodPrefs.noteStore.formatDate(note.getDate()), note);
                            }
                        }
                    }

                    if (map.size() > 0 && firstLoggedDate != 0) {
                        // Appends one cell per day from the day after endDate through the day that
                        // daysBetween counts to firstLoggedDate. For example, a count of 4 adds
                        // four days, and the last one holds the matching note. Matching notes
                        // beyond that point are not added.
                        int end = PeriodPrefs.noteStore.daysBetween(endDate, firstLoggedDate);
                        for (int i = 0; i < end; i++) {
                            long d = PeriodPrefs.noteStore.addDays(endDate, i + 1);
                            String key = PeriodPrefs.noteStore.formatDate(d);
                            Cell cell = new Cell();
                            if (map.containsKey(key)) {
                                cell.setNote(map.get(key));
                            } else {
                                // Days with no matching note get an empty Note carrying only the
                                // date, so the chart still has a cell for them.
                                Note newNote =new Note();
                                newNote.setDate(d);
                                cell.setNote(newNote);
                            }
                            // Cells are appended to a local copy, so the list held in items keeps
                            // its original cells.
                            list.add(cell);
                        }
                    }
                }
            }

            // The count includes any cells appended above, so a current cycle can show matches
            // logged after its own end.
            int matchSize = 0;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Cell cell = list.get(i);
                if (NoteItemSummary.matchesNote(loggedItem, cell.getNote())) {
                    matchSize += 1;
                }
            }
            // INVISIBLE rather than GONE keeps the row layout the same for past cycles.
            tvLast.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
            StringBuffer dateText = new StringBuffer();

            dateText.append(PeriodPrefs.noteStore.formatFullDate(activity, startDate, activity.locale));
            // The end date is left off only for a current, blocked cycle while the user is
            // pregnant. The end shown is always the last original cell, not an appended one.
            if (!isCurrent || !list.get(0).isBlocked() || !PeriodPrefs.isPregnant(activity)) {
                dateText.append(" - ");
                dateText.append(PeriodPrefs.noteStore.formatFullDate(activity, endDate, activity.locale));
            }
            tvDate.setText(dateText.toString());
            TextView tvLength = (TextView) v.findViewById(R.id.tv_length);
            tvLength.setTextColor(tip);
            // Blocked cycles show a pregnancy length. The period whose start matches the cycle's
            // first day is looked up first.
            if (list.get(0).isBlocked()) {
                int j = 0;
                for (; j < PeriodPrefs.getPeriods(activity).size(); j++) {
                    if (PeriodPrefs.getPeriods(activity).get(j).getDBMenses_start() == list.get(0).getNote().getDBDate()) {
                        nextPeriod = PeriodPrefs.getPeriods(activity).get(j);
                        break;
                    }
                }

                if (isCurrent && PeriodPrefs.isPregnant(activity)) {
                    // For the current pregnancy, the length is the days from the cycle start to
                    // today minus the first period's pregnancy date value.
                    int days = PeriodPrefs.noteStore.daysBetween(list.get(0).getNote().getDate(), PeriodPrefs.noteStore.getToday());
                    tvLength.setText(activity.getString(R.string.pregnancy) + " - " +
                            LanguageUtils.getDaysText(activity, days - PeriodPrefs.getPeriods(activity).get(0).getPregnancyDate()));
                } else if (nextPeriod != null) {
                    // For a matched past period, the length is its period length minus one, minus
                    // its pregnancy date value.
                    tvLength.setText(activity.getString(R.string.pregnancy) + " - " +
                            LanguageUtils.getDaysText(activity, nextPeriod.getPeriod_length() - 1 - nextPeriod.getPregnancyDate()));
                } else {
                    tvLength.setText(activity.getString(R.string.pregnancy) + " - " +
                            LanguageUtils.getDaysText(activity, list.size()));
                }
            } else {
                // For other cycles, the length is the cell count, including any appended days.
                tvLength.setText(LanguageUtils.getDaysText(activity, list.size()));
            }
            tvCount.setText("x" + matchSize);

            LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll_chart);
            ll.removeAllViews();
            // Builds one flag per cell, in list order, telling HistoryView which days match
            // loggedItem.
            ArrayList<Boolean> booleans = new ArrayList<>();
            size = list.size();
            for (int i = 0; i < size; i++) {
                Cell cell = list.get(i);
                booleans.add(NoteItemSummary.matchesNote(loggedItem, cell.getNote()));
            }
            HistoryView historyView = new HistoryView(activity, list, booleans);
            attachTouchListener(historyView);
            ll.addView(historyView);

            return v;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * "Add" card. A tap opens the period start calendar through startActivityForResult with
     * request code 0.
     */
    private View createAddView() {
        try {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_symp_detail_add, null);
            v.findViewById(R.id.ll_bg).setBackgroundColor(ThemeResources.getNoDataCoverColor(activity));
            v.setLayoutParams(createLayoutParams());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while the calendar is opening, so repeated taps cannot start the
                    // calendar twice.
                    if (activity.clickLocked) {
                        return;
                    }
                    // Sets the activity's lock before the calendar starts, so the clickLocked
                    // check above rejects taps that follow.
                    activity.lockClick();
                    EventLogger.logEvent(activity, "SympDetailAdapter", "click-add");

                    Intent intent = new Intent(activity, PeriodStartCalendarActivity.class);
                    activity.startActivityForResult(intent, 0);
                }
            });

            return v;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
