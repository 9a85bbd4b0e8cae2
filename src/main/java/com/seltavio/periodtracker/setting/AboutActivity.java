/*
 * Shows a list of about-page actions and carries out the one the user taps. onCreate finds the
 * ListView, binds a SettingAdapter to the shared items list and registers this activity as the
 * click listener. onResume then rebuilds the rows, so the list and adapter must exist before the
 * first resume. onItemClick picks an action by the string resource id stored in each row. Flows
 * that need storage permission continue in onRequestPermissionsResult under request code 0
 * (debug-log feedback) or 1 (feedback after rating). The handler is handed to
 * FeedbackHelper.collectDebugLog and opens the feedback dialog on message code 0.
 */
package com.seltavio.periodtracker.setting;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.SettingAdapter;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.dialog.FeedbackDialogHelper;
import com.seltavio.periodtracker.dialog.RatePrompt;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.StoragePermissions;

import privacy.policy.ui.DeviceCheck;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class AboutActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {

    protected ListView settingList;

    /**
     * loadItems clears and refills this same list instead of replacing it, then notifies the
     * adapter that was built with it.
     */
    protected ArrayList<PeriodSettings> items;

    protected SettingAdapter adapter;

    /**
     * Null until the first debug-log feedback flow creates it; the handler dismisses it only when
     * it is non-null and showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Reacts only to what == 0, the same code passed to FeedbackHelper.collectDebugLog together
     * with this handler in both bug-report paths.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Errors while dismissing are only printed, so the feedback dialog below still
                // opens.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                FeedbackDialogHelper feedbackDialogHelper = new FeedbackDialogHelper(
                        new FeedbackDialogHelper.FeedbackListener() {
                    @Override
                    public void onFeedbackSkipped() {
                    }

                    @Override
                    public void onFeedbackSubmitted(String feedback) {
                        // A submitted text is sent through FeedbackHelper and logged as a
                        // bug-report event; a skip does nothing.
                        FeedbackHelper.sendFeedback(AboutActivity.this, null, feedback);
                        EventLogger.logEvent(AboutActivity.this, "feedback", "bug report");
                    }
                });
                feedbackDialogHelper.showFeedbackDialog(AboutActivity.this);
            }
        }
    };

    @Override
    public void setPageName() {
        // The event category for every click log in onItemClick.
        pageName = "\u5173\u4e8e\u6211\u4eec\u9875\u9762";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Must run before initAdapter, which sets the adapter on this view.
        settingList = findViewById(R.id.setting_list);
    }

    /**
     * Starts with an empty list; rows are added in onResume through loadItems.
     */
    public void initAdapter() {
        items = new ArrayList<>();
        adapter = new SettingAdapter(this, items);
        settingList.setAdapter(adapter);
    }

    public void setupListeners() {
        setTitle(getString(R.string.about_us));
        settingList.setOnItemClickListener(this);
    }

    /**
     * Rebuilt on each resume, so the rate row (AdConfig.shouldShowRateGuide) and the developer row
     * (GlobalPrefs.isDebugMode) follow the current flags. With both false the list has 9 rows;
     * with both true it has 12, since the rate row, its hidden row and the developer row are
     * added.
     */
    private void loadItems() {
        items.clear();

        PeriodSettings contact = new PeriodSettings();
        contact.setSortOrder(9);
        // The value passed to setCycleLength is the row's string resource id, which onItemClick
        // compares to choose the action; setNickname holds the resolved text.
        contact.setCycleLength(R.string.contact_us);
        contact.setNickname(getString(R.string.contact_us));
        items.add(contact);

        PeriodSettings report = new PeriodSettings();
        report.setCycleLength(R.string.bug_dialog_title);
        report.setNickname(getString(R.string.bug_dialog_title));
        items.add(report);

        PeriodSettings request = new PeriodSettings();
        request.setCycleLength(R.string.request_new_feature);
        request.setNickname(getString(R.string.request_new_feature));
        items.add(request);

        PeriodSettings localization = new PeriodSettings();
        localization.setCycleLength(R.string.help_us_localization);
        localization.setNickname(getString(R.string.help_us_localization));
        items.add(localization);

        // Hidden rows with no text, marked only by a sort order of 10 or 15 and setVisible(false).
        PeriodSettings divider1 = new PeriodSettings();
        divider1.setSortOrder(10);
        divider1.setVisible(false);
        items.add(divider1);

        PeriodSettings share = new PeriodSettings();
        share.setCycleLength(R.string.share_with_friend);
        share.setNickname(getString(R.string.share_with_friend));
        items.add(share);

        PeriodSettings divider2 = new PeriodSettings();
        divider2.setSortOrder(10);
        divider2.setVisible(false);
        items.add(divider2);

        if (AdConfig.shouldShowRateGuide(this)) {
            PeriodSettings rate = new PeriodSettings();
            rate.setCycleLength(R.string.rate_market);
            rate.setNickname(getString(R.string.rate_market));
            items.add(rate);

            PeriodSettings divider3 = new PeriodSettings();
            divider3.setSortOrder(10);
            divider3.setVisible(false);
            items.add(divider3);
        }

        PeriodSettings ads = new PeriodSettings();
        ads.setCycleLength(R.string.ad_privacy_policy);
        ads.setNickname(getString(R.string.ad_privacy_policy));
        items.add(ads);

        if (GlobalPrefs.isDebugMode(this)) {
            PeriodSettings dev = new PeriodSettings();
            dev.setCycleLength(R.string.set_developer_options);
            dev.setNickname(getString(R.string.set_developer_options));
            items.add(dev);
        }

        PeriodSettings divider4 = new PeriodSettings();
        divider4.setSortOrder(15);
        divider4.setVisible(false);
        items.add(divider4);

        // One notify after the full rebuild, so the adapter sees the final row set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 11 comes from launching DeveloperOptionsActivity in onItemClick. An OK result is
        // passed on as this activity's own result; other results are dropped, and other codes go
        // to super.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Order matters: the view lookup, then the adapter on that view, then the title and click
        // listener.
        setupViews();
        initAdapter();
        setupListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The index matches the order in which loadItems added rows, hidden rows included.
        PeriodSettings setting = items.get(index);
        int cycleLength = setting.getCycleLength();

        if (cycleLength == R.string.bug_dialog_title) {
            EventLogger.logEvent(this, this.pageName, "\u70b9\u51fbbug\u62a5\u544a");
            // The listener given to checkStoragePermission requests both storage permissions with
            // code 0, and onRequestPermissionsResult resumes this flow for that code.
            if (StoragePermissions.checkStoragePermission(AboutActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    androidx.core.app.ActivityCompat.requestPermissions(AboutActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }, false)) {
                // Built non-cancelable, then log collection starts with this activity's handler
                // and message code 0.
                progressDialog = new ProgressDialog(this, ThemeResources.getProgressDialogTheme(AboutActivity.this));
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
                FeedbackHelper.collectDebugLog(this, handler, 0);
            }
        } else if (cycleLength == R.string.request_new_feature) {
            EventLogger.logEvent(this, this.pageName, "\u70b9\u51fb\u8bf7\u6c42\u65b0\u529f\u80fd");
            sendFeedbackEmail();
        } else if (cycleLength == R.string.help_us_localization) {
            // These early returns on clickLocked keep a row tapped again from opening
            // another screen. lockClick runs before navigating away.
            if (clickLocked) {
                return;
            }
            lockClick();
            EventLogger.logEvent(this, this.pageName, "\u70b9\u51fb\u5e2e\u52a9\u6211\u4eec\u672c\u5730\u5316");
            Intent intent = new Intent(this, LocalizationActivity.class);
            startActivity(intent);
        } else if (cycleLength == R.string.share_with_friend) {
            EventLogger.logEvent(this, this.pageName, "\u70b9\u51fb\u4e0e\u670b\u53cb\u5206\u4eab");
            try {
                // Cleared before leaving for the share target and set back to true when no
                // activity can take the share intent.
                AppSettings.getInstance().skipAdOnResume = false;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
                // The share text is share_tip formatted with a store page address built from
                // getPackageName().
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_tip, "https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppSettings.getInstance().skipAdOnResume = true;
                e.printStackTrace();
            }
        } else if (cycleLength == R.string.lib_rate_btn_rate || cycleLength == R.string.rate_market) {
            EventLogger.logEvent(this, this.pageName, "\u70b9\u51fb\u8bc4\u661f");

            RatePrompt ratePrompt = new RatePrompt();
            // When the rate dialog completes, the feedback dialog opens under the same permission
            // check, with request code 1 for the permission request.
            ratePrompt.showRateDialog(this, new RatePrompt.Callback() {
                @Override
                public void onComplete() {

                    if (StoragePermissions.checkStoragePermission(AboutActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            androidx.core.app.ActivityCompat.requestPermissions(AboutActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }, false)) {
                        FeedbackDialogHelper feedbackDialogHelper = new FeedbackDialogHelper(
                                new FeedbackDialogHelper.FeedbackListener() {
                                    @Override
                                    public void onFeedbackSkipped() {
                                        EventLogger.logEvent(AboutActivity.this, "Rate Feedback", "cancle");
                                    }

                                    @Override
                                    public void onFeedbackSubmitted(String feedback) {
                                        FeedbackHelper.sendFeedback(AboutActivity.this, null, feedback);
                                        EventLogger.logEvent(AboutActivity.this,
                                                "Rate Feedback", "feedback");
                                    }
                                });
                        feedbackDialogHelper.showFeedbackDialog(AboutActivity.this);
                        // Showing, skipping and submitting are each logged under the Rate Feedback
                        // category.
                        EventLogger.logEvent(AboutActivity.this, "Rate Feedback", "show");
                    }

                }
            });

        } else if (cycleLength == R.string.ad_privacy_policy) {
            if (clickLocked) {
                return;
            }
            lockClick();
            // Opens the privacy policy with this row's title, white as the color argument and a
            // support address.
            DeviceCheck.showPrivacyPolicy(this, getString(R.string.ad_privacy_policy), getResources().getColor(R.color.white), "support@mail.example");
        } else if (cycleLength == R.string.set_developer_options) {
            if (clickLocked) {
                return;
            }
            lockClick();
            Intent intent = new Intent(this, DeveloperOptionsActivity.class);
            // The result arrives in onActivityResult under code 11.
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays. Only the WRITE_EXTERNAL_STORAGE entry
        // triggers work, so each flow runs at most once per result even though two permissions
        // were requested.
        for (int index = 0; index < permissions.length; index++) {
            String permission = permissions[index];
            int grantResult = grantResults[index];
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (requestCode == 0) {
                    // Success is logged only when granted, but log collection starts in either
                    // case.
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        EventLogger.logEvent(this, "\u8981\u8bfb\u5199\u6743\u9650-AboutActivity\u9875\u9762-Feedback", "\u6210\u529f");
                    }
                    progressDialog = new ProgressDialog(AboutActivity.this, ThemeResources.getProgressDialogTheme(AboutActivity.this));
                    progressDialog.setMessage(getString(R.string.loading));
                    progressDialog.setCancelable(false);
                    FeedbackHelper.collectDebugLog(this, handler, 0);
                } else if (requestCode == 1) {
                    // As with code 0, the rate feedback dialog opens whether or not the permission
                    // was granted; only a grant is logged.
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        EventLogger.logEvent(this, "\u8981\u8bfb\u5199\u6743\u9650-About\u9875-\u8bc4\u661f", "\u6210\u529f");
                    }
                    FeedbackDialogHelper feedbackDialogHelper = new FeedbackDialogHelper(
                            new FeedbackDialogHelper.FeedbackListener() {
                        @Override
                        public void onFeedbackSkipped() {
                            EventLogger.logEvent(AboutActivity.this, "Rate Feedback", "cancle");
                        }

                        @Override
                        public void onFeedbackSubmitted(String feedback) {
                            FeedbackHelper.sendFeedback(AboutActivity.this, null, feedback);
                            EventLogger.logEvent(AboutActivity.this,
                                    "Rate Feedback", "feedback");
                        }
                    });
                    feedbackDialogHelper.showFeedbackDialog(this);
                    EventLogger.logEvent(this, "Rate Feedback", "show");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the rows on every resume, including the first one after onCreate and each
        // return from another screen.
        loadItems();
    }

    /**
     * Sends the request-new-feature email; the subject comes from more_features_title and the
     * recipient is fixed.
     */
    private void sendFeedbackEmail() {
        AppSettings appSettings = AppSettings.getInstance();
        appSettings.skipAdOnResume = false;

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.more_features_title));

            // The intent is pinned to that mail package only when AppUtils reports it installed;
            // otherwise the system resolves the handler.
            if (AppUtils.isGmailInstalled(this)) {
                intent.setPackage("com.google.android.gm");
            }

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
