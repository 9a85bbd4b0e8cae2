/*
 * Shows a number wheel between a minimum and a maximum, optionally with a side wheel or label, and
 * reports the chosen values when OK is pressed. The caller sets title, mode and the side value
 * lists before show, which builds and shows a new dialog on every call. mode picks both the layout
 * and what updateLayout shows: 3 adds a right unit wheel, 4 a left choice wheel with a day-word
 * label, 5 an interval label with a day, week and month wheel, and any other value only the number
 * wheel. Every wheel change stores its value and reruns updateLayout, so the unit words follow the
 * current number.
 */
package com.seltavio.periodtracker.dialog;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.view.picker.numberpicker.NumberPicker;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class PeriodNumberPickerDialog extends ThemedAlertDialog2 {

    private BaseActivity activity;

    /**
     * Range and starting value of the central wheel. After that, currentValue tracks the wheel and
     * decides singular or plural wording.
     */
    private int minValue;
    private int maxValue;
    private int currentValue;

    private String title = "";
    private ValuesListener listener;

    /**
     * Chooses the layout and side content. The default 0 shows only the number wheel.
     */
    private int mode = 0;
    /**
     * String resource ids shown by the left wheel in mode 4. leftValue is the selected index and
     * is reported as it is.
     */
    private ArrayList<Integer> leftValues;
    private NumberPicker leftPicker;
    private int leftValue;

    /**
     * Each entry is a pair of string resource ids, singular at index 0 and plural at index 1, used
     * for the right wheel in mode 3. Mode 5 uses only the list's size. rightValue is the selected
     * index.
     */
    private ArrayList<Integer[]> rightValues;
    private NumberPicker rightPicker;
    private int rightValue;

    private RelativeLayout leftLayout;
    private TextView leftLabel;
    private RelativeLayout rightLayout;
    private TextView rightLabel;

    public PeriodNumberPickerDialog(BaseActivity activity, int min, int current, int max, ValuesListener listener) {
        super(activity);
        this.activity = activity;
        minValue = min;
        currentValue = current;
        maxValue = max;
        this.listener = listener;
    }
    @Override
    public void show() {
        buildDialog();
    }

    /**
     * Shows or hides the side parts for the current mode and refills their labels from
     * currentValue. It runs once while building and again after every wheel change.
     */
    private void updateLayout(){
        switch (mode) {
            case 3:
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
                rightLabel.setVisibility(View.GONE);
                rightPicker.setVisibility(View.VISIBLE);
                int rightLength = rightValues.size();
                String[] rightDisplayValues = new String[rightLength];
                // plural labels when the current value is greater than one
                if(currentValue > 1) {
                    rightDisplayValues[0] = activity.getString(rightValues.get(0)[1]);
                    rightDisplayValues[1] = activity.getString(rightValues.get(1)[1]);
                }
                else {
                    rightDisplayValues[0] = activity.getString(rightValues.get(0)[0]);
                    rightDisplayValues[1] = activity.getString(rightValues.get(1)[0]);
                }
                rightPicker.setDisplayedValues(rightDisplayValues);
                rightPicker.setMinValue(0);
                rightPicker.setMaxValue(rightLength - 1);
                // Wrapping is off, so scrolling stops at both ends of the list.
                rightPicker.setWrapSelectorWheel(false);
                rightPicker.setValue(rightValue);
                break;
            case 4:
                leftLayout.setVisibility(View.VISIBLE);
                leftLabel.setVisibility(View.GONE);
                leftPicker.setVisibility(View.VISIBLE);
                // Only entries 0 and 1 get labels from their resource ids.
                int leftLength = leftValues.size();
                String[] leftDisplayValues = new String[leftLength];
                leftDisplayValues[0] = activity.getString(leftValues.get(0));
                leftDisplayValues[1] = activity.getString(leftValues.get(1));
                leftPicker.setMinValue(0);
                leftPicker.setMaxValue(leftLength - 1);
                leftPicker.setDisplayedValues(leftDisplayValues);
                leftPicker.setWrapSelectorWheel(false);
                leftPicker.setValue(leftValue);

                rightLayout.setVisibility(View.VISIBLE);
                rightLabel.setVisibility(View.VISIBLE);
                // The right side shows a fixed day word that matches the current number. Its wheel
                // is INVISIBLE, so it is hidden but still takes up its space.
                String rightString = LanguageUtils.getDayWord(currentValue, activity);
                rightLabel.setText(rightString);
                rightPicker.setVisibility(View.INVISIBLE);
                break;
            case 5:
                leftLayout.setVisibility(View.VISIBLE);
                leftPicker.setVisibility(View.INVISIBLE);
                leftLabel.setVisibility(View.VISIBLE);
                // Italian gets a fixed label instead of the interval string.
                if(activity.locale.getLanguage().toLowerCase().equals("it")) {
                    leftLabel.setText("Ogni");
                } else {
                    leftLabel.setText(activity.getString(R.string.interval));
                }
                rightLayout.setVisibility(View.VISIBLE);
                rightLabel.setVisibility(View.GONE);
                rightPicker.setVisibility(View.VISIBLE);

                int count = rightValues.size();
                String[] rightPickerValues = new String[count];

                // The three unit words follow the current number. The list must have at least
                // three entries, otherwise these writes overrun the array; only the list's size is
                // read.
                rightPickerValues[0] = LanguageUtils.getDayWord(currentValue, activity);
                rightPickerValues[1] = LanguageUtils.getWeeksWord(currentValue, activity);
                rightPickerValues[2] = LanguageUtils.getMonthsWord(currentValue, activity);

                rightPicker.setDisplayedValues(rightPickerValues);
                rightPicker.setMinValue(0);
                rightPicker.setMaxValue(count - 1);
                rightPicker.setWrapSelectorWheel(false);
                rightPicker.setValue(rightValue);
                break;
            default:
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLeftValues(ArrayList<Integer> leftValues, int leftValue) {
        this.leftValues = leftValues;
        this.leftValue = leftValue;
    }

    public void setRightValues(ArrayList<Integer[]> rightValues, int rightValue) {
        this.rightValues = rightValues;
        this.rightValue = rightValue;
    }

    public void buildDialog() {
        View dialogView;
        // Mode 4 chooses between two layouts by the locale's language code; the languages listed
        // here get npc_dialog_num_picker_bb.
        if(mode == 4) {
            String lang = activity.locale.getLanguage().toLowerCase();
            if(lang.equals("en") || lang.equals("de") || lang.equals("ko") ||
                    lang.equals("ja") || lang.equals("zh") || lang.equals("in") ||
                    lang.equals("tr") || lang.equals("fa") || lang.equals("nl") ||
                    lang.equals("pl") || lang.equals("sk") || lang.equals("da") ||
                    lang.equals("ro") || lang.equals("ms") || lang.equals("sq") ||
                    lang.equals("hi") || lang.equals("iw") || lang.equals("ur") ||
                    lang.equals("nb") || lang.equals("fi")) {
                dialogView = LayoutInflater.from(activity).inflate(R.layout.npc_dialog_num_picker_bb, null);
            }
            else {
                dialogView = LayoutInflater.from(activity).inflate(R.layout.npc_dialog_num_picker_b, null);
            }
        }
        else if(mode == 5) {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.npc_dialog_iud_num_picker, null);
        }
        else {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.npc_dialog_num_picker, null);
        }
        leftLayout = (RelativeLayout) dialogView.findViewById(R.id.left_layout);
        leftLabel = (TextView) dialogView.findViewById(R.id.tv_left);
        leftPicker = (NumberPicker) dialogView.findViewById(R.id.numberPicker_left);
        NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.numberPicker);
        rightLayout = (RelativeLayout) dialogView.findViewById(R.id.right_layout);
        rightLabel = (TextView) dialogView.findViewById(R.id.tv_right);
        // Uses smaller right-label text when ScreenUtils reports a width of 480 or less.
        if(ScreenUtils.getScreenWidth(activity) <= 480) {
            rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        rightPicker = (NumberPicker) dialogView.findViewById(R.id.numberPicker_right);

        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);
        // The wheel shows currentValue clamped into the range; for example, min 1, max 10 and
        // current 15 shows 10. The field itself changes only when the wheel moves, and OK reports
        // the field.
        if(currentValue > maxValue) {
            numberPicker.setValue(maxValue);
        }
        else if(currentValue < minValue) {
            numberPicker.setValue(minValue);
        }
        else {
            numberPicker.setValue(currentValue);
        }

        // Each listener stores its wheel's value and reruns updateLayout, so the words follow the
        // number; for example, moving from 1 to 2 switches to plural labels.
        leftPicker.setOnValueChangedListener(new NumberPicker.OnValueChangedListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                leftValue = newVal;
                updateLayout();
            }
        });

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangedListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentValue = newVal;
                updateLayout();
            }
        });
        rightPicker.setOnValueChangedListener(new NumberPicker.OnValueChangedListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                rightValue = newVal;
                updateLayout();
            }
        });

        updateLayout();

        androidx.appcompat.app.AlertDialog.Builder builder = new ThemedBuilder(activity);
        if(!title.equals("")) {
            builder.setTitle(title);
        }
        builder.setView(dialogView);

        // OK passes the left index, the number and the right index to the listener. An index whose
        // wheel is hidden in this mode is passed as the caller set it, or 0 if it was never set.
        builder.setPositiveButton(activity.getString(R.string.ok).toUpperCase(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int arg1) {
                        listener.onValuesSelected(leftValue, currentValue, rightValue);
                    }

                }
        );
        // Cancel, a back-key cancel and any dismissal all clear the activity's dialogShowing flag.
        builder.setNegativeButton(activity.getString(R.string.cancel).toUpperCase(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int arg1) {
                        activity.dialogShowing = false;
                    }
                }
        );

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.dialogShowing = false;
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.dialogShowing = false;
            }
        });

        builder.create().show();
    }

    public interface ValuesListener {
        public void onValuesSelected(int leftValue, int currentValue, int rightValue);
    }

}
