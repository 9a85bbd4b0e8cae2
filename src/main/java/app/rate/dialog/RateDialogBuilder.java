/*
 * An AppCompat AlertDialog.Builder that adds nothing, so the dialogs it makes are stock AppCompat
 * alert dialogs.
 */
package app.rate.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The builder of the rate kit's dialogs.
 */
public class RateDialogBuilder extends AlertDialog.Builder {

    public RateDialogBuilder(Context context) {
        super(context);
    }
}
