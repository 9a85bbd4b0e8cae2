/*
 * Builds the reminder list screen as a RecyclerView in which each entry of the integer list is a
 * section type. Each bind clears a recycled card and inflates a fresh section (pill, cycle, spacer
 * or lifestyle) from the lists held in DayData. Every row comes from createReminderItemView, which
 * wires the switch and the row body to toggleReminder or turnOffReminder. Both of those branch on
 * the integer stored through setCycleLength. They compare it with string resource ids for the
 * built-in reminders and treat any other value as an index into the pill list. turnOffReminder
 * changes stored preferences or the pill, resets the row's settings object and redraws every card.
 */
package com.seltavio.periodtracker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.model_compat.DayData;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.notification.PillReminder;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.MedicationDialog;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.pill.Pill;
import com.seltavio.periodtracker.setting.ReminderActivity;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class ReminderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ReminderActivity activity;
    /**
     * Each element is a view type, not data: 1 is the pill section, 2 cycle, 3 spacer and 4
     * lifestyle; the list size is the item count.
     */
    private ArrayList<Integer> items;
    private DayData data;
    /**
     * Read once here, so a change in pro status while the adapter lives is not seen by the dialogs
     * or by the firstTime flag.
     */
    private boolean isPro;

    public ReminderAdapter(ReminderActivity activity, ArrayList<Integer> items, DayData data) {
        this.activity = activity;
        this.items = items;
        this.data = data;
        this.isPro = AdConfig.isPro(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; CardViewHolder looks up the card's inner LinearLayout once.
        View view = LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        LinearLayout layout = cardViewHolder.getLayout();
        if (layout != null) {
            // Holders are recycled, so the previous section is removed before the one for this
            // position is added; an unknown type leaves the card empty.
            layout.removeAllViews();
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 1:
                    // Section builders return null when anything inside them throws, and the card
                    // then stays empty instead of failing the bind.
                    View pillView = createPillSection();
                    if (pillView != null) {
                        layout.addView(pillView);
                    }
                    break;
                case 2:
                    View cycleView = createCycleSection();
                    if (cycleView != null) {
                        layout.addView(cycleView);
                    }
                    break;
                case 3:
                    View v = createSpaceView();
                    if (v != null) {
                        layout.addView(v);
                    }
                    break;
                case 4:
                    View lifeView = createLifestyleSection();
                    if (lifeView != null) {
                        layout.addView(lifeView);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the titled lifestyle section with one row per entry of getFlowNotes; an empty list
     * gives a title with no rows.
     */
    private View createLifestyleSection() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_reminder, null);
            // Because inflation has no parent, size is set explicitly: full screen width, with
            // height wrapping the content.
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleTextView = (TextView) view.findViewById(R.id.list_title);
            String sectionTitle = activity.getString(R.string.lifestyle);
            titleTextView.setText(sectionTitle);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.list_layout);
            layout.removeAllViews();
            for (int i = 0; i < data.getFlowNotes().size(); i++) {
                View itemView = createReminderItemView(data.getFlowNotes().get(i));
                layout.addView(itemView);
            }

            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same shape as the lifestyle section, with the cycle title and rows from getNotes.
     */
    private View createCycleSection() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_reminder, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleTextView = (TextView) view.findViewById(R.id.list_title);
            String sectionTitle = activity.getString(R.string.cycle_reminder_title);
            titleTextView.setText(sectionTitle);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.list_layout);
            layout.removeAllViews();
            for (int i = 0; i < data.getNotes().size(); i++) {
                View itemView = createReminderItemView(data.getNotes().get(i));
                layout.addView(itemView);
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Spacer card with no content, sized like the other sections.
     */
    private View createSpaceView() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_reminder_space, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private View createPillSection() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_reminder, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleTextView = (TextView) view.findViewById(R.id.list_title);
            String sectionTitle = activity.getString(R.string.notelist_pill);
            titleTextView.setText(sectionTitle);

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.list_layout);
            layout.removeAllViews();
            // With no entries in getMoodNotes, a placeholder row is shown. Its code field holds
            // the birth-control string id and its subtitle lists every contraceptive type; locked
            // and visible false make it draw with the switch off and greyed text.
            if (data.getMoodNotes().size() == 0) {
                PeriodSettings ps = new PeriodSettings();
                ps.setCycleLength(R.string.birth_control_reminder);
                ps.setNickname(activity.getString(R.string.birth_control_reminder));
                ps.setLutealLength(R.drawable.icon_setting_med);
                ps.setLocked(false);
                ps.setVisible(false);
                ps.setDisplayName(activity.getString(R.string.contracptive_pill) + ", "
                        + activity.getString(R.string.contracptive_vring) + ", "
                        + activity.getString(R.string.contracptive_patch) + ", "
                        + activity.getString(R.string.contracptive_injection) + ", "
                        + activity.getString(R.string.contracptive_iud) + ", "
                        + activity.getString(R.string.contracptive_implant));

                View itemView = createReminderItemView(ps);
                // Replaces the row click listener set in createReminderItemView, so tapping the
                // placeholder opens the add dialog directly; its switch still goes through
                // toggleReminder.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MedicationDialog dialog = new MedicationDialog();
                        dialog.showAddDialog(activity,activity.screenName+"-List add",isPro,null);
                    }
                });
                layout.addView(itemView);
            }
            // Stored entries become rows only here, so the placeholder and real entries never
            // appear together.
            for (int i = 0; i < data.getMoodNotes().size(); i++) {
                View itemView = createReminderItemView(data.getMoodNotes().get(i));
                layout.addView(itemView);
            }

            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inflates one row: the nickname is the title, and the display name and remark are secondary
     * lines, set to GONE when empty so they take no space. Colours are greyed when the row is not
     * visible, and the switch icon follows isLocked.
     */
    private View createReminderItemView(final PeriodSettings settings) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_reminder_sub, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView titleTextView = (TextView) itemView.findViewById(R.id.item);
        titleTextView.setTextColor(ThemeResources.getPrimaryTextColor(activity));
        final TextView contentTextView = (TextView) itemView
                .findViewById(R.id.item_detail_key);
        contentTextView.setTextColor(ThemeResources.getSecondaryTextColor(activity));
        final TextView contentDescription = (TextView) itemView
                .findViewById(R.id.detaildescription);
        contentDescription.setTextColor(ThemeResources.getSecondaryTextColor(activity));
        final ImageView reminderSwitch = (ImageView) itemView.findViewById(R.id.item_swich);
        String titleString = settings.getNickname();
        titleTextView.setText(titleString);

        String contentString = settings.getDisplayName();
        if (!contentString.equals("")) {
            contentTextView.setText(contentString);
        } else {
            contentTextView.setVisibility(View.GONE);
        }
        // Concatenating with an empty string makes the remark a String before the empty check.
        String descriptionString = "" + settings.getRemark();
        if (!descriptionString.equals("")) {
            contentDescription.setText(descriptionString);
        } else {
            contentDescription.setVisibility(View.GONE);
        }
        // Theme default colours are set above and are overridden here only for rows marked not
        // visible.
        if (!settings.isVisible()) {
            titleTextView.setTextColor(ThemeResources.getDisabledTextColor(activity));
            contentTextView.setTextColor(ThemeResources.getTranslucentGrayTextColor(activity));
            contentDescription.setTextColor(ThemeResources.getTranslucentGrayTextColor(activity));
        }
        reminderSwitch.setImageResource(settings.isLocked() ? ThemeResources.getSwitchOnIcon(activity)
                : ThemeResources.getSwitchOffIcon(activity));
        // Switch taps act on the current locked state. An off switch goes through toggleReminder,
        // with firstTime true for non-pro users; an on switch turns the reminder off at once.
        reminderSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!settings.isLocked()) {
                    toggleReminder(settings, reminderSwitch, !isPro);
                } else {
                    turnOffReminder(settings);

                }

            }
        });
        // Tapping the row body opens the setting flow with firstTime false, whatever the switch
        // state.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleReminder(settings, reminderSwitch, false);
            }
        });
        return itemView;
    }

    /**
     * Routes a row to its setting screen by the stored code. Period and period-input reminders
     * need predicted periods enabled; fertility and ovulation also need ovulation shown. Otherwise
     * showEnableDialog is called with 0 for predictions or 1 for ovulation. The values 1, 2, 4 and
     * 64 passed to openReminderSetting match the bits cleared in turnOffReminder.
     */
    private void toggleReminder(PeriodSettings ps, ImageView reminderSwitch, boolean firstTime) {
        int code = ps.getCycleLength();
        if (code == R.string.legend_period) {
            if (PeriodPrefs.isShowPredictPeriod(activity)) {
                activity.openReminderSetting(1, firstTime);
            } else {
                activity.showEnableDialog(0);
            }
        } else if (code == R.string.fertile_active) {
            if (PeriodPrefs.isShowPredictPeriod(activity)) {
                if (PeriodPrefs.isShowOvulation(activity)) {
                    activity.openReminderSetting(2, firstTime);
                } else {
                    activity.showEnableDialog(1);
                }
            } else {
                activity.showEnableDialog(0);
            }
        } else if (code == R.string.ovulation_day) {
            if (PeriodPrefs.isShowPredictPeriod(activity)) {
                if (PeriodPrefs.isShowOvulation(activity)) {
                    activity.openReminderSetting(4, firstTime);
                } else {
                    activity.showEnableDialog(1);
                }
            } else {
                activity.showEnableDialog(0);
            }
        } else if (code == R.string.period_input_reminder_title) {
            if (PeriodPrefs.isShowPredictPeriod(activity)) {
                activity.openReminderSetting(64, firstTime);
            } else {
                activity.showEnableDialog(0);
            }
        } else if (code == R.string.water) {
            activity.openReminderSetting(11, firstTime);
        } else {
            // for pill reminders the code is the index into the pill list
            if (data.getPills().size() > 0 && code <= data.getPills().size() - 1) {
                Pill pill = data.getPills().get(code);
                MedicationDialog dialog = new MedicationDialog();
                dialog.startContraceptiveSet(activity,pill,false,firstTime,isPro);
            } else {
                // Codes outside the pill list open the add dialog and set the switch image to off;
                // for example, with three pills a code of 3 lands here.
                MedicationDialog dialog = new MedicationDialog();
                dialog.showAddDialog(activity,activity.screenName+"-List item",isPro,null);
                reminderSwitch.setImageResource(R.drawable.icon_switch_off);
            }
        }
    }

    /**
     * Clears one reminder. Each built-in reminder owns one bit of the stored notification model:
     * period 1, fertility 2, ovulation 4 and period input 0x40. Applying &= ~bit leaves the other
     * bits alone, so a model of 7 with ovulation turned off becomes 3. After each preference
     * write, the matching cache is refreshed with force true.
     */
    private void turnOffReminder(PeriodSettings ps) {
        // Synchronised on the adapter, so two turn-off calls on it do not interleave their
        // read-modify-write of the notification model.
        synchronized (this) {
            int code = ps.getCycleLength();
            if (code == R.string.legend_period) {
                int notificationModel = PeriodPrefs.getNotificationModel(activity);
                notificationModel &= ~1;
                PeriodPrefs.setNotificationModel(activity, notificationModel);
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(activity, true);
                EventLogger.logEvent(activity,"Reminder","Turn off-Period");
            } else if (code == R.string.fertile_active) {
                int notificationModel = PeriodPrefs.getNotificationModel(activity);
                notificationModel &= ~2;
                PeriodPrefs.setNotificationModel(activity, notificationModel);
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(activity, true);
                EventLogger.logEvent(activity,"Reminder","Turn off-Fertility");
            } else if (code == R.string.ovulation_day) {
                int notificationModel = PeriodPrefs.getNotificationModel(activity);
                notificationModel &= ~4;
                PeriodPrefs.setNotificationModel(activity, notificationModel);
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(activity, true);
                EventLogger.logEvent(activity,"Reminder","Turn off-Ovulation");
            } else if (code == R.string.period_input_reminder_title) {
                int notificationModel = PeriodPrefs.getNotificationModel(activity);
                notificationModel &= ~0x40;
                PeriodPrefs.setNotificationModel(activity, notificationModel);
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(activity, true);
                EventLogger.logEvent(activity,"Reminder","Turn off-Period input");
            } else if (code == R.string.water) {
                // Water uses its own flag instead of a bit, and refreshes the pill cache instead
                // of the period cache.
                PeriodPrefs.setWaterNotificationOn(activity, false);
                PillReminder.getInstance().refreshPillCache(activity, true);
                EventLogger.logEvent(activity,"Reminder","Turn off-Water");
            } else {
                // A pill is turned off by setting its status to 0 and saving it. An out-of-range
                // code changes nothing stored, but the row is still reset below.
                if (data.getPills().size() > 0 && code <= data.getPills().size() - 1) {
                    Pill pill = data.getPills().get(code);
                    pill.setStatus(0);
                    PeriodPrefs.PillRepository.updatePill(activity, pill);
                    EventLogger.logEvent(activity,"Reminder","Turn off-Pill");
                }
            }
            // Resetting the settings object makes the next bind draw the row as off, with the
            // switch off, the empty subtitle hidden and greyed text; notifyDataSetChanged rebuilds
            // every section.
            ps.setLocked(false);
            ps.setDisplayName("");
            ps.setVisible(false);
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The stored integer itself is the view type that onBindViewHolder switches on.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the card's inner LinearLayout; if the layout has no view with the parent id, this is
     * null and binding does nothing.
     */
    private static class CardViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout;

        CardViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.parent);
        }

        public LinearLayout getLayout() {
            return layout;
        }
    }
}
