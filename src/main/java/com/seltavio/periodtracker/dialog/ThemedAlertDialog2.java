package com.seltavio.periodtracker.dialog;

import android.content.Context;

import com.seltavio.periodtracker.theme.ThemeResources;

/**
 * The dialog and its builder (ThemedBuilder, from ThemedAlertDialog) both use the white alert
 * theme, so every dialog built here looks the same.
 */
public class ThemedAlertDialog2 extends ThemedAlertDialog {

    public ThemedAlertDialog2(Context context) {
        super(context, ThemeResources.getAlertDialogStyle());
    }
}
