/*
 * Recolours NumberPicker widgets by writing to their private fields through reflection: the
 * selection divider becomes a flat ColorDrawable, and both the wheel paint and the input text take
 * the selected-text colour. applyPickerColors accepts either a picker or any container and walks
 * the view tree depth-first, so pickers nested inside composite widgets are reached too. A failure
 * on one field is caught and leaves that part of the picker as it was.
 */
package com.seltavio.periodtracker.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class NumberPickerStyler {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void applyPickerColors(Context context, ViewGroup numberPicker, int selDivider, int selText) {
        // A container that is itself a picker is styled directly and not searched further.
        if (numberPicker instanceof NumberPicker) {
            applyPickerColor(context, (NumberPicker)numberPicker, selDivider, selText);
        }
        else {
            int s = numberPicker.getChildCount();
            // Child groups are searched recursively; leaf views that are not pickers are ignored.
            for (int i = 0; i < s; i++) {
                View v = numberPicker.getChildAt(i);
                if (v instanceof NumberPicker) {
                    applyPickerColor(context, (NumberPicker)v, selDivider, selText);
                }
                else if (v instanceof ViewGroup) {
                    applyPickerColors(context, (ViewGroup)v, selDivider, selText);
                }
            }
        }
    }
    private static void applyPickerColor(Context context, NumberPicker picker, int selDivider, int selText) {
        // Fields are looked up only on the picker's runtime class, not its superclasses, and
        // matched by exact name; names that are not found are simply skipped.
        final java.lang.reflect.Field[] pickerFields = picker.getClass().getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // The divider drawable is replaced rather than tinted. Failures here are
                    // dropped without a trace, unlike the two cases below, which print a stack
                    // trace.
                    pf.set(picker, new ColorDrawable(selDivider));
                }
                catch (IllegalAccessException e) {
                }
                catch (IllegalArgumentException e) {
                }
                catch (Resources.NotFoundException e) {
                }
            }
            else if (pf.getName().equals("mSelectorWheelPaint")) {
                pf.setAccessible(true);
                try {
                    // The existing Paint is changed in place, so the set call only stores the same
                    // object back.
                    Paint paint = (Paint)pf.get(picker);
                    paint.setColor(selText);
                    pf.set(picker, paint);
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            else if (pf.getName().equals("mInputText")) {
                pf.setAccessible(true);
                try {
                    EditText inputText = (EditText)pf.get(picker);
                    inputText.setTextColor(selText);
                    pf.set(picker, inputText);
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
