/*
 * Saves the time picked in the dialog on the record as hours*100+min, so 7:05 becomes 705, and
 * writes the formatted time straight into the card's label without rebinding the row.
 */
package com.seltavio.periodtracker.adapter;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.TimePickerDialog;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final TimeClickListener clickListener;
  TimeSetListener(TimeClickListener clickListener) {
    this.clickListener = clickListener;
  }
  @Override
  public void onTimeSet(int hours, int min) {
    clickListener.item.setTime(hours * 100 + min);
    clickListener.timeView.setText(PeriodPrefs.DateUtils.formatTime(clickListener.adapter.activity, hours, min));
  }
}
