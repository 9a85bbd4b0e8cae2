/*
 * Builds and immediately shows a Material bottom sheet from a shared template, made of an optional
 * title, a caller-supplied content view and up to two text buttons. createDialog is the bare form
 * and hides the title and both buttons by passing empty strings. createBottomSheet does all the
 * work and returns the dialog already showing.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class BottomSheetDialogs {

    /**
     * Passes an empty title and empty button texts, so only contentView appears, and outside taps
     * can still cancel the sheet.
     */
    public static BottomSheetDialog createDialog(Context context, int bg, View view) {
        return createBottomSheet(context, "", bg, view, true, "", null, "", null);
    }


    /**
     * Each optional part is hidden when its text is null or empty, since TextUtils.isEmpty covers
     * both. For example, passing "" for negativeText and a real positiveText gives a one-button
     * sheet.
     */
    public static BottomSheetDialog createBottomSheet(Context context, String title, int bg,
                                                             View contentView, boolean canceledOnTouchOutside,
                                                             String negativeText, View.OnClickListener negativeListener,
                                                             String positiveText, View.OnClickListener positiveListener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet_custom, null);
        View root = view.findViewById(R.id.ll_bg);
        // A bg of 0 keeps the template's own background.
        if (bg != 0) {
            root.setBackgroundResource(bg);
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // contentView goes into a LinearLayout, so it needs LinearLayout params: full width, and a
        // height that wraps its content. It must not already have a parent, or addView throws.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout content = (LinearLayout) view.findViewById(R.id.ll_content);
        // Clears any children the template put in the container before adding the caller's view.
        content.removeAllViews();
        content.addView(contentView);

        TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
        if (TextUtils.isEmpty(negativeText)) {
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setVisibility(View.VISIBLE);
            tvNegative.setText(negativeText);
            tvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before calling the listener, so a null listener leaves a button
                    // that only closes the sheet.
                    dialog.dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(view);
                    }
                }
            });
        }
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_positive);
        if (TextUtils.isEmpty(positiveText)) {
            tvPositive.setVisibility(View.GONE);
        } else {
            tvPositive.setVisibility(View.VISIBLE);
            tvPositive.setText(positiveText);
            tvPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });
        }


        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The sheet is shown here, before returning, so callers receive a dialog that is already
        // visible.
        dialog.show();
        return dialog;
    }

}
