/*
 * Opens a time picker for a record card's time row, preset from the stored hour*100+minute value
 * or to 22:00 when it is -1. It passes itself to TimeSetListener, so the chosen time reaches the
 * same item, timeView and adapter.
 */
package com.seltavio.periodtracker.adapter;

import android.view.View;
import android.widget.TextView;

import com.seltavio.periodtracker.dialog.TimePickerDialog;
import com.seltavio.periodtracker.model.IntercourseItem;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

class TimeClickListener implements View.OnClickListener {
  final IntercourseItem item;
  final TextView timeView;
  final EntryDialogIntercourseAdapter adapter;
  TimeClickListener(EntryDialogIntercourseAdapter adapter, IntercourseItem item, TextView timeView) {
    this.adapter = adapter;
    this.item = item;
    this.timeView = timeView;
  }
  @Override
  public void onClick(View v) {
    EventLogger.logEvent(adapter.activity, "EntryDialogIntercourseAdapter", "click-time");
    int hour = 22;
    int minute = 0;
    if (item.getTime() != -1) {
      // Example: 1830 splits into hour 18 and minute 30.
      hour = item.getTime() / 100;
      minute = item.getTime() % 100;
    }

    TimePickerDialog timePickerDialog = new TimePickerDialog(
            adapter.activity, hour, minute, new TimeSetListener(this));
    timePickerDialog.setTitle(adapter.activity.getString(R.string.log_weight_time));
    timePickerDialog.show();
  }
}
