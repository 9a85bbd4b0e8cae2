/*
 * Each class fixes the theme at construction. The public constructors pick the full alert style,
 * and the protected ones take any theme id, which lets a subclass choose its own.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.theme.ThemeResources;

/**
 * The app's alert dialog. ThemedAlertDialog and Builder use the full alert theme; ThemedBuilder,
 * ThemedAlertDialog2 and ThemedDialog the white one.
 */
public class ThemedAlertDialog extends AlertDialog {

  public static class Builder extends AlertDialog.Builder {

    public Builder(Context context) {
      super(context, ThemeResources.getFullAlertDialogStyle());
    }

    /**
     * This constructor is the hook subclasses use to bypass the full style.
     */
    protected Builder(Context context, int theme) {
      super(context, theme);
    }

  }

  public static class ThemedBuilder extends Builder {

    public ThemedBuilder(Context context) {
      // Passes the plain alert style through the protected constructor, so it otherwise behaves
      // like Builder.
      super(context, ThemeResources.getAlertDialogStyle());
    }

  }

  public ThemedAlertDialog(Context context) {
    super(context, ThemeResources.getFullAlertDialogStyle());
  }

  protected ThemedAlertDialog(Context context, int theme) {
    super(context, theme);
  }

}
