/*
 * Base for the app's custom dialogs. The constructor drops the title bar, and setDialogView
 * installs the subclass's view, then makes the window transparent and as wide as the screen.
 */
package com.seltavio.periodtracker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that shows only the subclass's own layout: no title, and a transparent window so the
 * layout draws its own card.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // This has to come before setContentView, which is why it runs in the constructor and not
        // in setDialogView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The layout fills the screen's width; its height follows the content.
     */
    public void setDialogView(View view) {
        setContentView(view);
        Window window = getWindow();
        // getWindow can return null; the view is then still set, but the window keeps its default
        // background and size.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
