/*
 * Builds a drop-down list under an anchor view from a string array. Each row gets a click handler
 * that reports its index and closes the popup, and the row matching selectedIndex is highlighted.
 * After a short delay the list scrolls so that the selected row sits near the top.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class ListPopup {

    public static void showListPopup(final Context context, View anchor, String[] values, final int selectedIndex, final ItemClickListener listener) {
        try{
            LayoutInflater inflater = LayoutInflater.from(context);
            final ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.dialog_list, null);
            final PopupWindow popupWindow = new PopupWindow(scrollView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being focusable with a non-null background lets the popup take the back key and
            // outside touches, so it can be closed without picking a row.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout layout = (LinearLayout) scrollView.findViewById(R.id.list_layout);

            for (int i = 0; i < values.length; i++) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, null);
                TextView textView = (TextView) item.findViewById(R.id.value);
                textView.setText(values[i]);
                // An out-of-range selectedIndex such as -1 highlights no row. The delayed scroll
                // then gets a negative or too-large offset, which ScrollView clamps to its
                // content.
                if (selectedIndex == i) {
                    item.findViewById(R.id.bg).setBackgroundResource(R.drawable.bg_list_popup_selected);
                }
                // A final copy is needed so each click handler reports its own row rather than the
                // loop variable.
                final int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener runs before the popup closes, and it runs outside the
                        // surrounding try block, when the user taps.
                        listener.onItemClick(index);
                        popupWindow.dismiss();
                    }
                });
                layout.addView(item);
            }
            // The scroll is deferred 50 ms so the rows have been laid out first. The offset
            // assumes 48 dp per row, so index 3 scrolls to 144 dp converted to pixels.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, selectedIndex * ScreenUtils.dpToPx(context, 48.0F));
                }
            }, 50);

            popupWindow.showAsDropDown(anchor, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }
}
