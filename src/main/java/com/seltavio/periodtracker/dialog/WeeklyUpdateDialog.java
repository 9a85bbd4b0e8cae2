/*
 * Shows a closable dialog with a ViewPager of IntroPagerAdapter pages and a dots indicator. The
 * bottom button steps forward one page, or dismisses the dialog on page index 2. A page listener
 * switches the button label between next and got-it.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.seltavio.periodtracker.adapter.IntroPagerAdapter;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class WeeklyUpdateDialog extends BaseDialog {

    public WeeklyUpdateDialog(final Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weekly_update,null);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        final ViewPager viewPager = view.findViewById(R.id.vp_weekly);
        DotsIndicator dotsIndicator = view.findViewById(R.id.di_weekly_intro);

        // The adapter and dots are attached 200 ms after construction, on a Handler tied to the
        // constructing thread's looper. Until then the pager has no pages.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(new IntroPagerAdapter(context));
                dotsIndicator.setViewPager(viewPager);
            }
        },200);

        view.findViewById(R.id.rl_got).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From index 0 a tap moves to 1, and from 1 to 2. At index 2 the tap dismisses
                // instead of advancing.
                int current = viewPager.getCurrentItem();
                if(current == 2) {
                    dismiss();
                }
                else {
                    viewPager.setCurrentItem(current+1, true);
                }
            }
        });

        final TextView nextButton = view.findViewById(R.id.tv_btn);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the third page is the last one
                if(position == 2) {
                    nextButton.setText(context.getString(R.string.got_it));
                }
                else {
                    nextButton.setText(context.getString(R.string.next));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setDialogView(view);
    }
}
