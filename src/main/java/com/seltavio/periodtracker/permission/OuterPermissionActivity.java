/*
 * Shows a short explanation screen before opening a settings intent passed in the "intent" extra.
 * The wrapped intent's "layout_id" extra picks the layout inflated into the stub, and the layout's
 * setup button launches the wrapped intent and then closes this screen. Back instead marks the
 * guide closed in AppSettings, marks it skipped in AutoCheckManager and stores a result of 0 when
 * "isCreatePill" was set, 1 otherwise. When no intent or no layout id arrives, no content view is
 * set.
 */
package com.seltavio.periodtracker.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.json.JSONObject;

public class OuterPermissionActivity extends Activity {

    private Intent targetIntent;
    private boolean createPill;
    /**
     * -1 means no layout; onCreate assigns it inside its if condition, so the read and the check
     * happen in one step.
     */
    private int layoutId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetIntent = getIntent().getParcelableExtra("intent");
        createPill = getIntent().getBooleanExtra("isCreatePill", false);

        // The layout id is read from the wrapped intent, not from this activity's own intent.
        if (targetIntent != null && (layoutId = targetIntent.getIntExtra("layout_id", -1)) != -1){
            setContentView(R.layout.activity_permission);
            ViewStub stubImport = (ViewStub) findViewById(R.id.stub_import);
            stubImport.setLayoutResource(layoutId);
            View importPanel = stubImport.inflate();

            Button setupButton = importPanel.findViewById(R.id.btn_setup);
            // A layout without a btn_setup view gets no click handling, so only Back leaves the
            // screen.
            if (setupButton != null) {
                setupButton.setOnClickListener(setupListener);

                try {
                    // optional localized button text from the remote permission text config
                    String adLabel = AdConfig.getPermissionText(this);
                    String lang = this.getResources().getConfiguration().locale.getLanguage();
                    // An empty config keeps the layout's label. The JSON is keyed by language
                    // code, and a language missing from it also keeps the label. Malformed JSON
                    // ends in the catch below.
                    if (!adLabel.equals("")) {
                        JSONObject obj = new JSONObject(adLabel);
                        if (obj.has(lang)) {
                            JSONObject label = obj.getJSONObject(lang);
                            String btnStr = label.optString("btn_setup");
                            // optString returns an empty string when "btn_setup" is missing, so
                            // the button is then left blank.
                            setupButton.setText(btnStr);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){

            AppSettings.getInstance().permissionGuideClosed = true;
            AutoCheckManager.getInstance().setGuideSkipped(OuterPermissionActivity.this, true);
            if (createPill) {
                AutoCheckManager.getInstance().setGuideResult(OuterPermissionActivity.this, 0);
            } else {
                AutoCheckManager.getInstance().setGuideResult(OuterPermissionActivity.this, 1);
            }

            finish();
            // Returning true consumes Back, so super does not handle it after finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        String page = "OuterPermissionActivity";
        EventLogger.logEvent(this, "screenview", page);

        try {
            // Any failure of the crash reporter is ignored, so super.onStart() still runs.
            CrashReporter2.getInstance().logMessage(this, "Page:" + page);
        }catch (Exception e){

        }
        super.onStart();

    }

    class SetupClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_setup){
                try {
                    // targetIntent is non-null here, because the button is only wired when it was.
                    // A launch failure is printed and the screen still finishes.
                    startActivity(targetIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                finish();
            }
        }
    }

    /**
     * Field initializers run at construction, so the listener already exists when onCreate assigns
     * it.
     */
    private View.OnClickListener setupListener = new SetupClickListener();
}
