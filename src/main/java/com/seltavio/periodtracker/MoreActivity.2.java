package com.seltavio.periodtracker;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.seltavio.periodtracker.adapter.SettingAdapter;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.iap.v11.custom.BasePremiumActivity;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.permission.PowerGuideHelper;
import com.seltavio.periodtracker.setting.PregnancyActivity;

import meldero.period.tracker.cycle.ovulationcalendar.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MoreActivity extends BasePremiumActivity implements AdapterView.OnItemClickListener {

    int loginSource;
    private int fileCount;
    protected ArrayList<PeriodSettings> items;
    protected SettingAdapter adapter;
    private View contentView;
    private User user;
    private Bitmap avatarBitmap;

    private boolean cancelled = false;

    /**
     * Rebuilds the whole settings list in display order. The list is cleared first so repeat
     * calls, such as after the pregnancy dialog, never duplicate rows. The adapter is notified
     * once, at the end.
     */
    final void buildSettingItems() {
        items.clear();

        // Rows of type 10 with no divider line split the groups. This first one sits above the
        // first group.
        PeriodSettings head = new PeriodSettings();
        head.setType(10);
        head.setShowDivider(false);
        items.add(head);

        PeriodSettings languageItems = new PeriodSettings();
        languageItems.setType(16);
        languageItems.setTitleId(R.string.period_length);
        languageItems.setTitle(getString(R.string.period_length));
        languageItems.setIcon(R.drawable.npc_icon_setting_period_length);
        // One is added to the stored period length before it is shown, so a stored 4 is shown as 5
        // days.
        languageItems.setDisplayName(LanguageUtils.formatDays(this, PeriodPrefs.dateUtils.getStoredMensesLength(this) + 1));
        items.add(languageItems);

        PeriodSettings languageItems2 = new PeriodSettings();
        languageItems2.setType(16);
        languageItems2.setTitleId(R.string.cycle_length);
        languageItems2.setTitle(getString(R.string.cycle_length));
        languageItems2.setIcon(R.drawable.npc_icon_setting_cycle_length);
        languageItems2.setDisplayName(LanguageUtils.formatDays(this, PeriodPrefs.dateUtils.getCycleLength(this, new PeriodCompat())));
        items.add(languageItems2);

        PeriodSettings languageItems3 = new PeriodSettings();
        languageItems3.setType(8);
        languageItems3.setTitleId(R.string.set_ovulation_length);
        languageItems3.setTitle(getString(R.string.set_ovulation_length));
        languageItems3.setIcon(R.drawable.npc_icon_setting_ovulation);
        items.add(languageItems3);

        PeriodSettings languageItems7 = new PeriodSettings();
        languageItems7.setType(13);
        languageItems7.setTitleId(R.string.pregnancy);
        languageItems7.setTitle(getString(R.string.pregnancy));
        languageItems7.setIcon(R.drawable.npc_icon_setting_pregnancy);
        languageItems7.setLocked(PeriodPrefs.isPregnant(this));
        items.add(languageItems7);

        PeriodSettings divider = new PeriodSettings();
        divider.setType(10);
        divider.setShowDivider(false);
        items.add(divider);

        PeriodSettings languageItems4 = new PeriodSettings();
        languageItems4.setType(8);
        languageItems4.setTitleId(R.string.export_document_to_Doctor);
        languageItems4.setTitle(getString(R.string.export_document_to_Doctor));
        languageItems4.setIcon(R.drawable.npc_icon_setting_export);
        items.add(languageItems4);

        PeriodSettings languageItems5 = new PeriodSettings();
        languageItems5.setType(8);
        languageItems5.setTitleId(R.string.password);
        languageItems5.setTitle(getString(R.string.password));
        languageItems5.setIcon(R.drawable.npc_icon_setting_password);
        items.add(languageItems5);

        PeriodSettings languageItems11 = new PeriodSettings();
        languageItems11.setType(8);
        languageItems11.setTitleId(R.string.theme);
        languageItems11.setTitle(getString(R.string.theme));
        languageItems11.setIcon(R.drawable.npc_icon_setting_theme);
        languageItems11.setReminderEnabled(true);
        items.add(languageItems11);

        PeriodSettings languageItems6 = new PeriodSettings();
        languageItems6.setType(8);
        languageItems6.setTitleId(R.string.main_setting);
        languageItems6.setTitle(getString(R.string.main_setting));
        languageItems6.setIcon(R.drawable.npc_icon_setting_setting);
        items.add(languageItems6);


        // The reminders help row needs all three conditions: test group "A", the helper reporting
        // support, and the guide still due.
        if (AdConfig.getTestGroup(this).equals("A") && PowerGuideHelper.hasSpecialPermission(this)) {
            if (PowerGuideHelper.needsAnyGuide(this)) {
                PeriodSettings divider1 = new PeriodSettings();
                divider1.setType(10);
                divider1.setShowDivider(false);
                items.add(divider1);

                PeriodSettings cantReceiveReminders = new PeriodSettings();
                cantReceiveReminders.setType(8);
                cantReceiveReminders.setTitleId(R.string.cant_receive_reminders);
                cantReceiveReminders.setTitle(getString(R.string.cant_receive_reminders));
                cantReceiveReminders.setIcon(R.drawable.vector_video_help);
                items.add(cantReceiveReminders);
            }
        }

        // The ad settings are loaded just before the adStatus check below, which reads the shared
        // AppSettings instance.
        GlobalPrefs.isAdsRemoved(this);
        // Any adStatus other than 1 adds an extra separator row here.
        if (AppSettings.getInstance().adsRemovedState != 1) {
            PeriodSettings divider1 = new PeriodSettings();
            divider1.setType(10);
            divider1.setShowDivider(false);
            items.add(divider1);

            new PeriodSettings().setType(8);
        }

        PeriodSettings divider2 = new PeriodSettings();
        divider2.setType(10);
        divider2.setShowDivider(false);
        items.add(divider2);

        PeriodSettings languageItems10 = new PeriodSettings();
        languageItems10.setType(8);
        languageItems10.setTitleId(R.string.about_us);
        languageItems10.setTitle(getString(R.string.about_us));
        languageItems10.setIcon(R.drawable.npc_icon_setting_about);
        items.add(languageItems10);


        PeriodSettings divider3 = new PeriodSettings();
        // The closing row uses type 15, not the type 10 used by the other separators.
        divider3.setType(15);
        divider3.setShowDivider(false);
        items.add(divider3);

        adapter.notifyDataSetChanged();
    }

    /**
     * When the FirebaseAuth check is non-null, a cloud sync starts instead of the sign-in screen.
     */
    private void startSignIn() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            startCloudSync(false, "同步", false, "");
        } else {
            // The login-pending flag is cleared before the sign-in screen is chosen or opened.
            GlobalPrefs.setReloginNeeded(this, false);
            // log which entry point opened the sign-in screen
            switch (loginSource) {
                case 1:
                    EventLogger.logEvent(MoreActivity.this,
                            "三方登录", "登陆方式选择-首页卡片");
                    break;
                case 2:
                    EventLogger.logEvent(MoreActivity.this,
                            "三方登录", "登陆方式选择-新用户自动跳转");
                    break;
                case 3:
                    EventLogger.logEvent(MoreActivity.this,
                            "三方登录", "登陆方式选择-备份提醒");
                    break;
                case 4:
                    EventLogger.logEvent(MoreActivity.this,
                            "三方登录", "登陆方式选择-恢复数据提醒");
                    break;
                default:
                    EventLogger.logEvent(MoreActivity.this,
                            "三方登录", "登陆方式选择-More页面");
                    break;
            }
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.GoogleBuilder().build(),
                    new AuthUI.IdpConfig.FacebookBuilder().build(),
                    new AuthUI.IdpConfig.EmailBuilder().build()
            );
            // Guards against opening sign-in twice on repeated taps. The event above has already
            // been logged even when this returns.
            if (isLaunching) {
                return;
            }
            markLaunching();
            AuthUI.getInstance().signOut(this); //sign out first
            FirebaseAuth.getInstance().signOut();
            // The sign-in result comes back to this activity with request code 123.
            startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder()
                    .setAvailableProviders(providers)
                    .setIsSmartLockEnabled(false)
                    .setLogo(R.drawable.ic_sign_in)
                    .setCancelled(cancelled)
                    .setLoginSource(loginSource)
                    .setStepText(getString(R.string.fui_sign_in_default))
                    .build(), 123);
        }
    }

    /**
     * On continue, this either creates a period starting today or marks the first stored period as
     * a pregnancy lasting 280 days, then opens the pregnancy screen.
     */
    private void showPregnancyDialog() {
        // Any exception while building or showing the dialog is printed, and no dialog appears.
        try {
            AlertDialog.Builder builder = new ThemedAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.pregnancy_begin));
            builder.setPositiveButton(getString(R.string.continue_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // With no stored periods, a new one starting today is added. If adding fails,
                    // the handler stops before the pregnant flag or the settings change.
                    if (PeriodPrefs.getPeriods(MoreActivity.this).size() <= 0) {
                        Calendar c = Calendar.getInstance();
                        PeriodCompat periodData = new PeriodCompat();
                        // Calendar.MONTH is zero-based (January is 0) and is passed to getDate
                        // unchanged.
                        periodData.setMenses_start(PeriodPrefs.dateUtils.getDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
                        // 280 days is 40 weeks.
                        periodData.setPeriod_length(280);
                        periodData.setPregnancy(true);
                        boolean add = PeriodPrefs.dateUtils.savePeriod(MoreActivity.this, PeriodPrefs.periodStore, periodData, true, true);
                        if (!add) return;

                    } else {
                        // Only the period at index 0 is changed. The cast expects the stored list
                        // to hold PeriodCompat objects.
                        PeriodCompat periodData = (PeriodCompat) PeriodPrefs.getPeriods(MoreActivity.this).get(0);
                        periodData.setPeriod_length(280);
                        periodData.setPregnancy(true);
                        PeriodPrefs.dateUtils.updatePeriod(MoreActivity.this, periodData);
                    }

                    PeriodPrefs.setPregnant(MoreActivity.this, true);

                    PeriodPrefs.setShowBmi(MoreActivity.this, false);
                    // Rebuilt so the pregnancy row shows its new checked state.
                    buildSettingItems();

                    // By this point the pregnancy state is saved, even if the guard stops the
                    // screen from opening.
                    if (isLaunching) {
                        return;
                    }
                    markLaunching();
                    Intent intent = new Intent(MoreActivity.this, PregnancyActivity.class);
                    intent.putExtra("from", 0);
                    startActivity(intent);
                    TrackLogger.getInstance().log(MoreActivity.this, "开始怀孕");
                }

            });
            builder.setNegativeButton(getString(R.string.cancel),  null);

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showResetDialog() {
        try {
            // The custom layout supplies its own cancel and delete views, so each click handler
            // dismisses the dialog itself.
            final AlertDialog builder = new ThemedAlertDialog.Builder(MoreActivity.this).create();
            View dialog = LayoutInflater.from(MoreActivity.this).inflate(R.layout.dialog_reset_app, null);

            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_delete = dialog.findViewById(R.id.tv_delete);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(MoreActivity.this, tag, "Menu-reset-cancle");
                    builder.dismiss();
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed and the choice logged before resetApp runs.
                    builder.dismiss();
                    EventLogger.logEvent(MoreActivity.this, tag, "Menu-reset-ok");

                    AppUtils.resetApp(MoreActivity.this);
                    TrackLogger.getInstance().log(MoreActivity.this, "delete all app data");
                }
            });
            builder.setView(dialog);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes only the username column, for the row matching this user's uid.
     */
    private void updateUsername() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("username", user.getDBUsername());
        PeriodPrefs.periodStore.updateUser(this, contentValues, user.getUid());
    }

    /**
     * This dialog has no exception guard. Its re-login button goes through startSignIn, including
     * that method's launch guard.
     */
    final void showReloginDialog() {
        EventLogger.logEvent(MoreActivity.this, tag, "Relogin dialog-show");
        AlertDialog.Builder builder = new ThemedAlertDialog.Builder(MoreActivity.this);
        builder.setMessage(getString(R.string.cookie_expired_reload));
        builder.setPositiveButton(getString(R.string.re_login),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventLogger.logEvent(MoreActivity.this, tag, "Relogin dialog-login");
                        startSignIn();
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel), null);

        builder.show();
    }

    /**
     * Signs out of both AuthUI and FirebaseAuth, clears the saved email, and blanks avatar and
     * username in both the store and the in-memory user.
     */
    final void signOut() {
        Log.e(tag, "====signOut");
        AuthUI.getInstance().signOut(this);
        FirebaseAuth.getInstance().signOut();
        GlobalPrefs.setLoginEmail(MoreActivity.this, "");

        final ContentValues contentValues = new ContentValues();
        contentValues.put("avatar", "");
        contentValues.put("username", "");
        PeriodPrefs.periodStore.updateUser(MoreActivity.this, contentValues, user.getUid());

        user.setAvatar("");
        user.setUsername("");
        // The reference is nulled after recycling, so a second sign-out never recycles the same
        // bitmap twice.
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }

        // Records how many periods exist at the moment of sign-out.
        GlobalPrefs.setBackupTipBasePeriodCount(MoreActivity.this, PeriodPrefs.getPeriods(this).size());
        refreshSyncView();
    }

    private void showSignOutDialog() {
        try {
            EventLogger.logEvent(MoreActivity.this, tag, "signOutDialog-show");
            AlertDialog.Builder builder = new ThemedAlertDialog.Builder(this);
            builder.setTitle(getString(R.string.tip));
            builder.setMessage(R.string.sign_out_tip);
            builder
                    .setPositiveButton(getString(R.string.sign_out),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    EventLogger.logEvent(MoreActivity.this, tag, "signOutDialog-signout");
                                    signOut();
                                }
                            });
            builder.setNegativeButton(getString(R.string.cancel), null);

            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }


}
