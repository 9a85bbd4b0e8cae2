/*
 * Collects translation corrections as pairs of current text and suggested text, then sends them
 * all in one plain-text email. onCreate binds the views, creates the empty report list and
 * attaches listeners, in that order. Each accepted pair goes through saveReport, which clears both
 * inputs, adds a formatted entry to reportList and adds a matching row to historyList. Deleting a
 * row removes it from both the list and the layout. sendReport joins whatever remains in
 * reportList into the message body.
 */
package com.seltavio.periodtracker.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.view.SettingEditText;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HelpCorrectActivity extends ToolbarActivity {
    private SettingEditText presentInput;
    private SettingEditText suggestInput;
    private LinearLayout historyList;
    private TextView continueReport;
    private TextView sendButton;
    /**
     * Holds each saved entry in the order it was saved and stays parallel to the rows in
     * historyList; only entries still present here reach the email.
     */
    private ArrayList<String> reportList;

    private void sendReport() {
        // The body starts with the localized intro text filled in with the display language name,
        // and each non-empty entry follows after a blank line; two entries give intro, blank line,
        // entry one, blank line, entry two.
        StringBuffer sb = new StringBuffer();
        sb.append(getString(R.string.set_help_us_correct_content,
                locale.getDisplayLanguage()));
        for (int i = 0; i < reportList.size(); i++) {
            if (!reportList.get(i).equals("")) {
                sb.append("\n\n");
                sb.append(reportList.get(i));
            }
        }

        // The needLock flag on the shared settings is cleared before the external mail activity is
        // started.
        AppSettings.getInstance().needLock = false;
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.set_help_us_correct_title,
                            locale.getDisplayLanguage()));
            sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            // When AppUtils reports that mail app as installed, the intent is aimed at that
            // package instead of at any ACTION_SEND text handler.
            if (AppUtils.isGmailInstalled(this)) {
                sendIntent.setPackage("com.google.android.gm");
            }
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Both tip labels share the theme's hint color.
        int color = ThemeResources.getHintColor(this);
        ((TextView) findViewById(R.id.tv_tip1)).setTextColor(color);
        ((TextView) findViewById(R.id.tv_tip2)).setTextColor(color);
        presentInput = (SettingEditText) findViewById(R.id.notification_text_1);
        suggestInput = (SettingEditText) findViewById(R.id.notification_text_2);
        historyList = (LinearLayout) findViewById(R.id.history_list);
        continueReport = (TextView) findViewById(R.id.continue_report);
        sendButton = (TextView) findViewById(R.id.send);
    }

    public void initReports() {
        reportList = new ArrayList<>();
    }

    public void initListeners() {
        setTitle(getString(R.string.help_us_correction));

        presentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the field's text takes the theme text color and its underline gets the
                // themed drawable at 2 dp. On losing focus the underline goes back to 1 dp and the
                // fixed underline color, but the text color set on focus stays.
                ImageView underline = (ImageView) findViewById(R.id.notification_text_underline_1);
                ViewGroup.LayoutParams lp = underline.getLayoutParams();
                if (hasFocus) {
                    presentInput.setTextColor(ThemeResources.getTextColor(HelpCorrectActivity.this));
                    underline.setImageDrawable(getResources().getDrawable(ThemeResources.getUnderlineDrawable(HelpCorrectActivity.this)));
                    // Heights are dp converted to pixels and truncated by the int cast, so density
                    // 2.75 gives 5 px here and 2 px in the 1 dp case.
                    lp.height = (int) (2 * getResources().getDisplayMetrics().density);
                } else {
                    lp.height = (int) (1 * getResources().getDisplayMetrics().density);
                    underline.setImageDrawable(getResources().getDrawable(R.color.npc_setting_edittext_underline_color));
                }
                underline.setLayoutParams(lp);
            }
        });

        // Same underline handling as the first field, applied to the second field and its own
        // underline view.
        suggestInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ImageView underline = (ImageView) findViewById(R.id.notification_text_underline_2);
                ViewGroup.LayoutParams lp = underline.getLayoutParams();
                if (hasFocus) {
                    suggestInput.setTextColor(ThemeResources.getTextColor(HelpCorrectActivity.this));
                    underline.setImageDrawable(getResources().getDrawable(ThemeResources.getUnderlineDrawable(HelpCorrectActivity.this)));
                    lp.height = (int) (2 * getResources().getDisplayMetrics().density);
                } else {
                    lp.height = (int) (1 * getResources().getDisplayMetrics().density);
                    underline.setImageDrawable(getResources().getDrawable(R.color.npc_setting_edittext_underline_color));
                }
                underline.setLayoutParams(lp);
            }
        });

        continueReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are trimmed, so whitespace-only input counts as empty. The present
                // text is checked first, so only one toast shows even when both fields are empty.
                String present = presentInput.getText().toString().trim();
                String suggest = suggestInput.getText().toString().trim();
                if (present.equals("")) {
                    ToastHelper.showToast(new WeakReference<Context>(HelpCorrectActivity.this),
                            getString(R.string.input_present_tip),
                            "翻译纠错页/未输入当前文字");
                } else if (suggest.equals("")) {
                    ToastHelper.showToast(new WeakReference<Context>(HelpCorrectActivity.this),
                            getString(R.string.input_suggest_tip),
                            "翻译纠错页/未输入建议文字");
                } else {
                    saveReport(present, suggest);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String present = presentInput.getText().toString().trim();
                String suggest = suggestInput.getText().toString().trim();
                // With no saved entries, both fields must be filled, and that pair becomes the
                // only entry before sending.
                if (reportList.size() == 0) {
                    if (present.equals("")) {
                        ToastHelper.showToast(new WeakReference<Context>(HelpCorrectActivity.this),
                                getString(R.string.input_present_tip),
                                "翻译纠错页/未输入当前文字");
                    } else if (suggest.equals("")) {
                        ToastHelper.showToast(new WeakReference<Context>(HelpCorrectActivity.this),
                                getString(R.string.input_suggest_tip),
                                "翻译纠错页/未输入建议文字");
                    } else {
                        saveReport(present, suggest);
                        sendReport();
                    }
                } else {
                    // With saved entries, a fully filled pair is added first. A partly filled pair
                    // is ignored without a toast and stays in the fields, and the saved entries
                    // are sent anyway.
                    if (!present.equals("") && !suggest.equals("")) {
                        saveReport(present, suggest);
                    }
                    sendReport();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupViews must run before initListeners because the listeners dereference the bound
        // views. initReports must also come before any click handler reads reportList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npc_setting_help_correct);
        setupViews();
        initReports();
        initListeners();
    }

    private void addHistoryView(String record) {
        historyList.setVisibility(View.VISIBLE);
        // The row is inflated without a parent, so it is attached only by the addView call at the
        // end of this method.
        final View itemView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_help_us_correct, null);
        final TextView inputHistory = (TextView) itemView.findViewById(R.id.input_history);
        ImageView deleteHistory = (ImageView) itemView.findViewById(R.id.delete);
        deleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only from the dialog's positive button; the negative button has
                // a null listener and just dismisses the dialog.
                AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(HelpCorrectActivity.this);
                builder.setTitle(getString(R.string.tip));
                builder.setMessage((getString(R.string.delete_tip)));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 移除本条回复，更新回复列表
                        historyList.removeView(itemView);
                        // remove(Object) drops the first equal string. Two identical entries have
                        // the same text, so removing either one keeps the list matching the rows
                        // that remain.
                        reportList.remove(record);
                        // Hiding the container once the last row is gone mirrors the
                        // setVisibility(VISIBLE) call at the top of this method.
                        if (historyList.getChildCount() == 0) {
                            historyList.setVisibility(View.GONE);
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.create().show();
            }
        });

        inputHistory.setText(record);
        inputHistory.setTextColor(ThemeResources.getTextColor(HelpCorrectActivity.this));
        historyList.addView(itemView);
    }

    @Override
    public void setPageName() {
        pageName = "帮助翻译页面";
    }

    private void saveReport(String present, String suggest) {
        // Both inputs are cleared before the entry is built, so a saved pair never stays in the
        // fields.
        presentInput.setText("");
        suggestInput.setText("");
        // The entry puts each text on its own line, followed by its localized label in
        // parentheses. With labels reading present and suggest, the entry is
        // "Hello(present)\nHi(suggest)".
        StringBuffer sb = new StringBuffer();
        sb.append(present);
        sb.append("(");
        sb.append(getString(R.string.present));
        sb.append(")");
        sb.append("\n");
        sb.append(suggest);
        sb.append("(");
        sb.append(getString(R.string.suggest));
        sb.append(")");
        reportList.add(sb.toString());
        addHistoryView(sb.toString());
    }
}
