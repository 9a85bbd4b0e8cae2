/*
 * Base for activities that look like a bottom sheet. onCreate installs the shared sheet layout,
 * and initViews, which subclasses call first, wires the top area to close the screen, then slides
 * the content container in and empties it so the subclass can add its own view.
 */
package com.seltavio.periodtracker.dialog.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public abstract class BottomCustomDialogActivity extends ToolbarActivity {

    protected LinearLayout contentLayout;

    public void initViews() {

        // Taps on the area above the sheet close the screen the same way a close button does.
        findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent(BottomCustomDialogActivity.this, pageName, "click-close-space");
                goBack();
            }
        });

        contentLayout = (LinearLayout) findViewById(R.id.ll_bg);
        // The animation starts before the children are removed and added, so the container slides
        // in with whatever the subclass puts in it.
        Animation loadAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_bottom);
        contentLayout.startAnimation(loadAnimation);
        contentLayout.removeAllViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which looks up ll_top and ll_bg in this layout.
        setContentView(R.layout.activity_dialog_bottom_sheet_custom);
        setStatusBarColor(0, true);
    }
}
