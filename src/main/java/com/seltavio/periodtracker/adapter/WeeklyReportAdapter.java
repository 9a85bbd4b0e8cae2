/*
 * Builds the cards of a weekly report screen inside a RecyclerView. Each map in the items list
 * carries an integer "type" that selects one builder method. That builder inflates a fresh card
 * and fills it from adapter state, or from fixed sample values in demo mode, and the card is added
 * to the holder's container. setData is the main feed: it stores the day cells, the weight and
 * temperature notes and the logged-item summary, counts cycle phases for the top item into
 * sympCounts, and picks insight articles; the builders only read that state. Card taps go through
 * the host activity's click lock, set its needRefresh flag, log an event and open a chart or entry
 * screen.
 */
package com.seltavio.periodtracker.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lp.insight.model.Article;
import app.lp.insight.ui.adapter.InsightListBinder;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.IntercourseItem;
import com.seltavio.periodtracker.model.LoggedItem;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.report.ChartPeriodActivity;
import com.seltavio.periodtracker.report.ChartSexActivity;
import com.seltavio.periodtracker.report.ChartSleepActivity;
import com.seltavio.periodtracker.report.ChartTempActivity;
import com.seltavio.periodtracker.report.ChartWeightActivity;
import com.seltavio.periodtracker.report.RecentlyLoggedActivity;
import com.seltavio.periodtracker.report.ReportCustomOrdertActivity;
import com.seltavio.periodtracker.report.SympDetailActivity;
import com.seltavio.periodtracker.report.WeeklyActivity;
import com.seltavio.periodtracker.report.water.ChartWaterActivity;
import com.seltavio.periodtracker.subnote.NoteTempActivity;
import com.seltavio.periodtracker.subnote.NoteWeightActivity;
import com.seltavio.periodtracker.subnote.sleep.NoteSleepAddActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.UnitConverter;
import com.seltavio.periodtracker.summary.NoteItemSummary;
import com.seltavio.periodtracker.summary.SymptomMaps;
import com.seltavio.periodtracker.view.PCRecyclerView;
import com.seltavio.periodtracker.view.symp.AnalysisView;
import com.seltavio.periodtracker.view.weekly.GoalView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.insight.InsightPrefs;
import app.insight.InsightUtil;

/**
 * Every view type shares one generic card holder. All card content is rebuilt on each bind, so
 * between binds the adapter keeps only its fields, such as analysisPending and the lists that
 * setData assigns.
 */
public class WeeklyReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host screen. Besides serving as the context, it supplies clickLocked, needRefresh and
     * locale, plus lockClick, startExport and openAddEntry, which the click handlers use.
     */
    private WeeklyActivity activity;
    /**
     * One map per card. The "type" key holds an Integer that picks the builder, and a type-4 entry
     * may also hold a "list" key with the logged items the prediction card shows.
     */
    private ArrayList<HashMap<String, Object>> items;
    /**
     * When true, the builders show fixed sample numbers instead of stored data. The constructor
     * sets it, and setData replaces it.
     */
    private boolean demo;
    /**
     * Id passed to noteStore.getCell when the add buttons open the temperature, weight and sleep
     * entry screens.
     */
    private long cellId;
    /**
     * Per-day cells read by index 0 to 6 in the intercourse and goal cards. With fewer than seven
     * cells, the intercourse card counts nothing and the goal cards draw 0 bars for the missing
     * days.
     */
    private ArrayList<Cell> cells;
    /**
     * Scanned in list order for the first non-zero temperature. Only setData assigns it; until
     * setData runs it is null, and buildTempItem then ends in its exception handler and returns no
     * card.
     */
    private ArrayList<Note> tempNotes;
    /**
     * Scanned in list order. The first note with a non-zero weight is the one shown.
     */
    private ArrayList<Note> weightNotes;
    /**
     * Summary built by NoteItemSummary in setData. Index 0 is treated as the most logged item for
     * phase counting and for the first chart slot. The demo chart card replaces the contents in
     * place with four sample entries.
     */
    private ArrayList<LoggedItem> loggedItems;
    /**
     * Articles for the insight card, refilled by each setData call. An empty list makes
     * buildInsightItem return null.
     */
    private ArrayList<Article> articles;
    /**
     * Phase counters for the top logged item: 0 period, 1 follicular, 2 fertility, 3 PMS, 4
     * pregnancy, in the same order as the tvTimes labels in buildChartItem.
     */
    private int[] sympCounts;
    /**
     * Ratio of the base_screen_width_dp resource to 360. It scales the 28dp margin used for the
     * prediction tile width.
     */
    private float scale;
    /**
     * Starts true and is recomputed by setData. When it is true outside demo mode, the chart card
     * shows its cover and its slot taps do nothing.
     */
    private boolean noLoggedItems = true;
    /**
     * Passed to AnalysisView. It is cleared after the first chart build, so only the first build
     * after setData passes true.
     */
    private boolean analysisPending = true;
    /**
     * Read once, in the constructor. In non-demo mode it decides whether the protected and
     * unprotected row of the intercourse card is visible.
     */
    private boolean condomEnabled;

    /**
     * Only the host, the cell id, the items and the demo flag come from the caller. The cell,
     * weight, article and logged lists start empty until setData replaces them, and tempNotes is
     * left unset.
     */
    public WeeklyReportAdapter(WeeklyActivity activity, long cellId, ArrayList<HashMap<String, Object>> items, boolean demo) {
        this.activity = activity;
        this.cellId = cellId;
        this.items = items;
        this.demo = demo;
        cells = new ArrayList<>();
        weightNotes = new ArrayList<>();
        articles = new ArrayList<>();
        loggedItems = new ArrayList<>();
        // One counter per phase, all starting at zero, so the chart card draws its neutral view
        // until setData fills them.
        sympCounts = new int[5];
        sympCounts[0] = 0;
        sympCounts[1] = 0;
        sympCounts[2] = 0;
        sympCounts[3] = 0;
        sympCounts[4] = 0;

        condomEnabled = PeriodPrefs.isCondomAllowed(activity);

        // The divisor is 360f, so the division is floating point: a resource value of 400 gives a
        // scale of about 1.11, and 360 gives exactly 1.0.
        scale = activity.getResources().getInteger(R.integer.base_screen_width_dp) / 360f;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Unboxes the Integer stored under "type". The map must hold that key with an Integer value;
     * otherwise unboxing or the cast throws.
     */
    @Override
    public int getItemViewType(int position) {
        return (int) items.get(position).get("type");
    }

    /**
     * Rebuilds the card from scratch on every bind: it clears the container, then calls the
     * builder that matches the type. A builder returns null when it has nothing to show or when it
     * catches an exception, and the card is then left empty. Types not listed also leave the card
     * empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout container = ((WeeklyViewHolder) holder).getParentLayout();
        if (container == null) {
            return;
        }
        // Clearing first stops a recycled holder from showing the previous card's view next to the
        // new one.
        container.removeAllViews();
        int type = getItemViewType(position);
        switch (type) {
            case 1: {
                View view = buildPeriodItem();
                if (view != null) {
                    container.addView(view);
                }
            }
            break;
            case 2: {
                View view = buildChartItem();
                if (view != null) {
                    container.addView(view);
                }
            }
            break;
            case 4: {
                // Prediction card. When the map has a "list", the real items are shown without a
                // cover. Without one, four fixed sample symptoms are built and shown under the
                // cover, which swallows taps.
                ArrayList<LoggedItem> list;
                View view = null;
                if (items.get(position).containsKey("list")) {
                    list = (ArrayList<LoggedItem>) items.get(position).get("list");
                    view = buildPredictionItem(list, false);
                } else {
                    // Placeholder items. buildPredictionItem uses the symptom level as the icon
                    // drawable and the note as the label, so the level here is set to a drawable
                    // id.
                    list = new ArrayList<>();
                    LoggedItem item = new LoggedItem();
                    item.setSymptomIndex(3);
                    item.setSymptomLevel(R.drawable.icon_symp_abdominal_cramps);
                    item.setItemNote(activity.getString(R.string.symp_abdominal_cramps));
                    item.setItemCount(1);
                    list.add(item);

                    item = new LoggedItem();
                    item.setSymptomIndex(3);
                    item.setSymptomLevel(R.drawable.icon_symp_breast_tenderness);
                    item.setItemNote(activity.getString(R.string.symp_breast_tenderness));
                    item.setItemCount(10);
                    list.add(item);

                    item = new LoggedItem();
                    item.setSymptomIndex(3);
                    item.setSymptomLevel(R.drawable.icon_symp_headaches);
                    item.setItemNote(activity.getString(R.string.symp_headaches));
                    item.setItemCount(26);
                    list.add(item);

                    item = new LoggedItem();
                    item.setSymptomIndex(3);
                    item.setSymptomLevel(R.drawable.icon_symp_acne);
                    item.setItemNote(activity.getString(R.string.symp_acne));
                    item.setItemCount(2);
                    list.add(item);

                    // Passing true asks for the covered variant. Outside demo mode, that variant
                    // only appears after an uncovered prediction card has been built at least
                    // once.
                    view = buildPredictionItem(list, true);
                }
                if (view != null) {
                    container.addView(view);
                }
            }
            break;
            case 10: {
                View view = buildButtonItem();
                if (view != null) {
                    container.addView(view);
                }
            }
            break;
            case 3: {
                View view = buildInsightItem();
                if (view != null) {
                    container.addView(view);
                }
            }
            break;
            case 5: {
                View view = buildSexItem();
                if (view != null) {
                    container.addView(view);
                }
            }
            break;
            case 6: {
                View view = buildWeightItem();
                if (view != null) {
                    container.addView(view);
                }
            }
            break;
            case 7: {
                View view = buildTempItem();
                if (view != null) {
                    container.addView(view);
                }
            }
            break;
            // Both goal cards share one builder: type 8 builds the sleep card and type 9 the water
            // card.
            case 8:
            case 9: {
                View view = buildGoalItem(type);
                if (view != null) {
                    container.addView(view);
                }
            }
            break;
        }
    }

    /**
     * Every view type inflates the same base card layout; the type only matters at bind time, when
     * the builder fills the container.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null);
        return new WeeklyViewHolder(view);
    }


    /**
     * Holds only the container that the builders fill. It is looked up once per inflated card, not
     * on each bind.
     */
    private static class WeeklyViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout parentLayout;

        WeeklyViewHolder(View itemView) {
            super(itemView);
            // Null if the layout has no view with this id, in which case onBindViewHolder returns
            // without drawing.
            parentLayout = itemView.findViewById(R.id.parent);
        }

        public LinearLayout getParentLayout() {
            return parentLayout;
        }
    }

    /**
     * Returns null when setData selected no articles, which leaves the card empty. Otherwise the
     * article list goes to InsightListBinder under the "reports" tag. Showing the card records in
     * GlobalPrefs that insights were shown, and any exception also yields null.
     */
    private View buildInsightItem() {
        try {
            if (articles.size() == 0) {
                return null;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.item_weekly_insight, null);
            view.setLayoutParams(createLayoutParams());

            View linearLayout = view.findViewById(R.id.ll_bg);
            linearLayout.setBackgroundResource(ThemeResources.getWeeklyCardDrawable(activity));

            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setTextColor(ThemeResources.getPrimaryColor(activity));

            TextView tvTip = view.findViewById(R.id.tv_tip);
            tvTip.setTextColor(ThemeResources.getIconColor(activity));

            PCRecyclerView recycleview = view.findViewById(R.id.recycleview);
            InsightListBinder.bind(activity, recycleview, articles, "reports");

            // Recorded on each successful build, including rebuilds when the card is bound again.
            GlobalPrefs.markInsightShown(activity);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the stored period length, the cycle length and the number of stored periods. Tapping
     * the card opens the period chart through the shared click-lock flow.
     */
    private View buildPeriodItem() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_weekly_period, null);
            view.setLayoutParams(createLayoutParams());

            view.findViewById(R.id.rl_bg).setBackgroundResource(ThemeResources.getWeeklyCardDrawable(activity));
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvTitle2 = view.findViewById(R.id.tv_title2);
            int primaryColor = ThemeResources.getPrimaryColor(activity);
            tvTitle.setTextColor(primaryColor);
            tvTitle2.setTextColor(primaryColor);

            TextView tvPeriod = view.findViewById(R.id.tv_period);
            TextView tvCycle = view.findViewById(R.id.tv_cycle);
            TextView cycleDayInfo = view.findViewById(R.id.tv_value);

            // One is added to the stored menses length before display: a stored value of 4 is
            // shown as 5 days.
            tvPeriod.setText(LanguageUtils.getDaysCountText(activity, PeriodPrefs.noteStore.getStoredMensesLength(activity) + 1));
            // The cycle length comes from noteStore, which is given a newly created PeriodCompat
            // rather than an entry of the stored periods list.
            tvCycle.setText(LanguageUtils.getDaysCountText(activity, PeriodPrefs.noteStore.getCycleLength(activity, new PeriodCompat())));

            // The large value field shows the number of stored periods.
            cycleDayInfo.setText(String.valueOf(PeriodPrefs.getPeriods(activity).size()));
            // Shared tap flow: ignore the tap while the host's click lock is set, take the lock,
            // set needRefresh on the host, log the event, then open the chart screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    activity.needRefresh = true;

                    EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-period");

                    Intent intent = new Intent(activity, ChartPeriodActivity.class);
                    activity.startActivity(intent);
                }
            });

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Counts intercourse entries across the first seven cells: the total, how many are protected
     * and unprotected, and how many have an organism value of 2. It shows the totals and that last
     * count as a percentage of the total. Demo mode shows fixed sample figures instead.
     */
    private View buildSexItem() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_weekly_sex, null);
            view.setLayoutParams(createLayoutParams());

            view.findViewById(R.id.rl_bg).setBackgroundResource(ThemeResources.getWeeklyCardDrawable(activity));
            TextView tvCount = view.findViewById(R.id.tv_count);
            TextView tvTimes = view.findViewById(R.id.tv_times);
            TextView tvOrgasm = view.findViewById(R.id.tv_orgasm);


            LinearLayout llCondom = view.findViewById(R.id.ll_condom);
            TextView tvProtected = view.findViewById(R.id.tv_protected);
            TextView tvUnprotected = view.findViewById(R.id.tv_unprotected);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            int primaryColor = ThemeResources.getPrimaryColor(activity);
            tvTitle.setTextColor(primaryColor);
            tvTimes.setTextColor(primaryColor);
            tvOrgasm.setTextColor(primaryColor);
            tvProtected.setTextColor(primaryColor);
            tvUnprotected.setTextColor(primaryColor);

            TextView tvTip = view.findViewById(R.id.tv_tip);
            TextView tvTip1 = view.findViewById(R.id.tv_tip1);
            TextView tvTip2 = view.findViewById(R.id.tv_tip2);
            TextView tvTip3 = view.findViewById(R.id.tv_tip3);
            TextView tvTip4 = view.findViewById(R.id.tv_tip4);
            int iconColor = ThemeResources.getIconColor(activity);
            tvTip.setTextColor(iconColor);
            tvTip1.setTextColor(iconColor);
            tvTip2.setTextColor(iconColor);
            tvTip3.setTextColor(iconColor);
            tvTip4.setTextColor(iconColor);
            tvCount.setTextColor(iconColor);

            // Demo figures are fixed strings: a total of 10, with 3 protected and 7 unprotected
            // entries.
            if (demo) {
                tvCount.setText(" 10 " + LanguageUtils.getTimesLabel(activity, 10));
                tvTimes.setText("10x");
                tvOrgasm.setText("60%");
                tvProtected.setText("3x");
                tvUnprotected.setText("7x");
            } else {
                int times = 0;
                int p = 0;
                int unp = 0;
                int orgasm = 0;

                // Counting only runs when at least seven cells exist; with fewer, every figure
                // stays 0 and the percentage shows 0%.
                int n = cells.size();
                if (n >= 7) {
                    for (int i = 0; i < 7; i++) {
                        Note note = cells.get(i).getNote();
                        int m = note.getIntercourseFPCItems().size();
                        times += m;
                        for (int j = 0; j < m; j++) {
                            IntercourseItem item = (IntercourseItem) note.getIntercourseFPCItems().get(j);
                            // An entry whose condom value is unset still adds to the total but to
                            // neither side, and values other than 0 and 1 are ignored, so p plus
                            // unp can be less than times.
                            if (!item.isCondomUnset()) {
                                if (item.getCondom() == 1) {
                                    p++;
                                }
                                if (item.getCondom() == 0) {
                                    unp++;
                                }
                            }
                            // Counted regardless of the condom value.
                            if (item.getOrganism() == 2) {
                                orgasm++;
                            }
                        }
                    }
                }

                // The spaces around the number are part of the label text. getTimesLabel also
                // receives the count.
                tvCount.setText(" " + times + " " + LanguageUtils.getTimesLabel(activity, times));
                tvTimes.setText(times + "x");

                if (times != 0) {
                    // Integer percentage, truncated: 2 out of 3 entries gives 200 / 3 = 66%. The
                    // zero check avoids dividing by zero when nothing was logged.
                    tvOrgasm.setText((orgasm * 100 / times) + "%");
                } else {
                    tvOrgasm.setText("0%");
                }
                // Set only in the non-demo branch, so in demo mode the row keeps the visibility
                // from its layout.
                llCondom.setVisibility(condomEnabled ? View.VISIBLE : View.GONE);

                tvProtected.setText(p + "x");
                tvUnprotected.setText(unp + "x");
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    activity.needRefresh = true;

                    EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-sex");

                    Intent intent = new Intent(activity, ChartSexActivity.class);
                    activity.startActivity(intent);
                }
            });

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the first non-zero temperature in tempNotes with its date. An arrow compares it to the
     * next non-zero reading later in the list. An add button opens the temperature entry screen
     * for cellId.
     */
    private View buildTempItem() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_weekly_temp, null);
            view.setLayoutParams(createLayoutParams());

            boolean isDark = ThemeResources.isDarkTheme(activity);

            view.findViewById(R.id.rl_bg).setBackgroundResource(R.drawable.shape_bg_cardview_weekly_temp);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            int primaryColor = ThemeResources.getPrimaryColor(activity);
            TextView tvDate = view.findViewById(R.id.tv_date);
            TextView tvValue = view.findViewById(R.id.tv_value);
            tvTitle.setTextColor(primaryColor);
            tvValue.setTextColor(primaryColor);
            tvDate.setTextColor(ThemeResources.getIconColor(activity));

            ImageView ivValueArrow = view.findViewById(R.id.iv_value_arrow);
            ImageView ivImg = view.findViewById(R.id.iv_img);
            ivImg.setBackgroundResource(R.drawable.shape_bg_icon_weekly_white);
            View rlAdd = view.findViewById(R.id.rl_add);
            rlAdd.setBackgroundResource(R.drawable.shape_bg_cardview_weekly_white);
            TextView tvAdd = view.findViewById(R.id.tv_add);
            // The add label color depends on the dark-theme flag read above.
            tvAdd.setTextColor(Color.parseColor(isDark ? "#ADCDFF" : "#FC8B53"));


            if (!demo) {
                double temp = 0;
                double previousTemp = 0;
                long date = 0;
                // first non-zero reading, then the next non-zero one to compare against
                for (int i = 0; i < tempNotes.size(); i++) {
                    Note note = tempNotes.get(i);
                    double t = note.getTemperature();
                    // A zero reading at the start leaves temp at 0, so the next note is tried as
                    // the main reading. For temperatures [0, 36.5, 0, 36.8], 36.5 becomes temp,
                    // the later 0 is skipped, and 36.8 becomes previousTemp, which gives a down
                    // arrow.
                    if (temp == 0) {
                        temp = t;
                        date = note.getDate();
                    } else {
                        if (t == 0) {
                            continue;
                        } else {
                            previousTemp = t;
                            break;
                        }
                    }
                }

                // The format value decides the decimals: 1 gives one decimal and the shorter
                // placeholder, and any other value gives two decimals.
                int tempUnit = PeriodPrefs.getTempFormat(activity);
                // No usable reading: show the dash placeholder, hide the arrow and clear the date.
                if (temp == 0) {
                    tvValue.setText(tempUnit == 1 ? "- -.-" : "- -.- -");
                    ivValueArrow.setVisibility(View.GONE);
                    tvDate.setText("");
                } else {
                    // t chooses the suffix, where 0 gives the C string and any other value the F
                    // string. t is passed along with tempUnit to UnitConverter to produce the
                    // displayed value.
                    int t = PeriodPrefs.getTemperatureUnit(activity);
                    double d = UnitConverter.convertTemperature(temp, t, tempUnit);
                    // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                    // locale is.
                    tvValue.setText(String.format(Locale.ENGLISH, tempUnit == 1 ? "%.1f" : "%.2f", d) + (t == 0 ? activity.getString(R.string.C) : activity.getString(R.string.F)));

                    tvDate.setText(PeriodPrefs.noteStore.formatDate(activity, date, activity.locale));
                    // No arrow when there is no second reading or it equals the first. Up when the
                    // first reading is higher than the second, down when it is lower.
                    if (previousTemp == 0 || previousTemp == temp) {
                        ivValueArrow.setVisibility(View.GONE);
                    } else if (previousTemp < temp) {
                        ivValueArrow.setVisibility(View.VISIBLE);
                        ivValueArrow.setImageResource(R.drawable.vector_arrow_weekly_temp_up);
                    } else {
                        ivValueArrow.setVisibility(View.VISIBLE);
                        ivValueArrow.setImageResource(R.drawable.vector_arrow_weekly_temp_down);
                    }
                }
            } else {
                tvValue.setText("37.00\u2103");
                ivValueArrow.setVisibility(View.GONE);
                tvDate.setText(activity.getString(R.string.today));
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    activity.needRefresh = true;

                    EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-temp");

                    Intent intent = new Intent(activity, ChartTempActivity.class);
                    activity.startActivity(intent);
                }
            });

            // The add button has its own listener, so taps on it do not also trigger the card's
            // chart listener. It passes the cell for cellId and EXTRA_FROM_WEEKLY.
            rlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    activity.needRefresh = true;

                    EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-temp-add");

                    Intent intent = new Intent(activity, NoteTempActivity.class);
                    intent.putExtra("cell", PeriodPrefs.noteStore.getCell(activity, PeriodPrefs.periodStore, cellId));
                    intent.putExtra(NoteTempActivity.EXTRA_FROM_WEEKLY, true);
                    activity.startActivity(intent);
                }
            });

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the first non-zero weight in weightNotes with its date, with no trend arrow. An add
     * button opens the weight entry screen for cellId, and the card itself opens the weight chart.
     */
    private View buildWeightItem() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_weekly_weight, null);
            view.setLayoutParams(createLayoutParams());

            boolean isDark = ThemeResources.isDarkTheme(activity);

            view.findViewById(R.id.rl_bg).setBackgroundResource(R.drawable.shape_bg_cardview_weekly_weight);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvDate = view.findViewById(R.id.tv_date);
            TextView tvValue = view.findViewById(R.id.tv_value);
            int primaryColor = ThemeResources.getPrimaryColor(activity);
            tvTitle.setTextColor(primaryColor);
            tvValue.setTextColor(primaryColor);
            tvDate.setTextColor(ThemeResources.getIconColor(activity));

            ImageView ivImg = view.findViewById(R.id.iv_img);
            ivImg.setBackgroundResource(R.drawable.shape_bg_icon_weekly_white);
            View rlAdd = view.findViewById(R.id.rl_add);
            rlAdd.setBackgroundResource(R.drawable.shape_bg_cardview_weekly_white);
            TextView tvAdd = view.findViewById(R.id.tv_add);
            tvAdd.setTextColor(isDark ? Color.parseColor("#ADCDFF") : activity.getResources().getColor(R.color.weekly_water));


            if (!demo) {
                double weight = 0;
                long date = 0;
                // Stops at the first non-zero weight; if every note is 0 or the list is empty,
                // weight stays 0 and the placeholder is shown.
                for (int i = 0; i < weightNotes.size(); i++) {
                    Note note = weightNotes.get(i);
                    double w = note.getWeight();
                    if (w != 0) {
                        weight = w;
                        date = note.getDate();
                        break;
                    }
                }

                // A format of 1 gives one decimal and the shorter placeholder; any other value
                // gives two decimals.
                int weightUnit = PeriodPrefs.getWeightFormat(activity);
                if (weight == 0) {
                    tvValue.setText(weightUnit == 1 ? "- -.-" : "- -.- -");
                    tvDate.setText("");
                } else {
                    // w equal to 1 picks the kg suffix and any other value the lb suffix. w and
                    // weightUnit are both passed to UnitConverter.toMetric.
                    int w = PeriodPrefs.getWeightUnit(activity);
                    double d = UnitConverter.toMetric(weight, w, weightUnit);
                    tvValue.setText(String.format(Locale.ENGLISH, weightUnit == 1 ? "%.1f" : "%.2f", d) + (w == 1 ? activity.getString(R.string.kg) : activity.getString(R.string.lb)));

                    tvDate.setText(PeriodPrefs.noteStore.formatDate(activity, date, activity.locale));
                }
            } else {
                tvValue.setText("50.00kg");
                tvDate.setText(activity.getString(R.string.today));
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    activity.needRefresh = true;

                    EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-weight");

                    Intent intent = new Intent(activity, ChartWeightActivity.class);
                    activity.startActivity(intent);
                }
            });

            rlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    activity.needRefresh = true;

                    EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-weight-add");

                    Intent intent = new Intent(activity, NoteWeightActivity.class);
                    // Same pattern as the temperature card: the cell for cellId plus
                    // EXTRA_FROM_WEEKLY go to the entry screen.
                    intent.putExtra("cell", PeriodPrefs.noteStore.getCell(activity, PeriodPrefs.periodStore, cellId));
                    intent.putExtra(NoteWeightActivity.EXTRA_FROM_WEEKLY, true);
                    activity.startActivity(intent);
                }
            });

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the water card for type 9 or the sleep card for type 8. It has seven bars, each
     * showing that day's total as a percentage of the goal, capped at 100. The number of days that
     * met the goal picks one of four tips. The card opens a chart and the add button adds an
     * entry. Any other type returns the bare card with no title text set.
     */
    private View buildGoalItem(int type) {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_weekly_goal, null);
            view.setLayoutParams(createLayoutParams());

            view.findViewById(R.id.rl_bg).setBackgroundResource(ThemeResources.getWeeklyCardDrawable(activity));
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setTextColor(ThemeResources.getPrimaryColor(activity));

            LinearLayout llChart = view.findViewById(R.id.ll_chart);
            // Empties the chart container before the single GoalView is added.
            llChart.removeAllViews();

            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView tvTip = view.findViewById(R.id.tv_tip);
            tvTip.setTextColor(ThemeResources.getIconColor(activity));

            View rlAdd = view.findViewById(R.id.rl_add);
            TextView tvAdd = view.findViewById(R.id.tv_add);

            ArrayList<Float> data = new ArrayList<Float>();
            int count = 0;
            boolean isDark = ThemeResources.isDarkTheme(activity);


            switch (type) {
                case 9: {
                    tvTitle.setText(activity.getString(R.string.water));

                    float goal = PeriodPrefs.getWaterTarget(activity);
                    // Walks indexes 6 down to 0, so cells.get(6) becomes the first bar and
                    // cells.get(0) the last. A missing cell or note throws inside the inner try
                    // and adds a 0 bar, so there are always seven bars.
                    for (int i = 6; i > -1; i--) {
                        try {
                            float f = cells.get(i).getNote().getTotalWater(activity);
                            // With a goal of 2000 and a total of 1500, the bar is 1500 * 100 /
                            // 2000 = 75. A total at or above the goal is capped at 100 and counts
                            // as a met day, so with a goal of 0 any non-negative total counts as
                            // met.
                            if (f >= goal) {
                                count++;
                                data.add(100f);
                            } else {
                                data.add(f * 100F / goal);
                            }
                        } catch (Exception e) {
                            data.add(0f);
                        }
                    }
                    llChart.addView(new GoalView(activity, isDark ? Color.parseColor("#33D5E9FF") : activity.getResources().getColor(R.color.weekly_water), data));

                    ivIcon.setBackgroundResource(R.drawable.shape_bg_icon_weekly_water);
                    ivIcon.setImageResource(R.drawable.ic_weekly_water);


                    // 0 met days show tip1, 1 to 2 show tip2, 3 to 6 show tip3, and all 7 show
                    // tip4.
                    switch (count) {
                        case 1:
                        case 2:

                            tvTip.setText(activity.getString(R.string.water_goal_tip2));
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:

                            tvTip.setText(activity.getString(R.string.water_goal_tip3));
                            break;
                        case 7:

                            tvTip.setText(activity.getString(R.string.water_goal_tip4));
                            break;
                        default:

                            tvTip.setText(activity.getString(R.string.water_goal_tip1));
                            break;
                    }

                    tvAdd.setTextColor(isDark ? Color.parseColor("#ADCDFF") : activity.getResources().getColor(R.color.weekly_water));
                    tvAdd.setText(activity.getString(R.string.add_water));
                    rlAdd.setBackgroundResource(R.drawable.shape_bg_cardview_weekly_water);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.clickLocked) {
                                return;
                            }
                            activity.lockClick();
                            activity.needRefresh = true;

                            EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-water");

                            Intent intent = new Intent(activity, ChartWaterActivity.class);
                            activity.startActivity(intent);
                        }
                    });

                    rlAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.clickLocked) {
                                return;
                            }
                            activity.lockClick();
                            activity.needRefresh = true;

                            EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-water-add");

                            // The add button opens the same water chart screen as the card, with
                            // add_data set to true.
                            Intent intent = new Intent(activity, ChartWaterActivity.class);
                            intent.putExtra("add_data", true);
                            activity.startActivity(intent);
                        }
                    });
                }
                break;
                case 8: {
                    tvTitle.setText(activity.getString(R.string.sleep));


                    // The target is multiplied by 60 to compare it with minutes. A target of 8
                    // gives 480, so 360 logged minutes draws a bar of 75.
                    float goal = PeriodPrefs.getTargetSleep(activity) * 60f;
                    for (int i = 6; i > -1; i--) {
                        try {
                            float f = cells.get(i).getNote().getTotalSleepMinutes();
                            if (f >= goal) {
                                count++;
                                data.add(100f);
                            } else {
                                data.add(f * 100F / goal);
                            }
                        } catch (Exception e) {
                            data.add(0f);
                        }
                    }
                    llChart.addView(new GoalView(activity, Color.parseColor("#9666E2"), data));
                    ivIcon.setBackgroundResource(R.drawable.shape_bg_icon_weekly_sleep);
                    ivIcon.setImageResource(R.drawable.ic_weekly_sleep);
                    switch (count) {
                        case 1:
                        case 2:

                            tvTip.setText(activity.getString(R.string.sleep_goal_tip2));
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:

                            tvTip.setText(activity.getString(R.string.sleep_goal_tip3));
                            break;
                        case 7:

                            tvTip.setText(activity.getString(R.string.sleep_goal_tip4));
                            break;
                        default:
                            tvTip.setText(activity.getString(R.string.sleep_goal_tip1));
                            break;
                    }

                    tvAdd.setTextColor(isDark ? Color.parseColor("#ADCDFF") : activity.getResources().getColor(R.color.weekly_sleep));
                    tvAdd.setText(activity.getString(R.string.add_sleep));
                    rlAdd.setBackgroundResource(R.drawable.shape_bg_cardview_weekly_sleep);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.clickLocked) {
                                return;
                            }
                            activity.lockClick();
                            activity.needRefresh = true;

                            EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-sleep");

                            Intent intent = new Intent(activity, ChartSleepActivity.class);
                            // The sleep chart is opened with a "from" extra of 1.
                            intent.putExtra("from", 1);
                            activity.startActivity(intent);
                        }
                    });

                    rlAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.clickLocked) {
                                return;
                            }
                            activity.lockClick();
                            activity.needRefresh = true;

                            EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-sleep-add");

                            Intent intent = new Intent(activity, NoteSleepAddActivity.class);
                            // The sleep entry screen gets the cell for cellId, an index of -1 and
                            // EXTRA_GO_CHART set to true.
                            intent.putExtra("cell", PeriodPrefs.noteStore.getCell(activity, PeriodPrefs.periodStore, cellId));
                            intent.putExtra("index", -1);
                            intent.putExtra(NoteSleepAddActivity.EXTRA_GO_CHART, true);
                            activity.startActivity(intent);
                        }
                    });
                }
                break;
            }

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the most-logged card. It has up to four slots for the top logged items, an analysis
     * chart of sympCounts for the first item, and a cover leading to the add-entry flow when
     * nothing is logged. Every slot is reset first and then filled only as far as loggedItems
     * reaches.
     */
    private View buildChartItem() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_weekly_chart, null);
            view.setLayoutParams(createLayoutParams());


            // Tapping the card body opens the recently logged list, and the demo flag is passed
            // along.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    activity.needRefresh = true;

                    EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-symp");

                    Intent intent = new Intent(activity, RecentlyLoggedActivity.class);
                    intent.putExtra("demo", demo);
                    activity.startActivity(intent);
                }
            });

            view.findViewById(R.id.rl_bg).setBackgroundResource(ThemeResources.getWeeklyCardDrawable(activity));

            int primaryColor = ThemeResources.getPrimaryColor(activity);
            ((TextView) view.findViewById(R.id.tv_title)).setTextColor(primaryColor);

            View rlData = view.findViewById(R.id.rl_view);
            View llData = view.findViewById(R.id.ll_data);
            // Draws the data row with a software layer instead of hardware acceleration.
            llData.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            ImageView ivData1 = view.findViewById(R.id.iv_data1);
            TextView tvDataCount1 = view.findViewById(R.id.tv_data_count1);
            TextView tvDataName1 = view.findViewById(R.id.tv_data_name1);

            View llData2 = view.findViewById(R.id.ll_data2);
            ImageView ivData2 = view.findViewById(R.id.iv_data2);
            TextView tvDataCount2 = view.findViewById(R.id.tv_data_count2);
            TextView tvDataName2 = view.findViewById(R.id.tv_data_name2);

            View llData3 = view.findViewById(R.id.ll_data3);
            ImageView ivData3 = view.findViewById(R.id.iv_data3);
            TextView tvDataCount3 = view.findViewById(R.id.tv_data_count3);
            TextView tvDataName3 = view.findViewById(R.id.tv_data_name3);
            TextView tvCountx3 = view.findViewById(R.id.tv_count_x3);

            View llData4 = view.findViewById(R.id.ll_data4);
            ImageView ivData4 = view.findViewById(R.id.iv_data4);
            TextView tvDataCount4 = view.findViewById(R.id.tv_data_count4);
            TextView tvDataName4 = view.findViewById(R.id.tv_data_name4);
            TextView tvCountx4 = view.findViewById(R.id.tv_count_x4);

            // Reset step: slot 1 starts blank and the row holding slots 2 to 4 starts hidden. Only
            // the filling steps below bring them back.
            tvDataName1.setText("");
            tvDataCount1.setText("");
            ivData1.setImageResource(0);
            // Slot 1 gets its listener before any data is checked. The guard keeps the tap inert
            // when nothing is logged outside demo mode, so get(0) is only reached when an item
            // exists.
            view.findViewById(R.id.ll_data1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!noLoggedItems || demo) {
                        onItemClick(loggedItems.get(0), "reportsmostlog");
                    }
                }
            });
            rlData.setVisibility(View.GONE);
            llData.setVisibility(View.GONE);

            ivData2.setBackgroundResource(R.drawable.shape_round_weekly_bg_chart);
            ivData2.setImageResource(0);
            tvDataCount2.setText("");
            tvDataName2.setText("");

            ivData3.setBackgroundResource(R.drawable.shape_round_weekly_bg_chart);
            ivData3.setImageResource(0);
            tvDataCount3.setText("");
            tvDataName3.setText("");
            tvCountx3.setVisibility(View.GONE);

            ivData4.setBackgroundResource(R.drawable.shape_round_weekly_bg_chart);
            ivData4.setImageResource(0);
            tvDataCount4.setText("");
            tvDataName4.setText("");
            tvCountx4.setVisibility(View.GONE);
            // Clearing old listeners keeps slots that stay empty from opening anything.
            llData2.setOnClickListener(null);
            llData3.setOnClickListener(null);
            llData4.setOnClickListener(null);

            // Demo mode overwrites the shared sympCounts and loggedItems with samples, replacing
            // what setData computed until setData writes them again.
            if (demo) {
                sympCounts[0] = 1;
                sympCounts[1] = 0;
                sympCounts[2] = 1;
                sympCounts[3] = 2;
                sympCounts[4] = 0;

                loggedItems.clear();
                LoggedItem item = new LoggedItem();
                item.setSymptomIndex(3);
                item.setItemNote(activity.getString(R.string.symp_abdominal_cramps));
                item.setSymptomLevel(R.drawable.icon_symp_abdominal_cramps);
                item.setItemType(R.drawable.shape_round_symp);
                item.setItemCount(1);
                item.setItemValue(4);
                loggedItems.add(item);

                item = new LoggedItem();
                item.setSymptomIndex(3);
                item.setItemNote(activity.getString(R.string.symp_breast_tenderness));
                item.setSymptomLevel(R.drawable.icon_symp_breast_tenderness);
                item.setItemType(R.drawable.shape_round_symp);
                item.setItemCount(10);
                item.setItemValue(2);
                loggedItems.add(item);

                item = new LoggedItem();
                item.setSymptomIndex(3);
                item.setItemNote(activity.getString(R.string.symp_headaches));
                item.setItemType(R.drawable.shape_round_symp);
                item.setSymptomLevel(R.drawable.icon_symp_headaches);
                item.setItemCount(26);
                item.setItemValue(2);
                loggedItems.add(item);

                item = new LoggedItem();
                item.setSymptomIndex(3);
                item.setItemNote(activity.getString(R.string.low_back_pain));
                item.setSymptomLevel(R.drawable.icon_symp_low_back_aches);
                item.setItemCount(61);
                item.setItemType(R.drawable.shape_round_symp);
                item.setItemValue(1);
                loggedItems.add(item);
            }

            int n = loggedItems.size();
            if (n > 0) {
                tvDataName1.setText(loggedItems.get(0).getItemNote());
                // The count label shows getItemValue, not getItemCount.
                tvDataCount1.setText(String.valueOf(loggedItems.get(0).getItemValue()));
                ivData1.setImageResource(loggedItems.get(0).getSymptomLevel());

                View llAnalysis = view.findViewById(R.id.ll_analysis);
                TextView tvTimesPeriod = view.findViewById(R.id.tv_times_period);
                TextView tvTimesFollicular = view.findViewById(R.id.tv_times_follicular);
                TextView tvTimesFertility = view.findViewById(R.id.tv_times_fertility);
                TextView tvTimesPms = view.findViewById(R.id.tv_times_pms);
                TextView tvTimesPregnancy = view.findViewById(R.id.tv_times_pregnancy);

                LinearLayout llChart = view.findViewById(R.id.ll_chart);
                llChart.removeAllViews();

                // The phase breakdown needs at least one stored period, or demo mode, and at least
                // one non-zero counter. Otherwise slot 1 is centered, the breakdown is hidden, and
                // a neutral AnalysisView with counts 0, 1, 0, 0, 0 is drawn.
                if ((PeriodPrefs.getPeriods(activity).size() > 0 || demo) && (sympCounts[0] > 0 || sympCounts[1] > 0 || sympCounts[2] > 0 || sympCounts[3] > 0 || sympCounts[4] > 0)) {
                    llAnalysis.setVisibility(View.VISIBLE);

                    tvTimesPeriod.setText("x" + sympCounts[0]);
                    tvTimesFollicular.setText("x" + sympCounts[1]);
                    tvTimesFertility.setText("x" + sympCounts[2]);
                    tvTimesPms.setText("x" + sympCounts[3]);
                    tvTimesPregnancy.setText("x" + sympCounts[4]);

                    View rlPregnancy = view.findViewById(R.id.rl_pregnancy);
                    // The pregnancy row appears only when its counter is above zero.
                    rlPregnancy.setVisibility(sympCounts[4] > 0 ? View.VISIBLE : View.GONE);

                    llChart.addView(new AnalysisView(activity, sympCounts[0], sympCounts[1], sympCounts[2], sympCounts[3], sympCounts[4], analysisPending));
                } else {
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.findViewById(R.id.rl_data1).getLayoutParams();
                    rlp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);

                    llAnalysis.setVisibility(View.GONE);
                    llChart.addView(new AnalysisView(activity, 0, 1, 0, 0, 0, analysisPending));
                }
                // Cleared after the first build, so rebinding this card passes false to
                // AnalysisView until setData sets it again.
                analysisPending = false;

                // Slots 2 to 4 are nested: each one is filled only when the one before it was, at
                // n greater than 1, 2 and 3. The extra row becomes visible once there are two
                // items.
                if (n > 1) {
                    rlData.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.VISIBLE);

                    // For slots 2 to 4, getItemType gives the background drawable and
                    // getSymptomLevel the icon.
                    ivData2.setBackgroundResource(loggedItems.get(1).getItemType());
                    ivData2.setImageResource(loggedItems.get(1).getSymptomLevel());
                    tvDataCount2.setText(String.valueOf(loggedItems.get(1).getItemValue()));
                    tvDataName2.setText(loggedItems.get(1).getItemNote());
                    llData2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!noLoggedItems || demo) {
                                onItemClick(loggedItems.get(1), "reportsmostlog");
                            }
                        }
                    });

                    if (n > 2) {
                        ivData3.setBackgroundResource(loggedItems.get(2).getItemType());
                        ivData3.setImageResource(loggedItems.get(2).getSymptomLevel());
                        tvDataCount3.setText(String.valueOf(loggedItems.get(2).getItemValue()));
                        tvDataName3.setText(loggedItems.get(2).getItemNote());
                        tvCountx3.setVisibility(View.VISIBLE);
                        llData3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!noLoggedItems || demo) {
                                    onItemClick(loggedItems.get(2), "reportsmostlog");
                                }
                            }
                        });

                        if (n > 3) {
                            ivData4.setBackgroundResource(loggedItems.get(3).getItemType());
                            ivData4.setImageResource(loggedItems.get(3).getSymptomLevel());
                            tvDataCount4.setText(String.valueOf(loggedItems.get(3).getItemValue()));
                            tvDataName4.setText(loggedItems.get(3).getItemNote());
                            tvCountx4.setVisibility(View.VISIBLE);
                            llData4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!noLoggedItems || demo) {
                                        onItemClick(loggedItems.get(3), "reportsmostlog");
                                    }
                                }
                            });
                        }
                    }
                }
            }

            View cover = view.findViewById(R.id.ll_cover);
            // The cover shows when nothing is logged outside demo mode. Tapping it calls
            // openAddEntry on the host without going through the click lock.
            cover.setVisibility((noLoggedItems && !demo) ? View.VISIBLE : View.GONE);
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openAddEntry();
                }
            });
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Export and custom-order buttons, both hidden in demo mode. Export calls the host directly
     * without the click lock. Order takes the lock and sets needRefresh before opening the
     * ordering screen.
     */
    private View buildButtonItem() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_weekly_button, null);
            view.setLayoutParams(createLayoutParams());

            TextView tv1 = view.findViewById(R.id.tv_btn1);
            ImageView iv1 = view.findViewById(R.id.iv_btn1);
            TextView tv2 = view.findViewById(R.id.tv_btn2);
            ImageView iv2 = view.findViewById(R.id.iv_btn2);

            // Both icons and labels use the same purple text color from ThemeResources.
            iv1.setColorFilter(ThemeResources.getPurpleTextColor(activity));
            tv1.setTextColor(ThemeResources.getPurpleTextColor(activity));
            iv2.setColorFilter(ThemeResources.getPurpleTextColor(activity));
            tv2.setTextColor(ThemeResources.getPurpleTextColor(activity));
            View llExport = view.findViewById(R.id.ll_export);
            llExport.setVisibility(demo ? View.GONE : View.VISIBLE);
            llExport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-export");
                    activity.startExport();
                }
            });
            View llOrder = view.findViewById(R.id.ll_order);
            llOrder.setVisibility(demo ? View.GONE : View.VISIBLE);
            llOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();

                    EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-order");

                    activity.needRefresh = true;
                    Intent intent = new Intent(activity, ReportCustomOrdertActivity.class);
                    activity.startActivity(intent);
                }
            });

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a row of symptom tiles. When isCoverShown is true, it shows placeholder content under
     * a cover; outside demo mode that variant returns null until an uncovered card has been built
     * once, and the uncovered path records this in GlobalPrefs. Demo mode replaces the list
     * contents with three samples and never shows the cover.
     */
    private View buildPredictionItem(final ArrayList<LoggedItem> list, boolean isCoverShown) {
        try {
            if (!demo) {
                if (isCoverShown) {
                    if (!GlobalPrefs.isWeeklySympPredictionShown(activity)) {
                        return null;
                    }
                }
            }

            // Recorded before inflation, so the flag is set even if a later step throws.
            if (!isCoverShown) {
                GlobalPrefs.setWeeklySympPredictionShown(activity, true);
            }

            View view = LayoutInflater.from(activity).inflate(R.layout.item_weekly_predition, null);
            view.setLayoutParams(createLayoutParams());

            view.findViewById(R.id.rl_bg).setBackgroundResource(ThemeResources.getWeeklyCardDrawable(activity));
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setTextColor(ThemeResources.getPrimaryColor(activity));
            TextView tvTip = view.findViewById(R.id.tv_tip);
            int iconColor = ThemeResources.getIconColor(activity);
            tvTip.setTextColor(iconColor);


            if (demo) {
                // Clears the caller's list in place. For an entry that has a "list" key, the list
                // stored in the items map is changed.
                list.clear();
                isCoverShown = false;

                LoggedItem item = new LoggedItem();
                item.setSymptomIndex(3);
                item.setItemNote(activity.getString(R.string.symp_abdominal_cramps));
                item.setSymptomLevel(R.drawable.icon_symp_abdominal_cramps);
                item.setItemCount(1);
                list.add(item);

                item = new LoggedItem();
                item.setSymptomIndex(3);
                item.setItemNote(activity.getString(R.string.symp_breast_tenderness));
                item.setSymptomLevel(R.drawable.icon_symp_breast_tenderness);
                item.setItemCount(10);
                list.add(item);

                item = new LoggedItem();
                item.setSymptomIndex(3);
                item.setItemNote(activity.getString(R.string.symp_headaches));
                item.setSymptomLevel(R.drawable.icon_symp_headaches);
                item.setItemCount(26);
                list.add(item);
            }


            LinearLayout llData = view.findViewById(R.id.ll_data);
            llData.removeAllViews();

            int size = list.size();

            // Tile width is the screen width minus a scaled 28dp margin, divided by 4.5. For a
            // 1080 px screen where dpToPx gives 84 px, that is (1080 - 84) / 4.5 = 221 px, so four
            // tiles and half of a fifth fit across.
            final int per = (int) ((ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 28 * scale)) / 4.5f);

            // One LayoutParams instance is shared by all tiles.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(per, ViewGroup.LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < size; i++) {
                final LoggedItem item = list.get(i);
                View subView = LayoutInflater.from(activity).inflate(R.layout.item_weekly_symp, null);
                subView.setLayoutParams(lp);
                ImageView ivSymp = subView.findViewById(R.id.iv_symp);
                TextView tvSymp = subView.findViewById(R.id.tv_symp);

                // The symptom level is used directly as a drawable resource id.
                ivSymp.setImageResource(item.getSymptomLevel());

                tvSymp.setText(item.getItemNote());
                tvSymp.setTextColor(iconColor);

                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tile passes its own item with the "reportpre" event tag. Under the
                        // cover, these taps are swallowed before they reach the tiles.
                        onItemClick(item, "reportpre");
                    }
                });
                llData.addView(subView);
            }

            View cover = view.findViewById(R.id.ll_cover);
            // The covered variant hides the title, keeping its space, and removes the tip.
            if (isCoverShown) {
                tvTitle.setVisibility(View.INVISIBLE);
                tvTip.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                cover.setVisibility(View.GONE);
            }
            // swallows clicks so the items under the cover are not reachable
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Logged on every successful build, covered or not.
            EventLogger.logEvent(activity, "WeeklyReportAdapter", "card show_prediction");
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Full screen width with wrapping height. Every card builder uses these params.
     */
    private ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<HashMap<String, Object>> getItems() {
        return items;
    }

    /**
     * Main refresh. It replaces the data, summarizes the notes of recentCells into loggedItems,
     * counts phases for the top item into sympCounts, reselects articles, stores demo and can
     * notify. sympCounts keeps its previous values when nothing is logged or no period is stored.
     */
    public void setData(ArrayList<HashMap<String, Object>> items, ArrayList<Cell> recentCells, ArrayList<Cell> cells, ArrayList<Note> weightNotes, ArrayList<Note> tempNotes, boolean demo, boolean notify) {
        // Lets the next chart build pass true to AnalysisView again.
        analysisPending = true;
        this.items = items;
        this.cells = cells;
        this.weightNotes = weightNotes;
        this.tempNotes = tempNotes;
        ArrayList<Note> notes = new ArrayList<>();
        for (int i = 0; i < recentCells.size(); i++) {
            notes.add(recentCells.get(i).getNote());
        }
        loggedItems = NoteItemSummary.buildNoteItems(activity, activity.locale, notes);
        noLoggedItems = loggedItems.size() == 0;
        if (!noLoggedItems && PeriodPrefs.getPeriods(activity).size() > 0) {
            LoggedItem item = loggedItems.get(0);
            // period is the last stored period and compat the first. Their menses start and end
            // date bound the fallback PMS case below.
            Period period = (PeriodCompat) PeriodPrefs.getPeriods(activity).get(PeriodPrefs.getPeriods(activity).size() - 1);
            PeriodCompat compat = (PeriodCompat) PeriodPrefs.getPeriods(activity).get(0);
            int periodCount = 0;
            int follicularCount = 0;
            int fertilityCount = 0;
            int pmsCount = 0;
            int pregnancyCount = 0;
            // count in which cycle phase the most logged item was recorded
            for (int i = 0; i < recentCells.size(); i++) {
                Cell cell = recentCells.get(i);
                // Only cells whose note matches the top item are counted. The checks run in order
                // and the first match wins: blocked counts as pregnancy, mood as PMS, excluded as
                // period, prediction or note as fertility, and selected as follicular. Failing all
                // of those, a date in range counts as PMS, and a cell that fits nothing is not
                // counted.
                if (NoteItemSummary.matchesNote(item, cell.getNote())) {
                    if (cell.isBlocked()) {
                        pregnancyCount++;
                    } else if (cell.hasMood()) {
                        pmsCount++;
                    } else if (cell.isExcluded()) {
                        periodCount++;
                    } else if (cell.hasPrediction() || cell.hasNote()) {
                        fertilityCount++;
                    } else if (cell.isSelected()) {
                        follicularCount++;
                    } else if (cell.getNote().getDate() >= period.getMenses_start() && (cell.getNote().getDate() <= compat.getEndDate() || !compat.isPregnancy())) {
                        pmsCount++;
                    }
                }
            }
            sympCounts[0] = periodCount;
            sympCounts[1] = follicularCount;
            sympCounts[2] = fertilityCount;
            sympCounts[3] = pmsCount;
            sympCounts[4] = pregnancyCount;
        }

        // Rebuilt from scratch on every call.
        articles.clear();
        ArrayList<Integer> ids = new ArrayList<>();
        // Loads the full candidate list once. It feeds both the show-all mode and the filler step.
        ArrayList<Article> list = InsightUtil.loadArticles(activity, SymptomMaps.getSymptomLabels(activity), activity.locale);

        // The showAllArticles setting skips the matching and shows the whole loaded list.
        if (AppSettings.getInstance().showAllArticles) {
            articles.addAll(list);
        } else {
            for (int i = 0, n = loggedItems.size(); i < n; i++) {
                LoggedItem item = loggedItems.get(i);
                int code;
                // The article code is the mapped icon code when the item's symptom level is a key
                // in getSymptomIconCodes; otherwise it is the item's count.
                LinkedHashMap<Integer, Integer> map = SymptomMaps.getSymptomIconCodes();
                if (map.containsKey(item.getSymptomLevel())) {
                    code = map.get(item.getSymptomLevel());
                } else {
                    code = item.getItemCount();
                }
                // An article is loaded only when InsightPrefs has an insight for that code. Null
                // loads are skipped, and each loaded id is remembered so the filler step can
                // exclude it.
                if (InsightPrefs.getInstance().hasInsight(activity, code)) {
                    Article article = InsightUtil.loadArticle(activity, code, (String) SymptomMaps.getSymptomLabels(activity).get(code), activity.locale, false);
                    if (article != null) {
                        articles.add(article);
                        ids.add(article.getArticleId());
                    }
                }
            }
            // fill up to three articles with ones not already shown
            if (articles.size() < 3) {
                ArrayList<Article> arrayList = new ArrayList<>();
                for (int i = 0, n = list.size(); i < n; i++) {
                    Article article = list.get(i);
                    if (!ids.contains(article.getArticleId())) {
                        // Filler articles are flagged as random, and the flag is set on the
                        // objects from the loaded list.
                        article.setRandom(true);
                        arrayList.add(article);
                    }
                }
                // Adds only as many as are missing. With one matched article and five candidates,
                // min(3 - 1, 5) = 2 are added; with fewer candidates, fewer are added.
                for (int i = 0, n = Math.min(3 - articles.size(), arrayList.size()); i < n; i++) {
                    articles.add(arrayList.get(i));
                }
            }
        }

        this.demo = demo;
        if (notify) {
            // With notify false, the new data only appears once the caller refreshes the list.
            notifyDataSetChanged();
        }

    }

    /**
     * Routes a tapped logged item by its symptom index. Indexes 1, 12 and 8 first set the item's
     * count to its icon code, or to the raw level, and then open the symptom detail. Index 3 opens
     * the detail as it is, 7 opens the intercourse chart, and any other index opens the recently
     * logged list. It shares the click lock with the card listeners.
     */
    private void onItemClick(LoggedItem item, String event) {
        if (activity.clickLocked) {
            return;
        }
        activity.lockClick();
        activity.needRefresh = true;

        switch (item.getSymptomIndex()) {
            case 1: {
                EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-item-flow");
                LinkedHashMap<Integer, Integer> map = SymptomMaps.getSymptomIconCodes();
                if (map.containsKey(item.getSymptomLevel())) {
                    // Changes the item that was passed in, which is the same object held in
                    // loggedItems or in the prediction list.
                    item.setItemCount(map.get(item.getSymptomLevel()));
                } else {
                    item.setItemCount(item.getSymptomLevel());
                }
                // The event tag tells the detail screen whether the tap came from the most-logged
                // card or the prediction card; the last argument is 0 on every route here.
                SympDetailActivity.start(activity, item, demo, event, 0);
            }
            break;
            case 12: {
                EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-item-lochia");
                LinkedHashMap<Integer, Integer> map = SymptomMaps.getSymptomIconCodes();
                if (map.containsKey(item.getSymptomLevel())) {
                    item.setItemCount(map.get(item.getSymptomLevel()));
                } else {
                    item.setItemCount(item.getSymptomLevel());
                }
                SympDetailActivity.start(activity, item, demo, event, 0);
            }
            break;
            case 3: {
                EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-item-symp");
                SympDetailActivity.start(activity, item, demo, event, 0);
            }
            break;
            case 8: {
                EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-item-cm");
                LinkedHashMap<Integer, Integer> map = SymptomMaps.getSymptomIconCodes();
                if (map.containsKey(item.getSymptomLevel())) {
                    item.setItemCount(map.get(item.getSymptomLevel()));
                } else {
                    item.setItemCount(item.getSymptomLevel());
                }
                SympDetailActivity.start(activity, item, demo, event, 0);
            }
            break;
            case 7: {
                EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-item-sex");
                Intent intent = new Intent(activity, ChartSexActivity.class);
                activity.startActivity(intent);
            }
            break;
            // Fallback for unhandled indexes: the same destination as tapping the chart card body,
            // with the demo flag passed along.
            default: {
                activity.needRefresh = true;

                EventLogger.logEvent(activity, "WeeklyReportAdapter", "click-symp");

                Intent intent = new Intent(activity, RecentlyLoggedActivity.class);
                intent.putExtra("demo", demo);
                activity.startActivity(intent);
            }
        }
    }
}
