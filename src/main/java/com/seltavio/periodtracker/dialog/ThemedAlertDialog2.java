package com.seltavio.periodtracker.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.theme.ThemeResources;

/**
 * The dialog and its builder both use the white alert theme, so every dialog built here looks the
 * same.
 */
public class ThemedAlertDialog2 extends AlertDialog {

    public ThemedAlertDialog2(Context context) {
        super(context, ThemeResources.getAlertDialogThemeWhite());
    }

    public static class ThemedBuilder extends AlertDialog.Builder {
        public ThemedBuilder(Context context) {
            super(context, ThemeResources.getAlertDialogThemeWhite());
        }
    }
}
