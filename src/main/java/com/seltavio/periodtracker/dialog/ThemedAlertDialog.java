package com.seltavio.periodtracker.dialog;

import android.content.Context;

import androidx.x.appcompat.app.b_2;

import com.seltavio.periodtracker.theme.ThemeResources;

public class ThemedAlertDialog extends b_2 {

  public static class ThemedAlertBuilder extends b_2.a {

    public ThemedAlertBuilder(Context context) {
      super(context, ThemeResources.getAlertDialogThemeFull());
    }

  }

  public ThemedAlertDialog(Context context) {
    super(context, ThemeResources.getAlertDialogThemeFull());
  }

}
