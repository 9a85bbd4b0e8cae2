/*
 * Confirmation screen that shows two localized messages, one with the app name wrapped in an HTML
 * font-color span. Both texts are tinted to the theme's dark gray, and the screen closes when the
 * done row is tapped. launch passes the title as an intent extra, and onCreate reads it after the
 * views are set up and then applies it.
 */
package com.seltavio.periodtracker.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class SwitchActivity extends ToolbarActivity {
    /**
     * Replaced by the intent extra in readIntent, which gives null if launch did not supply one.
     */
    private String title = "";

    @Override
    public void setPageName() {
        pageName = "SwitchActivity";
    }

    @Override
    public void setupViews() {
        // Assigned before the base setupViews runs, so the base setup can see the chosen nav icon
        // style.
        navIconStyle = 1;
        super.setupViews();
        String content = getString(R.string.sign_in_on_new_device, "<font color=\"#FF95AA\">"
                + getString(R.string.app_name) + "</font>");

        TextView tvContent1 = (TextView) findViewById(R.id.tv_content1);
        TextView tvconten2 = (TextView) findViewById(R.id.tv_content2);
        // Html.fromHtml turns the font tag around the app name into a colored span instead of
        // showing it as literal text.
        tvContent1.setText(Html.fromHtml(content));
        tvconten2.setText(getString(R.string.new_backup_switch_done) + "\uD83D\uDE09");

        int darkColor = ThemeResources.getDarkGrayTextColor(this);
        tvContent1.setTextColor(darkColor);
        tvconten2.setTextColor(darkColor);

        findViewById(R.id.rl_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void readIntent() {
        title = getIntent().getStringExtra("title");
        // The result is set to OK as soon as the screen opens, so any later finish, including the
        // done row, reports OK.
        setResult(RESULT_OK);
    }

    public void applyTitle() {
        setTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch);
        setupViews();
        readIntent();
        applyTitle();
    }

    /**
     * Uses startActivity, so the OK result set in readIntent is not delivered back to this caller.
     */
    public static void launch(Activity activity, String title) {
        Intent intent = new Intent(activity, SwitchActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
