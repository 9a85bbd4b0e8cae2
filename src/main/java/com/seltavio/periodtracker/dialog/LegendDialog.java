/*
 * Shows a full-width legend dialog that lists the calendar's marker types, each with a sample cell
 * and an on/off switch bound to a display preference. show() builds the view once through
 * initViews, which fills the row list through populateItems before handing it to LegendAdapter;
 * later calls reuse the same dialog. populateItems works out today's cycle day and pregnancy
 * number from the month's cells and stamps them into the rows. Each switch listener flips its
 * preference, updates the tapped icon, logs an event and calls the DoneCallback so the caller can
 * redraw.
 */
package com.seltavio.periodtracker.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.adapter.LegendAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class LegendDialog extends ThemedAlertDialog {

	private BaseActivity activity;
	/**
	 * Grid rows read by LegendAdapter, each a map with keys such as name, date1, date2, bg_res,
	 * icon_res, switch and listener. populateItems replaces the whole list rather than editing it.
	 */
	private ArrayList<HashMap<String, Object>> items;
	private LegendAdapter adapter;
	/**
	 * Null until the first show(). initViews assigns it, and every later show() reuses it.
	 */
	private AlertDialog dialog;
    /**
     * Read only in initViews, to choose which of the extra line views are visible.
     */
    private int legendType;
    /**
     * Called after every switch change, so the owner can refresh its calendar.
     */
    private DoneCallback listener;

    public LegendDialog(BaseActivity activity, int legendType, DoneCallback listener) {
        super(activity);
        this.activity = activity;
        this.legendType = legendType;
        this.listener = listener;
    }

    @Override
    public void show() {
		// The window width is forced to the screen width after showing, on every call. Any
		// exception, including one thrown while building the views, is caught and only printed.
		try {
			if (dialog != null) {
				dialog.show();
			} else {
				initViews();
				dialog.show();
			}
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = ScreenUtils.getScreenWidth(activity);
			window.setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the dialog that show() and the click handlers use, so it must run before dialog is
	 * touched.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_calendar_legend, null);

        // Taps on ll_top and on iv_close both dismiss the dialog; the two differ only in the
        // logged event name.
        layout.findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                EventLogger.logEvent(activity, "CalendarLegendDialog", "click-close-space");
				// dialog is assigned later in this method, which works because a click can only
				// arrive after show().
				dialog.dismiss();
			}
		});

        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                EventLogger.logEvent(activity, "CalendarLegendDialog", "click-close");
				dialog.dismiss();
			}
		});

        View line5 = layout.findViewById(R.id.v_line5);
        View line6 = layout.findViewById(R.id.v_line6);
        // A value of 5 shows v_line5 only, 6 shows both lines, and any other value hides both.
        switch (legendType) {
            case 5 :
                line5.setVisibility(View.VISIBLE);
                line6.setVisibility(View.GONE);
                break;
            case 6 :
                line5.setVisibility(View.VISIBLE);
                line6.setVisibility(View.VISIBLE);
                break;
            default :
                line5.setVisibility(View.GONE);
                line6.setVisibility(View.GONE);
                break;


        }


        GridView gridView = (GridView) layout.findViewById(R.id.gv_legend);

		// Must come before the adapter is built, because items is null until populateItems runs.
		populateItems();
		
		adapter = new LegendAdapter(activity, items);
		gridView.setAdapter(adapter);
		dialog = new Builder(activity).create();
		dialog.setView(layout);
		// Clears the activity's dialogShowing flag however the dialog is dismissed.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				activity.dialogShowing = false;
			}
		});

	}
	
	/**
	 * Builds the month's cells around today and reads today's cycle day and cycle number from
	 * them. It then creates a fresh row list, and each row's date1 gets the same value, so the
	 * sample cells match today.
	 */
	private void populateItems() {
		long periodDate = PeriodPrefs.noteStore.getToday();
		CellBuilder builder = new CellBuilder();
		ArrayList<Cell> cells = builder.getMonthCells(activity, PeriodPrefs.noteStore,
                PeriodPrefs.periodStore, periodDate);

		// Read after getMonthCells and looked up by cycle day; a cell whose cycle day is a key has
		// its cycle number replaced by the mapped value.
		HashMap<Integer, Integer> pregList = builder.pregnancyDayByCell;
		for (Cell cell : cells) {
			if (pregList.containsKey(cell.getCycleDay())) {
				int day = pregList.get(cell.getCycleDay());
				cell.setCycleNumber(day);
			}
			// For "3:1#24:2", the first token has key 3 and is skipped; the second has key 24, so
			// the position becomes 2 and scanning stops. The key is the text before the last
			// colon, and both sides go through Integer.valueOf. Tokens without a colon are
			// ignored.
			String symStr = cell.getNote().getSymptoms();
			if (symStr != null) {
				// symptom entries are "key:value" pairs separated by '#'
				StringTokenizer st = new StringTokenizer(symStr, "#");
				while (st.hasMoreElements()) {
					String tmp = st.nextElement().toString();
					if (tmp.contains(":")) {
						int key = Integer.valueOf(tmp.substring(0,
								tmp.lastIndexOf(":")));
						if (key == 24) {
							int value = Integer.valueOf(tmp.substring(tmp
									.lastIndexOf(":") + 1));
							cell.setPosition(value);
							break;
						}
					}
				}
			}

		}
		
		// Both stay empty when no cell's date equals today.
		String date1 = "";
		String date2 = "";
		for (int m = 0; m < cells.size(); m++) {
			Cell cell = cells.get(m);
			// date2 is today's cycle number as text, which is the substituted value from above
			// when there is one; date1 is today's cycle day.
			if (cell.getNote().getDate() == periodDate) {
				date2 = String.valueOf(cell.getCycleNumber());
                if (cell.isBlocked() == false && date2.equals(""))
                    date2 = "";
				date1 = String.valueOf(cell.getCycleDay());
				break;
			}
		}
		
		items = new ArrayList<>();
		HashMap<String, Object> map;

		// cycle day
		map = new HashMap<>();
		map.put("name", activity.getString(R.string.widget_cycle_day));
		map.put("date1", date1);
		map.put("date2", date2);
		map.put("bg_res", R.drawable.bg_legend_1);
		map.put("icon_res", 0);
		// Holds the current preference so the adapter can draw the switch on or off.
		map.put("switch", PeriodPrefs.isCalendarShowCycleDay(activity));
		map.put("listener", new LegendAdapter.OnIconClickListener() {
			@Override
			public void onIconClick(ImageView iv) {
				// Flips the preference and then reads it back, so the icon and the log reflect the
				// stored value.
				PeriodPrefs.setCalendarShowCycleDay(activity, !PeriodPrefs.isCalendarShowCycleDay(activity));
				boolean show = PeriodPrefs.isCalendarShowCycleDay(activity);
				iv.setImageResource(show? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);
                EventLogger.logEvent(activity, "图例", "周期天数-" + (show ? "显示" : "隐藏"));
                listener.onDone();
            }
		});
		items.add(map);

        // ovulation
        LegendAdapter.OnIconClickListener ovulationListener = new LegendAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(ImageView iv) {
                if (!PeriodPrefs.isShowOvulation(activity)) {
                    PeriodPrefs.setShowOvulation(activity, true);
                } else {
                    PeriodPrefs.setShowOvulation(activity, false);
                    int notifyModel = PeriodPrefs.getNotificationModel(activity);
                    // Hiding ovulation also clears bits 2 and 4 of the notification model, so 7
                    // becomes 1. Turning it back on does not set them again.
                    notifyModel &= ~2;
                    notifyModel &= ~4;
                    PeriodPrefs.setNotificationModel(activity, notifyModel);
                }
                // The forced cache refresh runs after the preference change and before show is
                // read back.
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(activity, true);
                boolean show = PeriodPrefs.isShowOvulation(activity);
                iv.setImageResource(show? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);
                EventLogger.logEvent(activity, "图例", "受孕期排卵日-"
                        + (show ? "显示" : "隐藏"));
                // Rebuilding the list and passing it to the adapter also updates the switch on the
                // sibling row, which updating only the tapped icon would not do.
                populateItems();
                adapter.setItems(items);
                listener.onDone();
            }
        };
        map = new HashMap<>();
        map.put("name", activity.getString(R.string.legend_ovulation));
        map.put("date1", date1);
        map.put("date2", "");
        map.put("bg_res", R.drawable.bg_legend_1);
        map.put("icon_res", R.drawable.ic_calendar_ovulation);
        map.put("switch", PeriodPrefs.isShowOvulation(activity));
        map.put("listener", ovulationListener);
        items.add(map);

        map = new HashMap<>();
        map.put("name", activity.getString(R.string.legend_fertile));
        map.put("date1", date1);
        map.put("date2", "");
        map.put("bg_res", R.drawable.bg_legend_1);
        map.put("icon_res", R.drawable.ic_calendar_fertile);
        map.put("switch", PeriodPrefs.isShowOvulation(activity));
        map.put("listener", ovulationListener);
        items.add(map);


        // period
		map = new HashMap<>();
		map.put("name", activity.getString(R.string.legend_period));
		map.put("date1", date1);
		map.put("date2", "");
		map.put("bg_res", R.drawable.bg_legend_3);
		map.put("icon_res", 0);
		map.put("switch", PeriodPrefs.isCalendarShowPeriod(activity));
		map.put("listener", new LegendAdapter.OnIconClickListener() {
			@Override
			public void onIconClick(ImageView iv) {
				PeriodPrefs.setCalendarShowPeriod(activity, !PeriodPrefs.isCalendarShowPeriod(activity));
				boolean show = PeriodPrefs.isCalendarShowPeriod(activity);
				iv.setImageResource(show? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);
				EventLogger.logEvent(activity, "图例", "经期-" + (show ? "显示" : "隐藏"));
                listener.onDone();
			}
		});
		items.add(map);

        // future period
        map = new HashMap<>();
        map.put("name", activity.getString(R.string.future_period));
        map.put("date1", date1);
        map.put("date2", "");
        map.put("bg_res", R.drawable.bg_legend_2);
        map.put("icon_res", 0);
        map.put("switch", PeriodPrefs.isShowPredictPeriod(activity));
        map.put("listener", new LegendAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(ImageView iv) {
                if (!PeriodPrefs.isShowPredictPeriod(activity)) {
                    PeriodPrefs.setShowPredictPeriod(activity, true);
                } else {
                    PeriodPrefs.setShowPredictPeriod(activity, false);
                    int notifyModel = PeriodPrefs.getNotificationModel(activity);
                    // Hiding predicted periods clears bits 1, 2, 4 and 64 (1<<6) of the
                    // notification model. For example, 71 becomes 0 and 255 becomes 184.
                    notifyModel &= ~1;
                    notifyModel &= ~2;
                    notifyModel &= ~4;
                    notifyModel &= ~(1<<6);
                    PeriodPrefs.setNotificationModel(activity, notifyModel);
                }
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(activity, true);
                boolean show = PeriodPrefs.isShowPredictPeriod(activity);
                iv.setImageResource(show? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);
                EventLogger.logEvent(activity, "图例", "未来经期-"
                        + (show ? "显示" : "隐藏"));
                listener.onDone();
            }
        });
        items.add(map);
		
		// pregnancy
		map = new HashMap<>();
		map.put("name", activity.getString(R.string.pregnancy));
		map.put("date1", date1);
		map.put("date2", date2);
		map.put("bg_res", R.drawable.bg_legend_1);
		map.put("icon_res", R.drawable.ic_calendar_pregnancy);
		map.put("switch", PeriodPrefs.isCalendarShowPregnancy(activity));
		map.put("listener", new LegendAdapter.OnIconClickListener() {
			@Override
			public void onIconClick(ImageView iv) {
				PeriodPrefs.setCalendarShowPregnancy(activity,
						!PeriodPrefs.isCalendarShowPregnancy(activity));
				boolean show = PeriodPrefs.isCalendarShowPregnancy(activity);
				iv.setImageResource(show? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);
				
				EventLogger.logEvent(activity, "图例", "怀孕-"  + (show ? "显示" : "隐藏"));
                listener.onDone();
			}
		});
		items.add(map);
		
		// intimate
		LegendAdapter.OnIconClickListener intimateListener = new LegendAdapter.OnIconClickListener() {
			@Override
			public void onIconClick(ImageView iv) {
				PeriodPrefs.setIntercourseOption(activity,
						!PeriodPrefs.isIntercourseOption(activity));
				boolean show = PeriodPrefs.isIntercourseOption(activity);
				iv.setImageResource(show? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);
				
				EventLogger.logEvent(activity, "图例", "同房-"  + (show ? "显示" : "隐藏"));
                populateItems();
                adapter.setItems(items);
                listener.onDone();
			}
		};
		
		map = new HashMap<>();
		map.put("name", activity.getString(R.string.unprotected) + " " + activity.getString(R.string.notelist_intercourse).toLowerCase());
		map.put("date1", date1);
		map.put("date2", "");
		map.put("bg_res", R.drawable.bg_legend_1);
		map.put("icon_res", R.drawable.ic_calendar_intimate);
		map.put("switch", PeriodPrefs.isIntercourseOption(activity));
		map.put("listener", intimateListener);
		items.add(map);

		map = new HashMap<>();
		map.put("name", activity.getString(R.string.condom));
		map.put("date1", date1);
		map.put("date2", "");
		map.put("bg_res", R.drawable.bg_legend_1);
		map.put("icon_res", R.drawable.ic_calendar_intimate_condom);
		map.put("switch", PeriodPrefs.isIntercourseOption(activity));
		map.put("listener", intimateListener);
		items.add(map);

		map = new HashMap<>();
		map.put("name", activity.getString(R.string.morning_after_pill));
		map.put("date1", date1);
		map.put("date2", "");
		map.put("bg_res", R.drawable.bg_legend_1);
		map.put("icon_res", R.drawable.ic_calendar_intimate_pill);
		map.put("switch", PeriodPrefs.isIntercourseOption(activity));
		map.put("listener", intimateListener);
		items.add(map);

		map = new HashMap<>();
		map.put("name", activity.getString(R.string.entry_intercourse_masturbation));
		map.put("date1", date1);
		map.put("date2", "");
		map.put("bg_res", R.drawable.bg_legend_1);
		map.put("icon_res", R.drawable.ic_calendar_masturbation);
		map.put("switch", PeriodPrefs.isIntercourseOption(activity));
		map.put("listener", intimateListener);
		items.add(map);
		
		
		// medicine
		map = new HashMap<>();
		map.put("name", activity.getString(R.string.notelist_pill));
		map.put("date1", date1);
		map.put("date2", "");
		map.put("bg_res", R.drawable.bg_legend_1);
		map.put("icon_res", R.drawable.ic_calendar_pill);
		map.put("switch", PeriodPrefs.isCalendarShowMedicine(activity));
		map.put("listener", new LegendAdapter.OnIconClickListener() {
			@Override
			public void onIconClick(ImageView iv) {
				PeriodPrefs.setCalendarShowMedicine(activity, !PeriodPrefs.isCalendarShowMedicine(activity));
				boolean show = PeriodPrefs.isCalendarShowMedicine(activity);
				iv.setImageResource(show? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);
				
				EventLogger.logEvent(activity, "图例", "药物-"  + (show ? "显示" : "隐藏"));
                listener.onDone();
			}
		});
		items.add(map);
		
		// note
		map = new HashMap<>();
		map.put("name", activity.getString(R.string.notelist_note));
		map.put("date1", date1);
		map.put("bg_res", R.drawable.bg_legend_4);
		map.put("icon_res", 0);
		map.put("switch", PeriodPrefs.isCalendarShowNote(activity));
		map.put("listener", new LegendAdapter.OnIconClickListener() {
			@Override
			public void onIconClick(ImageView iv) {
				PeriodPrefs.setCalendarShowNote(activity, !PeriodPrefs.isCalendarShowNote(activity));
				boolean show = PeriodPrefs.isCalendarShowNote(activity);
				iv.setImageResource(show? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);
				
				EventLogger.logEvent(activity, "图例", "记录-"  + (show ? "显示" : "隐藏"));
                listener.onDone();
			}
		});
		items.add(map);

	}
}
