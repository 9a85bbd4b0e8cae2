/*
 * Adds no behaviour of its own; the constructor only passes the context on to ThemedAlertDialog2.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;

/**
 * Another name for ThemedAlertDialog2: the white alert dialog, built with ThemedBuilder.
 */
public class ThemedDialog extends ThemedAlertDialog2 {

    public ThemedDialog(Context context) {
        super(context);
    }
}
