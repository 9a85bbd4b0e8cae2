/*
 * Wraps the platform number wheel so that its value-change callback hands over this subclass.
 * setOnValueChangedListener adapts the listener type declared here onto the platform's single
 * listener slot.
 */
package com.seltavio.periodtracker.view.picker.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform number wheel, with a value listener that is handed this picker's own type.
 */
public class NumberPicker extends android.widget.NumberPicker {

    /**
     * Has the same shape as the platform listener, but the picker argument is this subclass, so
     * callers need no cast.
     */
    public interface OnValueChangedListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener. The listener hears only changes made by the user, not those
     * made through setValue.
     */
    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                // The platform passes this same picker object, and NumberPicker.this hands it on
                // typed as the subclass.
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }
}
