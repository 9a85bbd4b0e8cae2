package com.seltavio.periodtracker.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.theme.ThemeResources;

public class ThemedAlertDialog extends AlertDialog {

  public static class ThemedAlertBuilder extends AlertDialog.Builder {

    public ThemedAlertBuilder(Context context) {
      super(context, ThemeResources.getAlertDialogThemeFull());
    }

  }

  public ThemedAlertDialog(Context context) {
    super(context, ThemeResources.getAlertDialogThemeFull());
  }

}
