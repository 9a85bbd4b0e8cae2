/*
 * A bottom-sheet style activity explaining ads. It adds its layout to the content area prepared by
 * the base class. Close, the outside area and "got it" just leave, while the remove row sets
 * RESULT_OK first, so the caller's onActivityResult under the given request code learns that
 * removal was chosen.
 */
package com.seltavio.periodtracker.dialog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.EventLogger;
import com.seltavio.periodtracker.BaseActivity;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class AdReasonDialogActivity extends BottomCustomDialogActivity {

    /**
     * Started for a result so the caller can tell the remove choice from a plain close by the
     * result code.
     */
    public static void start(BaseActivity context, int code) {
        Intent intent = new Intent(context, AdReasonDialogActivity.class);
        context.startActivityForResult(intent, code);
    }

    @Override
    public void setPageName() {
        // pageName tags every event this screen logs.
        pageName = "AdReaseanDialogActivity";
    }

    @Override
    public void initViews() {
        // The base call must run first: it sets contentLayout, clears it and starts the slide-in,
        // and only then is this layout added.
        super.initViews();

        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_ad_reason, null);
        contentLayout.addView(layout);

        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logSelectContent(AdReasonDialogActivity.this, pageName, "click-close");
                goBack();
            }
        });

        RelativeLayout rlRemove = (RelativeLayout) layout.findViewById(R.id.rl_remove);
        TextView tvRemove = (TextView) layout.findViewById(R.id.tv_remove);
        tvRemove.setText(getString(R.string.remove_ad).toUpperCase());
        rlRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logSelectContent(AdReasonDialogActivity.this, pageName, "click-remove");
                // Only this path sets RESULT_OK; the other exits leave the default result, so the
                // caller sees a cancel.
                setResult(RESULT_OK);
                goBack();
            }
        });

        TextView tvGot = (TextView) layout.findViewById(R.id.tv_got);
        tvGot.setText(getString(R.string.got_it).toUpperCase());
        tvGot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logSelectContent(AdReasonDialogActivity.this, pageName, "click-got");
                goBack();
            }
        });
    }

    /**
     * super.onCreate sets the content view, so the findViewById calls in initViews find their
     * views. Extras are read before the views are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        initExtras();
        initViews();
    }

    /**
     * Left empty as a hook; this screen reads no extras.
     */
    public void initExtras() {

    }
}
