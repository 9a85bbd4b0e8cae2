/*
 * Shows a date wheel for entering a period-related date, keeps the chosen day inside limits while
 * the user scrolls, and checks the final choice when OK is pressed. The public constructor clamps
 * the start date and remembers it. The setters for texts, error types, min date, future policy and
 * cancel action must run before the first show, because buildDialog reads them once and show
 * reuses the built dialog. The wheel listener and the OK button share the year, month and day
 * fields, which hold the date the listener last accepted. A rejected OK shows an error tip whose
 * Re-enter button opens a fresh copy of the dialog at the original date.
 */
package com.seltavio.periodtracker.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.NumberPickerStyler;
import com.seltavio.periodtracker.util.ResultCodes;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;
import java.util.Locale;

public class PeriodDatePickerDialog extends ThemedAlertDialog2 {
    /**
     * Filled once by the base constructor from the context's configuration. updateDaysLabel uses
     * it to choose the future-date wording, and the error tips use it to format dates.
     */
    private Context context;
    private Locale locale;
    private String title;
    private DatePicker datePicker;

    private TextView daysText, weekText;
    private String positiveText;
    private String negativeText;
    private androidx.appcompat.app.AlertDialog dialog;

    /**
     * Select which tip showStartError and showEndError build. Start types 1, 3 and 4 and end types
     * 6, 7 and 8 have texts; any other value leaves only the error-code line in the message.
     */
    private int startErrorType;
    private int endErrorType;

    private DateSetListener listener;
    /**
     * The date the wheel listener last accepted. The OK check and updateDaysLabel read these
     * fields, not the picker.
     */
    private int year;
    private int month;
    private int day;

    /**
     * The clamped start date, kept unchanged so that a retry dialog opens at the date the user
     * first saw rather than at the rejected one.
     */
    private int initYear;
    private int initMonth;
    private int initDay;

    /**
     * minMillis is enforced both while scrolling and on OK. maxMillis is checked only on OK, and 0
     * means no upper bound. minDate is the picker's own hard limit and is applied only when above
     * 0.
     */
    private long minMillis;
    private long maxMillis;
    private long minDate;
    /**
     * Each error code starts from this value and adds the code for its error type.
     */
    private int retryMode;

    /**
     * When false, scrolling past todayDate in buildDialog snaps the picker back.
     */
    private boolean allowFuture;

    public interface DateSetListener {
        void onDateSet(DatePicker view, int year, int month, int day);
    }
    /**
     * Set just before each programmatic updateDate, so the callback it triggers stores the date
     * and refreshes the label instead of running the wrap and limit checks again.
     */
    private boolean ignoreChange;

    private DialogInterface.OnClickListener cancelListener;

    protected PeriodDatePickerDialog(Context context) {
        super(context);
        this.context = context;
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        this.locale = config.locale;
    }
    @Override
    public void show() {
        try {
            if(!((BaseActivity) context).dialogShowing) {
                ((BaseActivity) context).beforeShowDialog();
                if(dialog != null) {
                    dialog.show();
                }
                else {
                    buildDialog();
                    dialog.show();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setStartErrorType(int startErrorType) {
        this.startErrorType = startErrorType;
    }

    public PeriodDatePickerDialog(Context context, DateSetListener listener, int year, int month, int day, long minMillis, long maxMillis, int retryMode) {
        this(context);
        this.listener = listener;

        // Each out-of-range part falls back to the matching part of today, one by one. For
        // example, year 1850, month 4, day 10 becomes May 10 of this year. Day 31 passes this
        // check even for a 30-day month.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        this.year = year < 1900 || year > 2100 ? cal.get(Calendar.YEAR) : year;
        this.month = month < 0 || month > 11 ? cal.get(Calendar.MONTH) : month;
        this.day = day < 1 || day > 31 ? cal.get(Calendar.DAY_OF_MONTH) : day;

        this.initYear = this.year;
        this.initMonth = this.month;
        this.initDay = this.day;

        this.minMillis = minMillis;
        this.maxMillis = maxMillis;
        this.retryMode = retryMode;

    }

    /**
     * Rebuilds the label under the wheel from the stored date. The branches treat a positive
     * daysBetween result as a past date: 0 shows today, 1 shows yesterday, larger values show "N
     * days ago", and negative values are future dates. Both wordings use the absolute count, so -3
     * and 3 both read 3 with the same unit word.
     */
    private void updateDaysLabel() {

        long selectMillis = PeriodPrefs.DateUtils.toMillis(year, month, day);
        int days = PeriodPrefs.DateUtils.daysBetween(selectMillis, System.currentTimeMillis());
        String daysUnit = LanguageUtils.getDayWord(Math.abs(days), context).toLowerCase();
        String daysAgo = context.getResources().getString(R.string.days_ago, String.valueOf(Math.abs(days)), daysUnit);
        String daysLater = context.getResources().getString(R.string.days_later, String.valueOf(Math.abs(days)), daysUnit);

        if(days == 0) {
            daysText.setVisibility(View.VISIBLE);
            daysText.setText(context.getString(R.string.today) + ", " + PeriodPrefs.DateUtils.formatDate(context, selectMillis));
            weekText.setVisibility(View.GONE);
        } else if(days == 1) {
            daysText.setVisibility(View.VISIBLE);
            daysText.setText(context.getString(R.string.yesterday) + ", " + PeriodPrefs.DateUtils.formatDate(context, selectMillis));
            weekText.setVisibility(View.GONE);
        } else {
            if (days < 0) {
                // only some languages show the "days later" wording for future dates
                if (locale.getLanguage().toLowerCase().equals("en")
                        || locale.getLanguage().toLowerCase().equals("zh")) {
                    daysText.setText(daysLater + ", " + PeriodPrefs.DateUtils.formatDate(context, selectMillis));
                    daysText.setVisibility(View.VISIBLE);
                    weekText.setVisibility(View.GONE);
                }else{
                    // Other languages hide daysText and show only the formatted date in weekText.
                    daysText.setVisibility(View.GONE);
                    weekText.setVisibility(View.VISIBLE);
                    weekText.setText(PeriodPrefs.DateUtils.formatDate(context, selectMillis));
                }
            } else {
                daysText.setVisibility(View.VISIBLE);
                daysText.setText(daysAgo + ", " + PeriodPrefs.DateUtils.formatDate(context, selectMillis));
                weekText.setVisibility(View.GONE);
            }
        }
    }

    public void setEndErrorType(int endErrorType) {
        this.endErrorType = endErrorType;
    }

    public void setDialogTexts(String title, String positiveText, String negativeText) {
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }
    /**
     * Builds the picker view and the alert dialog; show calls it when no dialog exists yet. It
     * reads title, button texts, minDate, allowFuture and cancelListener as they are at that
     * moment.
     */
    @SuppressLint("NewApi")
    public void buildDialog() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final int odd = context.getResources().getColor(R.color.npc_white_purple);
        final int even = context.getResources().getColor(R.color.purple_title_text);
        View rowPick = inflater.inflate(R.layout.npc_date_picker, null);
        datePicker = (DatePicker) rowPick.findViewById(R.id.date_pick);
        //set DatePicker style
        NumberPickerStyler.applyPickerColors(context, datePicker, odd, even);

        // Stops the picker's state from being saved and restored along with its parent, so a
        // restored layout cannot overwrite the date that init sets below.
        datePicker.setSaveFromParentEnabled(false);
        // Blocks focus to the wheel's inner text fields, so the date is changed by scrolling, not
        // by keyboard editing.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        daysText = (TextView) rowPick.findViewById(R.id.days);
        weekText = (TextView) rowPick.findViewById(R.id.week);

        // Upper limit used when future dates are off: the current time plus one day. A later date
        // snaps back to the calendar date of this instant, which is tomorrow.
        long todayDate = PeriodPrefs.DateUtils.addDays(System.currentTimeMillis(), 1);
        try {
            // If setting the hard minimum fails, the exception is printed and the picker runs with
            // no hard minimum.
            if(minDate > 0) {
                datePicker.setMinDate(minDate);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Wheel handler. It mends day and month wraparound by moving the neighbouring field,
        // enforces the future and minimum limits by snapping back, and otherwise accepts the new
        // date into the fields.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if(ignoreChange) {
                    // change caused by our own updateDate call
                    ignoreChange = false;
                    // The programmatic date becomes the accepted date. This includes the year and
                    // month that a wrap moved to, which the branches below do not store
                    // themselves.
                    PeriodDatePickerDialog.this.year = year;
                    PeriodDatePickerDialog.this.month = monthOfYear;
                    PeriodDatePickerDialog.this.day = dayOfMonth;
                    updateDaysLabel();
                }
                else {
                    // Comparing against the last accepted date is what tells a wrapped wheel apart
                    // from a normal step.
                    long bMillis = PeriodPrefs.DateUtils.toMillis(PeriodDatePickerDialog.this.year, PeriodDatePickerDialog.this.month, PeriodDatePickerDialog.this.day);

                    Calendar beforeCal = Calendar.getInstance();
                    beforeCal.setTimeInMillis(bMillis);
                    // Length of the last accepted month, for example 30 for April. The day wheel
                    // jumps to this value when scrolled down from 1.
                    int maxDayCount = beforeCal.getActualMaximum(Calendar.DAY_OF_MONTH);

                    // day wheel wrapped backwards: move to the last day of the previous month
                    if(PeriodDatePickerDialog.this.day == 1 && dayOfMonth == maxDayCount && PeriodDatePickerDialog.this.month == monthOfYear) {
                        // Example: with Jan 1 last accepted, the day wheel shows Jan 31, so the
                        // picker moves to Dec 31 of the previous year.
                        if(PeriodDatePickerDialog.this.month == Calendar.JANUARY) {
                            // December always has 31 days, so counting it in the current year
                            // gives the same result as in the previous year.
                            PeriodDatePickerDialog.this.day = PeriodPrefs.DateUtils.getDaysInMonth(PeriodDatePickerDialog.this.year, Calendar.DECEMBER);
                            ignoreChange = true;
                            datePicker.updateDate(
                                    PeriodDatePickerDialog.this.year - 1,
                                    Calendar.DECEMBER,
                                    PeriodPrefs.DateUtils.getDaysInMonth(PeriodDatePickerDialog.this.year, Calendar.DECEMBER)
                            );
                        }
                        else {
                            // Example: with Mar 1 last accepted and shown as Mar 31, the picker
                            // moves to the last day of February, which is 28 or 29 depending on
                            // the year.
                            PeriodDatePickerDialog.this.day = PeriodPrefs.DateUtils.getDaysInMonth(PeriodDatePickerDialog.this.year, PeriodDatePickerDialog.this.month - 1);
                            ignoreChange = true;
                            datePicker.updateDate(
                                    PeriodDatePickerDialog.this.year,
                                    PeriodDatePickerDialog.this.month - 1,
                                    PeriodPrefs.DateUtils.getDaysInMonth(PeriodDatePickerDialog.this.year, PeriodDatePickerDialog.this.month - 1)
                            );
                        }
                    }
                    // day wheel wrapped forwards: move to the first day of the next month
                    else if(PeriodDatePickerDialog.this.day == maxDayCount && dayOfMonth == 1 && PeriodDatePickerDialog.this.month == monthOfYear) {
                        // Example: Dec 31 scrolled forward to Dec 1 becomes Jan 1 of the next
                        // year.
                        if(PeriodDatePickerDialog.this.month == Calendar.DECEMBER) {
                            ignoreChange = true;
                            datePicker.updateDate(
                                    PeriodDatePickerDialog.this.year + 1,
                                    Calendar.JANUARY,
                                    1
                            );
                            // Only the day field is set here; year and month arrive through the
                            // callback that ignoreChange lets through.
                            PeriodDatePickerDialog.this.day = 1;
                        }
                        else {
                            ignoreChange = true;
                            datePicker.updateDate(
                                    PeriodDatePickerDialog.this.year,
                                    PeriodDatePickerDialog.this.month + 1,
                                    1
                            );
                            PeriodDatePickerDialog.this.day = 1;
                        }
                    }
                    // month wheel wrapped: keep the year in step
                    else if(PeriodDatePickerDialog.this.month == Calendar.JANUARY && monthOfYear == Calendar.DECEMBER
                            && PeriodDatePickerDialog.this.year == year) {
                        // January scrolled back to December within the same year stays December,
                        // one year earlier, and keeps the chosen day.
                        ignoreChange = true;
                        datePicker.updateDate(
                                PeriodDatePickerDialog.this.year - 1,
                                monthOfYear,
                                dayOfMonth
                        );
                    }
                    else if(PeriodDatePickerDialog.this.month == Calendar.DECEMBER && monthOfYear == Calendar.JANUARY
                            && PeriodDatePickerDialog.this.year == year) {
                        // December scrolled forward to January moves the year up by one and keeps
                        // the chosen day.
                        ignoreChange = true;
                        datePicker.updateDate(
                                PeriodDatePickerDialog.this.year + 1,
                                monthOfYear,
                                dayOfMonth
                        );
                    }
                    else if(!allowFuture && PeriodPrefs.DateUtils.toMillis(year, monthOfYear, dayOfMonth) > todayDate) {
                        beforeCal = Calendar.getInstance();
                        beforeCal.setTimeInMillis(todayDate);
                        ignoreChange = true;
                        try {
                            datePicker.updateDate(
                                    beforeCal.get(Calendar.YEAR),
                                    beforeCal.get(Calendar.MONTH),
                                    beforeCal.get(Calendar.DAY_OF_MONTH)
                            );
                        }
                        catch (Exception e) {
                        }
                    }
                    else if(PeriodPrefs.DateUtils.toMillis(year, monthOfYear, dayOfMonth) < minMillis){
                        beforeCal = Calendar.getInstance();
                        beforeCal.setTimeInMillis(minMillis);
                        ignoreChange = true;
                        try {
                            datePicker.updateDate(
                                    beforeCal.get(Calendar.YEAR),
                                    beforeCal.get(Calendar.MONTH),
                                    beforeCal.get(Calendar.DAY_OF_MONTH)
                            );
                        }
                        catch (Exception e) {
                        }
                    }
                    else {
                        // Normal step: accept the wheel's date and refresh the label.
                        PeriodDatePickerDialog.this.year = year;
                        PeriodDatePickerDialog.this.month = monthOfYear;
                        PeriodDatePickerDialog.this.day = dayOfMonth;
                        updateDaysLabel();
                    }
                }
            }
        });

        // Fill the label for the start date before the dialog first appears.
        updateDaysLabel();
        ThemedBuilder builder = new ThemedBuilder(context);
        dialog = builder.create();
        // setDialogTexts must have been called before building. An empty title leaves the dialog
        // untitled.
        if(!title.equals("")) {
            dialog.setTitle(title);
        }
        dialog.setView(rowPick);
        dialog.setButton(
                DialogInterface.BUTTON_POSITIVE, positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // OK checks the last accepted date. Below minMillis, it shows the start
                        // error only if at least one period is stored, because showStartError
                        // reads the first stored period. Above a non-zero maxMillis, it shows the
                        // end error. Otherwise the listener gets the picker's own year, month and
                        // day. The alert dialog closes in every case, so with no stored periods an
                        // early date simply closes it.
                        datePicker.requestFocus();
                        long selectMillis = PeriodPrefs.DateUtils.toMillis(year, month, day);
                        if(selectMillis < minMillis) {
                            if(PeriodPrefs.getPeriods(context).size() > 0) {
                                showStartError(selectMillis, retryMode);
                            }
                        }
                        else if(maxMillis != 0 && selectMillis > maxMillis){
                            showEndError(selectMillis, retryMode);
                        }
                        else {
                            listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                    }
                }
        );

        // A cancel action given through setCancelListener before building replaces this default,
        // which only dismisses. Retry dialogs reuse the same listener.
        if (cancelListener == null) {
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE, negativeText,
                cancelListener);
        // Clears the activity's flag on every dismissal, so that show can open a dialog again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((BaseActivity) context).dialogShowing = false;
            }
        });

    }
    /**
     * Read only in buildDialog, so it must be set before the first show.
     */
    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public void setAllowFuture(boolean allowFuture) {
        this.allowFuture = allowFuture;
    }

    /**
     * Also read only when building, and copied into any retry dialog.
     */
    public void setCancelListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Shows the tip for a date earlier than allowed, chosen by startErrorType, and logs the error
     * code. The code is retryMode plus the type's code from ResultCodes. The tip text is a format
     * with two slots, the reference date and the chosen date, each wrapped in red font tags and
     * rendered as HTML. Every path reads the first entry of the stored period list, which is why
     * the caller checks that the list is not empty.
     */
    private void showStartError(final long selectMillis, final int retryMode) {
        try {
            androidx.appcompat.app.AlertDialog.Builder errorDialog = new ThemedBuilder(context);
            errorDialog.setTitle(R.string.tip);
            String tipStr = "";
            String dateStr = "";
            int errorCode = retryMode;

            ResultCodes resultCodes = ResultCodes.getSharedInstance();
            switch (startErrorType) {
                case 1:
                    tipStr = context.getString(R.string.period_input_end_date_early);
                    dateStr = PeriodPrefs.DateUtils.formatFullDate(context, PeriodPrefs.getPeriods(context).get(0).getMenses_start(), this.locale);
                    errorCode += resultCodes.code3001;
                    break;
                case 3:
                    tipStr = context.getString(R.string.pregnancy_end_input_date_early);
                    // For type 3, the reference date is the first stored period's start moved
                    // forward by its pregnancy date value, in days.
                    dateStr = PeriodPrefs.DateUtils.formatFullDate(context, PeriodPrefs.DateUtils.addDays(PeriodPrefs.getPeriods(context).get(0).getMenses_start(), PeriodPrefs.getPeriods(context).get(0).getPregnancyDate()), this.locale);
                    errorCode += resultCodes.code3003;
                    break;
                case 4:
                    tipStr = context.getString(R.string.pregnant_end_input_date_early);
                    dateStr = PeriodPrefs.DateUtils.formatFullDate(context, PeriodPrefs.getPeriods(context).get(0).getMenses_start(), this.locale);
                    errorCode += resultCodes.code3004;
                    break;
            }

            String tipDateStr = PeriodPrefs.DateUtils.formatFullDate(context, selectMillis, this.locale);
            final String date = String.format(tipStr,
                    "<font color=\"red\">" + dateStr + "</font>",
                    "<font color=\"red\">" + tipDateStr + "</font>");

            // Html.fromHtml does not render raw newlines, so they are turned into break tags to
            // keep the line breaks.
            String dateHtml = date.replace("\n", "<br>");

            String codeStr = "<br><br>" + context.getString(R.string.error_code) + " : " + "<font color='red'>"
                    + errorCode + "</font>";
            errorDialog.setMessage(Html.fromHtml((dateHtml + codeStr)));
            errorDialog.setPositiveButton(
                    context.getString(R.string.re_enter),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens a new dialog at the first date shown rather than the rejected
                            // one, carrying over the texts, future policy, error types and cancel
                            // action.
                            PeriodDatePickerDialog retryDialog = new PeriodDatePickerDialog(context, listener, initYear, initMonth, initDay, minMillis, maxMillis, PeriodDatePickerDialog.this.retryMode);
                            retryDialog.setAllowFuture(allowFuture);
                            retryDialog.setDialogTexts(title, positiveText, negativeText);
                            retryDialog.setStartErrorType(startErrorType);
                            retryDialog.setEndErrorType(endErrorType);
                            if(cancelListener != null) {
                                retryDialog.setCancelListener(cancelListener);
                            }
                            retryDialog.show();
                        }
                    }
            );
            errorDialog.setNegativeButton(context.getString(R.string.cancel), null);
            errorDialog.create().show();

            // The event value is the code, a dash, the first stored period's start as a date
            // string, a slash, and the chosen date.
            EventLogger.logEvent(context, "ErrorCode", errorCode + "-" + PeriodPrefs.DateUtils.toDateString(PeriodPrefs.getPeriods(context).get(0).getMenses_start())
                    + "/" + PeriodPrefs.DateUtils.toDateString(selectMillis));
            TrackLogger.getInstance().writeLog(context, "" + errorCode);
        }
        catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the tip for a date later than allowed, chosen by endErrorType. It uses the same code,
     * retry and dialog scheme as showStartError, but the logged event holds only the code.
     */
    private void showEndError(final long selectMillis, final int retryMode) {
        try {
            androidx.appcompat.app.AlertDialog.Builder errorDialog = new ThemedBuilder(context);
            errorDialog.setTitle(R.string.tip);
            String tipStr = "";
            String dateStr = "";
            String message = "";
            int errorCode = retryMode;
            String date = PeriodPrefs.DateUtils.formatFullDate(context, selectMillis, this.locale);

            ResultCodes resultCodes = ResultCodes.getSharedInstance();
            switch (endErrorType) {
                case 6:
                    // For type 6, the reference date is the first stored period's start plus its
                    // period length in days. Newlines become break tags before formatting because
                    // the message is rendered as HTML.
                    tipStr = context.getString(R.string.pregnancy_start_input_date_late);
                    tipStr = tipStr.replace("\n", "<br>");
                    dateStr = PeriodPrefs.DateUtils.formatFullDate(context, PeriodPrefs.DateUtils.addDays(PeriodPrefs.getPeriods(context).get(0).getMenses_start(), PeriodPrefs.getPeriods(context).get(0).getPeriod_length()), this.locale);
                    PeriodPrefs.DateUtils.toDateString(PeriodPrefs.DateUtils.addDays(PeriodPrefs.getPeriods(context).get(0).getMenses_start(), PeriodPrefs.getPeriods(context).get(0).getPeriod_length()));
                    message = String.format(tipStr,
                            "<font color=\"red\">" + dateStr + "</font>",
                            "<font color=\"red\">" + date + "</font>");
                    errorCode += resultCodes.code3006;
                    break;
                case 7:
                    // Type 7 is a fixed tip with no date slots.
                    tipStr = context.getString(R.string.ahead_dialog_tip);
                    PeriodPrefs.DateUtils.toDateString(System.currentTimeMillis());
                    message = String.format(tipStr);
                    errorCode += resultCodes.code3007;
                    break;
                case 8:
                    // The type 8 text is used as it is, without formatting.
                    message = context.getString(R.string.pregnancy_end_input_date_too_long);
                    errorCode += resultCodes.code3008;
                    break;
            }

            String codeStr = "<br><br>" + context.getString(R.string.error_code) + " : " + "<font color='red'>"
                    + errorCode + "</font>";
            errorDialog.setMessage(Html.fromHtml((message + codeStr)));
            errorDialog.setPositiveButton(
                    context.getString(R.string.re_enter),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PeriodDatePickerDialog retryDialog = new PeriodDatePickerDialog(context, listener, initYear, initMonth, initDay, minMillis, maxMillis, PeriodDatePickerDialog.this.retryMode);
                            retryDialog.setAllowFuture(allowFuture);
                            retryDialog.setDialogTexts(title, positiveText, negativeText);
                            retryDialog.setStartErrorType(startErrorType);
                            retryDialog.setEndErrorType(endErrorType);
                            if(cancelListener != null) {
                                retryDialog.setCancelListener(cancelListener);
                            }
                            retryDialog.show();
                        }
                    }
            );
            errorDialog.setNegativeButton(context.getString(R.string.cancel), null);
            errorDialog.create().show();

            EventLogger.logEvent(context, "ErrorCode", String.valueOf(errorCode));
            TrackLogger.getInstance().writeLog(context, "" + errorCode);

        }
        catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

}
