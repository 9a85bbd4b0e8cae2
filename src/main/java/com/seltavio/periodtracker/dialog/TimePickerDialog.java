/*
 * Picks an hour and minute. show is overridden so that it builds and shows a separate themed
 * AlertDialog around an inflated TimePicker instead of showing this dialog. Set returns the picked
 * values to the listener, and cancel, back or dismiss clear the owning BaseActivity's
 * dialogShowing flag. The context must be a BaseActivity for those callbacks to work.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.util.NumberPickerStyler;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class TimePickerDialog extends ThemedDialog {

  private TimePicker timePicker;

  private int hour;
  private int minute;
  /**
   * An empty title means the built dialog gets no title; setTitle only takes effect if called
   * before show.
   */
  private String title = "";

  private Context context;
  private OnTimeSetListener listener;

  public TimePickerDialog(Context context,
                          int hour,
                          int minute,
                          OnTimeSetListener creator) {
    super(context);
    this.context = context;
    this.hour = hour;
    this.minute = minute;
    this.listener = creator;
  }

  /**
   * Calling show never displays this ThemedDialog instance itself; each call inflates a fresh
   * picker and builds a new dialog.
   */
  @Override
  public void show() {
    showPicker();
  }

  public void setTitle(String s) {
    title = s;
  }

  public void showPicker() {

    View v = LayoutInflater.from(context).inflate(R.layout.npc_dialog_time_picker, null);
    timePicker = (TimePicker) v.findViewById(R.id.timePicker);
    NumberPickerStyler.applyPickerColors(context,
      timePicker,
      context.getResources().getColor(R.color.npc_white_purple),
      context.getResources().getColor(R.color.purple_title_text));
    // Blocking descendant focus keeps the inner number fields from taking focus, so values change
    // by scrolling rather than typing.
    timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
    // The 12 or 24 hour display follows the device setting. The initial values are still given in
    // 0 to 23 hour form.
    timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
    // 初始化
    timePicker.setCurrentHour(hour);
    timePicker.setCurrentMinute(minute);

    AlertDialog.Builder builder = new ThemedDialog.ThemedBuilder(context);
    if (!title.equals("")) {
      builder.setTitle(title);
    }
    builder.setView(v);
    builder.setPositiveButton(context.getString(R.string.date_time_set).toUpperCase(), new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Reads the picker at click time, so scrolled but unconfirmed values are only reported on
        // this button. dialogShowing is reset here by the dismiss listener that follows the click.
        if (listener != null)
          listener.onTimeSet(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
      }
    });
    // The cancel, cancel-listener and dismiss-listener casts throw ClassCastException if the
    // context isn't a BaseActivity.
    builder.setNegativeButton(context.getString(R.string.cancel).toUpperCase(), new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        ((BaseActivity) context).dialogShowing = false;
      }
    });
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

      @Override
      public void onCancel(DialogInterface dialog) {
        ((BaseActivity) context).dialogShowing = false;
      }
    });
    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

      @Override
      public void onDismiss(DialogInterface dialog) {
        ((BaseActivity) context).dialogShowing = false;
      }
    });
    builder.create().show();
  }


  public interface OnTimeSetListener {
    public void onTimeSet(int hour, int minute);
  }

}
