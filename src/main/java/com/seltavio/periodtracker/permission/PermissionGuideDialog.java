/*
 * Shows one dialog offering up to two device settings screens, auto-start and app protection, and
 * notices when the user has opened every one offered. A single shared instance holds the state of
 * the current showing: pendingCount counts offered items, clickCount counts clicks, and callback
 * and createPill come from the latest showGuide call. An item opens its intent directly, or
 * through OuterPermissionActivity when the intent carries a layout_id. Once all offered items are
 * clicked, AutoCheckManager records the guide finished and the callback receives true.
 */
package com.seltavio.periodtracker.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.util.AutoStartGuide;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Locale;

import org.json.JSONObject;

public class PermissionGuideDialog {

    private static PermissionGuideDialog instance;
    private boolean dismissed;
    private int pendingCount;
    private int clickCount;
    private AutoStartGuide.ResultCallback callback;
    private boolean createPill;

    /**
     * Returns true only for English or Chinese UI languages when at least one of the two intents
     * resolves; a null context gives false.
     */
    public boolean canShowGuide(Context context){
        if (context != null) {
            String lang = context.getResources().getConfiguration().locale.getLanguage();
            if (TextUtils.equals(lang, "en") || TextUtils.equals(lang, "zh")){
                Intent intent = getAutoStartIntent(context);

                Intent protectIntent = getProtectIntent(context);
                return (intent != null) || (protectIntent != null);
            }
        }

        return false;
    }

    /**
     * One instance is shared by every showing, so its fields always reflect the most recent
     * showGuide call.
     */
    public static PermissionGuideDialog getInstance() {
        if (instance == null)
            instance = new PermissionGuideDialog();
        return instance;
    }

    /**
     * Returns without storing the callback when the guide can't be shown or neither requested
     * intent resolves, so the callback is then never called.
     */
    public void showGuide(Context context, boolean displayAutoStart, boolean displayProtect, AutoStartGuide.ResultCallback callback, boolean createPill) {
        if (!canShowGuide(context)){
            return;
        }

        this.createPill = createPill;

        final Intent autoStartIntent = displayAutoStart ? getAutoStartIntent(context) : null;
        final Intent protectIntent = displayProtect ? getProtectIntent(context) : null;

        if (autoStartIntent == null && protectIntent == null)
            return;

        this.callback = callback;

        // Counters are reset before bindGuideItem increments pendingCount, e.g. both intents
        // present gives 2.
        pendingCount = 0;
        clickCount = 0;
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_guide, null);
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setView(view);
        final Dialog dialog = b.create();

        View autoStartView = view.findViewById(R.id.ly_auto_start);
        ImageView autoStartStatusIcon = (ImageView) view.findViewById(R.id.iv_auto_start);
        ImageView autoStartIconView = (ImageView) view.findViewById(R.id.iv_auto_icon);
        View protectView = view.findViewById(R.id.ly_protect_app);
        ImageView protectStatusIcon = (ImageView) view.findViewById(R.id.iv_protect_app);
        ImageView protectIconView = (ImageView) view.findViewById(R.id.iv_protect_icon);
        Button btnClose = (Button) view.findViewById(R.id.btn_close);

        TextView subTitle = (TextView) view.findViewById(R.id.work_properly);
        Resources resources = context.getResources();
        String summary = resources.getString(R.string.permission_dialog_sub_title);
        // The default subtitle is parsed as HTML, so markup in the string resource is rendered.
        subTitle.setText(Html.fromHtml(summary));

        // Each call hides its row when its intent is null, and otherwise counts the row as pending
        // and wires its click.
        bindGuideItem(context, dialog, autoStartView, autoStartStatusIcon, autoStartIconView, R.drawable.ic_permission_auto_on, autoStartIntent, "PM_GUIDE_AUTO_START_CLICK");
        bindGuideItem(context, dialog, protectView, protectStatusIcon, protectIconView, R.drawable.ic_permission_protect_on, protectIntent, "PM_GUIDE_PROTECT_CLICK");

        try {
            // optional localized texts from the remote permission text config
            String config = AdConfig.getPermissionText(context);
            Locale lo = context.getResources().getConfiguration().locale;
            String lang = "";
            if (lo != null)
                lang = lo.getLanguage();
            // The remote config overrides the dialog texts for the current language. optString
            // turns a missing key into an empty label, and the subtitle is parsed as HTML again.
            if (config != null && !config.equals("")) {
                JSONObject obj = new JSONObject(config);
                if (obj.has(lang)) {
                    JSONObject label = obj.getJSONObject(lang);
                    TextView required = (TextView) view.findViewById(R.id.permission_required);
                    String str = label.optString("permission_required");
                    required.setText(str);

                    subTitle = (TextView) view.findViewById(R.id.work_properly);
                    str = label.optString("work_properly");

                    subTitle.setText(Html.fromHtml(str));

                    TextView textView = (TextView) view.findViewById(R.id.auto_start);
                    str = label.optString("auto_start");
                    textView.setText(str);

                    textView = (TextView) view.findViewById(R.id.protect_app);
                    str = label.optString("protect_app");
                    textView.setText(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clears the click progress when the user cancels the dialog.
                pendingCount = 0;
                clickCount = 0;
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the click progress on every dismiss, including after completion and after
                // the close button.
                pendingCount = 0;
                clickCount = 0;
                dismissed = false;
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (autoStartIntent != null || protectIntent != null) {
            try {
                // Showing can throw, for example when the context's window is gone; that failure
                // is printed and the dialog stays unshown.
                if (!dialog.isShowing()) {
                    dialog.show();
                    EventLogger.logEvent(context, "Permission Guide", "弹出对话框");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindGuideItem(Context context, Dialog dialog, View itemView, ImageView statusIcon, ImageView iconView, int enabledResId, Intent intent, String event) {
        if (intent != null) {
            pendingCount++;
            // -1 means the intent is launched directly; any other value routes through
            // OuterPermissionActivity with that layout.
            int layoutId = intent.getIntExtra("layout_id", -1);
            // The status icon starts disabled and is replaced by the checked drawable after a
            // click.
            statusIcon.setEnabled(false);
            itemView.setOnClickListener(new GuideItemClickListener(context, layoutId, itemView, intent, dialog, statusIcon, iconView, enabledResId, event));
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Auto-start uses the OEM provider's fallback intent and protection its primary intent. Each
     * is returned only when it resolves, otherwise null.
     */
    public Intent getAutoStartIntent(Context context) {
        Intent intent = OemIntents.getOemProvider().getFallbackIntent(context);

        if (OemIntents.isIntentResolvable(context, intent)) {
            return intent;
        }
        return null;
    }

    public Intent getProtectIntent(Context context) {
        Intent intent = OemIntents.getOemProvider().getPrimaryIntent(context);
        if (OemIntents.isIntentResolvable(context, intent)) {
            return intent;
        }
        return null;
    }

    class GuideItemClickListener implements View.OnClickListener {
        private Intent intent;
        private Dialog dialog;
        private Context context;
        private ImageView statusIcon;
        private String eventName;
        private int checkedResId;
        private int layoutId;
        private View itemView;
        private ImageView iconView;

        public GuideItemClickListener(Context context, int layoutId, View itemView, Intent intent, Dialog dialog, ImageView statusIcon, ImageView iconView, int enabledResId,  String event) {
            this.intent = intent;
            this.dialog = dialog;
            this.context = context;
            this.eventName = event;
            this.statusIcon = statusIcon;
            this.checkedResId = enabledResId;
            this.layoutId = layoutId;
            this.itemView = itemView;
            this.iconView = iconView;
        }

        @Override
        public void onClick(View v) {
            // The click is counted and the row disabled, so repeated taps cannot count the same
            // item twice.
            clickCount++;
            v.setClickable(false);
            if (layoutId == -1) {
                try {
                    // resumeCheckEnabled is cleared only on the direct launch path, not when
                    // routing through OuterPermissionActivity.
                    AppSettings.getInstance().resumeCheckEnabled = false;
                    itemView.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent permissionIntent = new Intent(itemView.getContext(), OuterPermissionActivity.class);
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Passing createPill lets Back in OuterPermissionActivity store 0 or 1 as its
                // result.
                permissionIntent.putExtra("isCreatePill", createPill);
                permissionIntent.putExtra("intent", intent);
                try {
                    itemView.getContext().startActivity(permissionIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            EventLogger.logEvent(context, "Permission Guide", eventName);
            // After 300 ms the counters are compared. With two items the first click gives 1 of 2
            // and only updates icons; the second gives 2 of 2 and completes the guide with result
            // 1 if createPill is set, 2 otherwise.
            statusIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // every offered item has been clicked: the guide is complete
                    if (clickCount == pendingCount) {

                        AutoCheckManager.getInstance().setGuideFinished(context, true);
                        if (createPill) {
                            AutoCheckManager.getInstance().setGuideResult(context, 1);
                        } else {
                            AutoCheckManager.getInstance().setGuideResult(context, 2);
                        }
                        AutoCheckManager.getInstance().setGuideSkipped(context, false);

                        if (callback != null)
                            callback.onResult(true);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        EventLogger.logEvent(context, "Permission Guide", "完成权限设置");
                    }
                    // The icons switch to their checked state after every click, whether or not
                    // the guide is complete.
                    statusIcon.setImageResource(R.drawable.ic_permission_checked);
                    iconView.setImageResource(checkedResId);
                }
            }, 300L);
        }
    }
}
