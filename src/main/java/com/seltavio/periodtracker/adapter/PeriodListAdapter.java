/*
 * Binds a SortedPeriods list to fixed-width columns of the period chart in ChartPeriodActivity. A
 * column shows either a pregnancy with its length bar, or a period with a period bar and a cycle
 * bar. The latest stored period also gets a bar for the days elapsed so far. Bar heights are day
 * counts times the activity's chart scale, capped at fractions of the cell width. Year labels come
 * from isYearStart, which flags the next entry when the year changes, and taps open edit dialogs
 * or a pregnancy menu whose changes are reported through the RefreshListener.
 */
package com.seltavio.periodtracker.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.dialog.DoneCallback;
import com.seltavio.periodtracker.dialog.PeriodEditDialog;
import com.seltavio.periodtracker.dialog.PregnancyEditDialog;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.SortedPeriods;
import com.seltavio.periodtracker.report.ChartPeriodActivity;
import com.seltavio.periodtracker.setting.PregnancyActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.TypefaceCache;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;

class PeriodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ChartPeriodActivity activity;
    /**
     * Index into periodList.getPeriods() of the ongoing pregnancy; the click handler writes it
     * just before showEditDialog, and the delete confirmation reads it.
     */
    private int selectedPosition;
    /**
     * Pixels per day, taken from the activity; every bar height is a day count multiplied by this.
     */
    private float scale;
    /**
     * Cell width counted in days, replaced by the activity's value in the constructor; lengths
     * above it are drawn capped, with scale marks.
     */
    private int columnWidth = 56;
    /**
     * Captured once at construction; a year label equal to it gets the hint color, and other years
     * get translucent gray.
     */
    private int currentYear;
    private SortedPeriods periodList;
    private RefreshListener refreshListener;
    /**
     * Regular typeface for most date labels, medium for the latest stored period's date.
     */
    private Typeface primaryTypeface, secondaryTypeface;

    PeriodListAdapter(ChartPeriodActivity activity, SortedPeriods periodList) {
        this.activity = activity;
        this.periodList = periodList;
        scale = activity.getChartScale();
        columnWidth = activity.getCellWidth();
        primaryTypeface = TypefaceCache.getInstance().getRegularTypeface();
        secondaryTypeface = TypefaceCache.getInstance().getMediumTypeface();
        // Get current year
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentYear = calendar.get(Calendar.YEAR);
    }

    @Override
    public int getItemCount() {
        if (periodList != null) {
            return periodList.getSortedPeriods().size();
        } else {
            return 0;
        }
    }

    /**
     * Draws the column for one sorted position. lastData, the first entry of
     * PeriodPrefs.getPeriods, is treated as the latest stored period. Entries starting after it,
     * on it or before it get different colors, typefaces and tap actions. That stored list must
     * not be empty, because get(0) is called without a check.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        boolean isDarkTheme = ThemeResources.isDarkTheme(activity);
        PeriodViewHolder holder1 = (PeriodViewHolder) holder;
        PeriodCompat data = periodList.getSortedPeriods().get(position);
        Period lastData = PeriodPrefs.getPeriods(activity).get(0);
        Calendar calendar = Calendar.getInstance();

        // Holders are recycled, so the old listener is cleared first; only the branches below that
        // attach a new one make the column tappable.
        holder1.rootLayout.setOnClickListener(null);
        if (data.isPregnancy()) {
            // A pregnancy column is dated getPregnancyDate days after its menses start, and its
            // year label uses that date.
            long time = PeriodPrefs.noteStore.addDays(data.getMenses_start(), data.getPregnancyDate());
            calendar.setTimeInMillis(time);
            // isYearStart may flag the next entry as a side effect; a flagged entry shows its year
            // even when isYearStart returns false for it.
            if (isYearStart(position) || data.isFlagged()) {
                int year = calendar.get(Calendar.YEAR);
                holder1.yearText.setText(String.valueOf(year));
                holder1.yearText.setTextColor(year == currentYear ? ThemeResources.getHintColor(activity) : ThemeResources.getTranslucentGrayTextColor(activity));
                holder1.yearLine.setVisibility(View.VISIBLE);
            } else {
                holder1.yearText.setText("");
                holder1.yearLine.setVisibility(View.INVISIBLE);
            }

            String monthDay = PeriodPrefs.noteStore.formatMonth(time, activity.getResources().getConfiguration().locale) + "\n" + calendar.get(Calendar.DAY_OF_MONTH);
            holder1.dateText.setText(monthDay);
            // White or black text with 60% opacity
            holder1.dateText.setTextColor(isDarkTheme ? 0x99FFFFFF : 0x99000000);

            holder1.pregnancyInfoLayout.setVisibility(View.VISIBLE);
            holder1.periodInfoLayout.setVisibility(View.GONE);

            // Pregnancy cycle
            int cycle;
            // Ongoing pregnancy: this entry matches the latest stored period and the pregnant
            // preference is set. Its length counts days from the pregnancy date to now, and a tap
            // opens the pregnancy menu.
            if (lastData.getMenses_start() == data.getMenses_start() && PeriodPrefs.isPregnant(activity)) {
                cycle = PeriodPrefs.noteStore.daysBetween(PeriodPrefs.noteStore.addDays(data.getMenses_start(), data.getPregnancyDate()), System.currentTimeMillis());
                holder1.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // clickLocked blocks a second menu until the first is chosen or cancelled.
                        if (!activity.clickLocked) {
                            activity.lockClick();
                            // Sorted positions run opposite to getPeriods(), so size - 1 -
                            // position gives the index the delete step reads; this relies on both
                            // lists holding the same entries.
                            selectedPosition = periodList.getPeriods().size() - 1 - position;
                            showEditDialog();
                        }
                    }
                });
            } else {
                // Finished pregnancy: length is period length - 1 - pregnancyDate, e.g. 280 - 1 -
                // 14 = 265 days.
                cycle = data.getPeriod_length() - 1 - data.getPregnancyDate();
                // Only pregnancies starting no later than the latest stored period are editable.
                if (lastData.getMenses_start() >= data.getMenses_start()) {
                    holder1.rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PregnancyEditDialog dialog = new PregnancyEditDialog(activity, periodList.getPeriods(), (periodList.getPeriods().size() - 1 - position));
                            dialog.setListener(new DoneCallback() {
                                @Override
                                public void onDone() {
                                    if (refreshListener != null) {
                                        refreshListener.onRefresh(true);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            }

            // Lengths beyond the cell width use a fixed split: 2/11 of the width for scale marks
            // and 9/11 for the bar. With columnWidth 56 and a length of 60 that is about 10.2 and
            // 45.8 days of height, each times scale; a length of 40 is simply 40 * scale.
            if (cycle > columnWidth) {
                // Show the grid to reflact the value
                holder1.pregnancyScaleLayout.setVisibility(View.VISIBLE);
                holder1.pregnancyScaleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (columnWidth * 2 / 11.0f * scale)));
                holder1.pregnancyLengthBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (columnWidth * 9 / 11.0f * scale)));
            } else {
                // Hide the grid to reflact the value
                holder1.pregnancyScaleLayout.setVisibility(View.GONE);
                holder1.pregnancyLengthBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (cycle * scale)));
            }

            holder1.pregnancyLengthText.setText(String.valueOf(cycle));
        } else {
            // Period or Normal
            long time = data.getMenses_start();
            calendar.setTimeInMillis(time);
            if (isYearStart(position) || data.isFlagged()) {
                int year = calendar.get(Calendar.YEAR);
                holder1.yearText.setText(String.valueOf(year));
                holder1.yearText.setTextColor(year == currentYear ? ThemeResources.getHintColor(activity) : ThemeResources.getTranslucentGrayTextColor(activity));
                holder1.yearLine.setVisibility(View.VISIBLE);
            } else {
                holder1.yearText.setText("");
                holder1.yearLine.setVisibility(View.INVISIBLE);
            }

            String monthDay = PeriodPrefs.noteStore.formatMonth(time, activity.getResources().getConfiguration().locale) + "\n" + calendar.get(Calendar.DAY_OF_MONTH);
            holder1.dateText.setText(monthDay);

            holder1.pregnancyInfoLayout.setVisibility(View.GONE);
            holder1.periodInfoLayout.setVisibility(View.VISIBLE);

            // Cycle length text
            holder1.cycleLengthText.setText(String.valueOf(data.getPeriod_length()));

            // Duration text
            holder1.periodLengthText.setText(String.valueOf(Math.abs(data.getDayIndex(true)) + 1));
            holder1.periodLengthText.setTextColor(Color.parseColor(isDarkTheme ? "#462375" : "#FFFFFF"));

            float height = 0f;
            // Duration is |getDayIndex(true)| + 1 days, and its bar is capped at 9/11 of the cell
            // width. With columnWidth 56 a 5-day period is 5 * scale high, while anything over
            // about 45.8 days stops at 45.8 * scale.
            if (Math.abs(data.getDayIndex(true)) + 1 > columnWidth * 9 / 11.0f) {
                height = columnWidth * 9 / 11.0f * scale;
            } else {
                height = (Math.abs(data.getDayIndex(true)) + 1) * scale;
            }
            holder1.periodBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));

            // Layout the scale marks on the cycle color block if it's longer than the column width
            if (data.getPeriod_length() > columnWidth) {
                // Show the grid to reflact the value
                holder1.scaleLayout.setVisibility(View.VISIBLE);
                holder1.scaleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (columnWidth * 2 / 11.0f * scale)));
                holder1.cycleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (columnWidth * 9 / 11.0f * scale)));
            } else {
                // Hide the grid to reflact the value
                holder1.scaleLayout.setVisibility(View.GONE);
                holder1.cycleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (data.getPeriod_length() * scale)));
            }

            // Entries starting after the latest stored period get a translucent period bar, no
            // elapsed bar and no tap action.
            if (data.getMenses_start() > lastData.getMenses_start()) {
                holder1.periodBar.setBackgroundColor(0x66FF6D9E);
                holder1.dateText.setTypeface(primaryTypeface);
                holder1.dateText.setTextColor(isDarkTheme ? 0x99FFFFFF : 0x99000000);
                holder1.lastCycleBar.setVisibility(View.GONE);
                holder1.cycleLengthText.setTextColor(0xFFD4D8FD);
            } else if ((data.getMenses_start() == lastData.getMenses_start())) {
                // The latest stored period gets an opaque bar, the medium typeface with stronger
                // text, and an extra bar for the days elapsed since it started.
                holder1.periodBar.setBackgroundColor(0xFFFF6D9E);
                holder1.dateText.setTypeface(secondaryTypeface);
                holder1.dateText.setTextColor(isDarkTheme ? 0xD2FFFFFF : 0xD2000000);

                // Elapsed days decide the extra bar. Past the cycle length it is hidden; past the
                // cell width the cycle bar switches to the capped split with scale marks;
                // otherwise it is elapsed * scale high. For example, a start 10 days ago with a
                // 28-day cycle and width 56 gives a 10 * scale bar.
                int lastPeriodLength = PeriodPrefs.noteStore.daysBetween(data.getMenses_start(), System.currentTimeMillis());
                if (lastPeriodLength > data.getPeriod_length()) {
                    holder1.lastCycleBar.setVisibility(View.GONE);
                } else if (lastPeriodLength > columnWidth) {
                    holder1.lastCycleBar.setVisibility(View.GONE);
                    // Show the grid to reflact the value
                    holder1.scaleLayout.setVisibility(View.VISIBLE);
                    holder1.scaleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (columnWidth * 2 / 11.0f * scale)));
                    holder1.cycleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (columnWidth * 9 / 11.0f * scale)));
                } else {
                    holder1.lastCycleBar.setVisibility(View.VISIBLE);
                    holder1.lastCycleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (lastPeriodLength * scale)));
                }

                holder1.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Maps the sorted position back to getPeriods() the same way as the
                        // pregnancy menu. Touching outside doesn't close the editor, and finishing
                        // it asks the listener to refresh.
                        PeriodEditDialog dialog = new PeriodEditDialog(activity, periodList.getPeriods(), (periodList.getPeriods().size() - 1 - position));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setListener(new DoneCallback() {
                            @Override
                            public void onDone() {
                                if (refreshListener != null) {
                                    refreshListener.onRefresh(true);
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                holder1.cycleLengthText.setTextColor(0xFFD4D8FD);
            } else {
                // Earlier periods get an opaque bar, the regular typeface, no elapsed bar and a
                // different cycle-length color.
                holder1.periodBar.setBackgroundColor(0xFFFF6D9E);
                holder1.dateText.setTypeface(primaryTypeface);
                holder1.dateText.setTextColor(isDarkTheme ? 0x99FFFFFF : 0x99000000);
                holder1.lastCycleBar.setVisibility(View.GONE);

                holder1.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PeriodEditDialog dialog = new PeriodEditDialog(activity, periodList.getPeriods(), (periodList.getPeriods().size() - 1 - position));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setListener(new DoneCallback() {
                            @Override
                            public void onDone() {
                                if (refreshListener != null) {
                                    refreshListener.onRefresh(true);
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                holder1.cycleLengthText.setTextColor(0xFF898DFF);
            }

            // Period text
            if (data.getPeriod_length() - (Math.abs(data.getDayIndex(true)) + 1) > columnWidth / 11.0f) {
                // The duration label appears only when the cycle exceeds the period by more than
                // 1/11 of the cell width. With width 56 that is about 5.1 days, so a 28-day cycle
                // with a 5-day period leaves 23 and shows the label.
                holder1.periodLengthText.setVisibility(View.VISIBLE);
            } else {
                holder1.periodLengthText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the size comes from the params set next: 56 dp wide (112
        // px at density 2) and as tall as the list, whatever columnWidth is.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_log_period_list, null);
        float density = activity.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (56f * density), ViewGroup.LayoutParams.MATCH_PARENT));

        return new PeriodViewHolder(view);
    }

    /**
     * Holds one column's views; pregnancy and period sub-layouts share the holder, and
     * onBindViewHolder sets which one is visible.
     */
    private class PeriodViewHolder extends RecyclerView.ViewHolder {
        TextView dateText, yearText;
        ImageView yearLine;
        TextView cycleLengthText;
        TextView cycleBar;
        public TextView periodLengthText;
        public TextView periodBar;
        TextView lastCycleBar;
        RelativeLayout scaleLayout, pregnancyInfoLayout, periodInfoLayout;
        TextView pregnancyLengthText;
        RelativeLayout pregnancyScaleLayout;
        TextView pregnancyLengthBar;
        LinearLayout rootLayout;

        PeriodViewHolder(View layout) {
            super(layout);
            dateText = layout.findViewById(R.id.date);
            yearText = layout.findViewById(R.id.year);
            yearLine = layout.findViewById(R.id.year_line);
            cycleLengthText = layout.findViewById(R.id.cycle_length);
            cycleBar = layout.findViewById(R.id.cycle_length_color);
            periodLengthText = layout.findViewById(R.id.period_length);
            periodBar = layout.findViewById(R.id.period_length_color);
            lastCycleBar = layout.findViewById(R.id.last_cycle_length_color);

            scaleLayout = layout.findViewById(R.id.scale_layout);
            pregnancyInfoLayout = layout.findViewById(R.id.pregnancy_info_layout);
            periodInfoLayout = layout.findViewById(R.id.period_info_layout);
            pregnancyLengthText = layout.findViewById(R.id.pregnancy_length);
            pregnancyScaleLayout = layout.findViewById(R.id.pregnancy_scale_layout);
            pregnancyLengthBar = layout.findViewById(R.id.pregnancy_length_color);

            rootLayout = layout.findViewById(R.id.root_layout);
        }
    }

    /**
     * Compares the menses start years of this entry and the next. Index 0 always returns true, the
     * last index returns false, and a middle index returns true when the next entry's year
     * differs. Whenever the years differ, the next entry is flagged so it shows its year once
     * bound; this method only ever sets flags. For years A, A, B: index 0 is true, index 1 is true
     * and flags index 2, and index 2 is false but flagged. Any exception returns false.
     */
    private boolean isYearStart(int index) {
        try {
            if (index == 0) {
                if (periodList.getSortedPeriods().size() > 1) {
                    Calendar calendar = Calendar.getInstance();

                    calendar.setTimeInMillis(periodList.getSortedPeriods().get(index).getMenses_start());
                    int year = calendar.get(Calendar.YEAR);

                    calendar.setTimeInMillis(periodList.getSortedPeriods().get(index + 1).getMenses_start());
                    if (year != calendar.get(Calendar.YEAR)) {
                        periodList.getSortedPeriods().get(index + 1).setFlagged(true);
                    }
                }
                return true;
            } else if (index == periodList.getSortedPeriods().size() - 1) {
                return false;
            } else {
                Calendar calendar = Calendar.getInstance();

                calendar.setTimeInMillis(periodList.getSortedPeriods().get(index).getMenses_start());
                int year = calendar.get(Calendar.YEAR);

                calendar.setTimeInMillis(periodList.getSortedPeriods().get(index + 1).getMenses_start());
                if (year != calendar.get(Calendar.YEAR)) {
                    periodList.getSortedPeriods().get(index + 1).setFlagged(true);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Menu for the ongoing pregnancy. "Edit" opens PregnancyActivity with from=4 and finishes this
     * activity. "Remove" asks for confirmation first. Any choice or cancel clears clickLocked.
     */
    private void showEditDialog() {
        ThemedAlertDialog2.ThemedBuilder builder = new ThemedAlertDialog2.ThemedBuilder(activity);
        builder.setItems(new String[]{activity.getString(R.string.edit),
                        activity.getString(R.string.remove_pregnancy)},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The lock is released on any item choice, before either branch runs.
                        activity.clickLocked = false;
                        if (which == 0) {
                            Intent pregnancyIntent = new Intent(activity, PregnancyActivity.class);
                            pregnancyIntent.putExtra("from", 4);
                            activity.startActivity(pregnancyIntent);
                            activity.finish();
                            dialog.dismiss();
                        } else if (which == 1) {
                            ThemedAlertDialog2.ThemedBuilder builder = new ThemedAlertDialog2.ThemedBuilder(activity);
                            builder.setTitle(activity.getString(R.string.tip));
                            builder.setMessage(activity.getString(R.string.delete_pregnancy_tip));
                            builder.setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // An empty or null period list leaves everything unchanged.
                                    if (periodList.getPeriods() == null || periodList.getPeriods().size() <= 0) {
                                        return;
                                    }

                                    // Clears the pregnant preference and turns the BMI preference
                                    // on before changing the entry.
                                    PeriodPrefs.setPregnant(activity, false);
                                    PeriodPrefs.setShowBmi(activity, true);
                                    PeriodCompat periodCompat = periodList.getPeriods().get(selectedPosition);
                                    // An entry with a positive edit time stays as an ordinary
                                    // period, with its cycle length recomputed by the note store;
                                    // otherwise the entry is deleted.
                                    if(periodCompat.getEditTime()>0){
                                        periodCompat.setPregnancy(false);
                                        periodCompat.setPeriod_length(PeriodPrefs.noteStore.getCycleLength(activity, periodCompat));
                                        PeriodPrefs.noteStore.updatePeriod(activity, periodCompat);
                                    }else {
                                        PeriodPrefs.noteStore.deletePeriod(activity, PeriodPrefs.periodStore, periodCompat);
                                    }
                                    // Either way the listener is asked to refresh with updateTable
                                    // true.
                                    if(refreshListener != null){
                                        refreshListener.onRefresh(true);
                                    }
                                }
                            });
                            builder.setNegativeButton(activity.getString(R.string.cancel), null);
                            builder.create().show();
                            dialog.dismiss();
                        }
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                activity.clickLocked = false;
            }
        });
        builder.create().show();
    }

    /**
     * The listener receives onRefresh after an edit dialog finishes or a pregnancy is removed; it
     * may stay null.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * This adapter passes true for updateTable in every call.
     */
    public interface RefreshListener {
        void onRefresh(boolean updateTable);
    }
}
