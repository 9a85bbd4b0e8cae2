/*
 * Shows a dialog-style screen that explains why a permission is needed and offers a button to the
 * system settings. start() passes the explanation text and an event label as extras. onCreate
 * reads them and fills the views. A tap on the top area closes the screen, and a tap on the button
 * opens this app's details page in system settings and closes the screen. Both taps are reported
 * through FeedbackMailer.
 */
package app.lp.insight.ui.feedack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.lp.insight.ui.BaseInsightActivity;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import app.insight.FeedbackMailer;

public class AskPermissionDialogActivity extends BaseInsightActivity {

    private String content;
    private String gaLabel;

    @Override
    public void initViews() {
        // This name is the event label sent when the top area is tapped.
        screenName = "AskPermissionDialogActivity";
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        // Sent as the event label when the settings button is tapped; null if the caller passed
        // none.
        gaLabel = intent.getStringExtra("ga");
    }

    public void bindViews() {
        findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackMailer.notifyStatus(AskPermissionDialogActivity.this, screenName, "click-close-space");
                finishWithAnimation(0);
            }
        });

        TextView tv_permission_explain = (TextView) findViewById(R.id.explain_text);
        View get_permission_layout = findViewById(R.id.get_permission_layout);
        TextView tv_open_permission = (TextView) findViewById(R.id.get_permission);

        tv_permission_explain.setText(content);
        tv_open_permission.setText(getString(R.string.insight_setting).toUpperCase());

        get_permission_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackMailer.notifyStatus(AskPermissionDialogActivity.this, gaLabel, "dialog-goSet-click");
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's own package name makes the settings screen open
                // on this app's details page.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                // Closes right after starting settings, so returning from settings does not show
                // the dialog again.
                finishWithAnimation(0);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up views, and readIntentExtras must run
        // first so the explanation text is known when it is bound.
        setContentView(R.layout.insight_activity_dialog_ask_permission);
        applyStatusBarPadding();
        readIntentExtras();
        bindViews();
        // The mode is set just before setupStatusBar is called, so that call sees it.
        statusBarMode = 1;
        setupStatusBar();
    }

    public static void start(Activity activity, String content, String ga) {
        Intent intent = new Intent(activity, AskPermissionDialogActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("ga", ga);
        activity.startActivity(intent);
    }
}
