/*
 * Builds the lock settings list: a pin toggle, a fingerprint toggle when the device supports it,
 * and a change-pin row when a pin is set. Each row is a PeriodSettings whose cycleLength holds the
 * string resource id used to tell rows apart on click, and whose locked flag holds the toggle
 * state. Turning the pin on goes through SetPinActivity (request 0); turning it off or changing it
 * first confirms the existing pin in ConfirmPinActivity (request 1). Results from either request
 * rebuild the list through refreshSettingItems, and the inherited busy flag drops taps while an
 * action is in progress.
 */
package com.seltavio.periodtracker.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.SettingAdapter;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FingerprintHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class PasswordActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {
    private ListView settingList;

    private SettingAdapter adapter;
    private ArrayList<PeriodSettings> items;

    /**
     * Cached copy of the fingerprint preference; reread after request 0 succeeds and flipped
     * locally when the user toggles fingerprint.
     */
    private boolean fingerprintEnabled;

    /**
     * Warns before removing a pin while fingerprint unlock is on. Disabling continues to pin
     * confirmation; cancelling by either route only clears busy, so the list accepts taps again.
     */
    private void showDisablePinDialog() {
        EventLogger.logEvent(PasswordActivity.this, pageName, "turnOffPwd dialog-show");
        AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(
                PasswordActivity.this);
        builder.setTitle(getString(R.string.disable_pin_title));
        builder.setMessage(R.string.disable_pin_des);
        builder.setPositiveButton(getString(R.string.disable),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventLogger.logEvent(PasswordActivity.this, pageName, "turnOffPwd dialog-disable");
                        startClearPinConfirm();
                    }
                });

        builder.setNegativeButton(getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        busy = false;
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                busy = false;
            }
        });

        builder.show();
    }

    /**
     * Starts confirmation for clearing the pin only when the stored user has a non-empty password;
     * otherwise nothing is launched. Its result arrives in onActivityResult as request 1.
     */
    private void startClearPinConfirm() {
        User user = PeriodPrefs.periodStore.getUser(PasswordActivity.this,
                PeriodPrefs.getUid(PasswordActivity.this));
        if (user != null) {
            if (user.getPassword() != null
                    && !user.getPassword().equals("")) {
                Intent intent = new Intent(PasswordActivity.this, ConfirmPinActivity.class);
                intent.putExtra("clearPwd", true);
                startActivityForResult(intent, 1);

            }
        }
    }

    /**
     * Rebuilds the rows from stored state and notifies the adapter. It recomputes the AppSettings
     * pinLocked flag first, because the row set and later clicks read it; clearing busy at the end
     * re-enables taps.
     */
    private void refreshSettingItems() {
        items.clear();

        // setup pin option
        AppSettings.getInstance().pinLocked = false;

        // pinLocked was reset just above and becomes true only for a user with a non-empty
        // password of type 1; a password of any other type leaves it false.
        User user = PeriodPrefs.periodStore.getUser(this,
                PeriodPrefs.getUid(this));

        if (user != null) {
            if (user.getPassword() != null
                    && !user.getPassword().equals("")) {
                if (user.getPwdType() == 1) {
                    AppSettings.getInstance().pinLocked = true;
                }
            }
        }

        PeriodSettings setPin = new PeriodSettings();
        setPin.setSortOrder(1);
        setPin.setCycleLength(R.string.unlock_set_unlock_pin_title);
        setPin.setNickname(getString(R.string.unlock_set_unlock_pin_title));
        setPin.setLocked(AppSettings.getInstance().pinLocked);
        items.add(setPin);

        // setup fingerprint option
        boolean isFingerprintAvailable = FingerprintHelper
                .isAvailable(PasswordActivity.this);

        // The fingerprint row appears only where FingerprintHelper reports support, and line
        // breaks in its label are turned into spaces.
        if (isFingerprintAvailable) {
            PeriodSettings settings = new PeriodSettings();
            settings.setSortOrder(1);
            settings.setCycleLength(R.string.use_device_fingerprint_to_unlock);
            settings.setNickname(getString(R.string.use_device_fingerprint_to_unlock).replace("\n", " "));
            settings.setLocked(fingerprintEnabled);
            items.add(settings);
        }

        // The change-pin row is added only while a pin is locked, after the toggle rows.
        if (AppSettings.getInstance().pinLocked) {
            // modify pin
            PeriodSettings modifyPin = new PeriodSettings();
            modifyPin.setSortOrder(0);
            modifyPin.setCycleLength(R.string.modify_pin);
            modifyPin.setNickname(getString(R.string.modify_pin));
            items.add(modifyPin);
        }

        PeriodSettings settings = new PeriodSettings();
        settings.setSortOrder(15);
        settings.setVisible(false);
        items.add(settings);

        adapter.notifyDataSetChanged();
        busy = false;
    }

    @Override
    public void setPageName() {
        pageName = "setting_password";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        settingList = (ListView) findViewById(R.id.setting_list);
    }

    /**
     * Reads the fingerprint preference and binds the adapter to the items list;
     * refreshSettingItems later fills and mutates this same list, so this must run first.
     */
    public void initAdapter() {
        fingerprintEnabled = PeriodPrefs.isFingerprintEnabled(PasswordActivity.this);
        items = new ArrayList<PeriodSettings>();
        adapter = new SettingAdapter(this, items);
        settingList.setAdapter(adapter);
    }

    public void setupList() {
        setTitle(getString(R.string.password_hint));
        settingList.setOnItemClickListener(this);
    }

    /**
     * Request 0 comes back from SetPinActivity; on success the fingerprint preference is reread
     * before the list is rebuilt. Request 1 comes back from ConfirmPinActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent returnData) {
        super.onActivityResult(requestCode, resultCode, returnData);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    fingerprintEnabled = PeriodPrefs.isFingerprintEnabled(PasswordActivity.this);
                    refreshSettingItems();
                }
                break;
            // confirm pin result
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    // After a confirmed pin, passwordEnabled selects the next step. If it is set,
                    // SetPinActivity opens for a new pin and the flag is cleared so it cannot
                    // apply to a later confirmation; if not, fingerprint unlock is switched off in
                    // both the field and the preference.
                    if (AppSettings.getInstance().passwordEnabled) {
                        Intent intent = new Intent();
                        intent.setClass(PasswordActivity.this,
                                SetPinActivity.class);
                        startActivity(intent);
                        AppSettings.getInstance().passwordEnabled = false;
                    } else {
                        fingerprintEnabled = false;
                        PeriodPrefs.setUserFingerprint(PasswordActivity.this, false);
                    }
                    refreshSettingItems();
                }
                break;
            default:
                break;
        }
    }

    /**
     * restored marks a recreation from saved state. Views must be found before initAdapter uses
     * settingList, and the adapter must exist before refreshSettingItems notifies it.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (savedInstanceState != null) {
            restored = true;
        }
        setupViews();
        initAdapter();
        setupList();
        refreshSettingItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Ignores taps while an earlier action is pending; markBusy sets the guard, and
        // refreshSettingItems or the disable dialog's cancel clears it.
        if (busy) {
            return;
        }
        markBusy();
        Intent intent = new Intent();
        int itemId = items.get(position).getCycleLength();
        if (itemId == R.string.unlock_set_unlock_pin_title) {

            // A locked pin row means a pin is set, so a tap turns it off; with fingerprint on, the
            // warning dialog comes first.
            if (items.get(position).isLocked()) {
                EventLogger.logEvent(PasswordActivity.this, pageName, "click-turn off pin-" + fingerprintEnabled);
                // turn off pin
                if (fingerprintEnabled) {
                    showDisablePinDialog();
                } else {
                    startClearPinConfirm();
                }
            } else {
                // turn on pin
                // setup pin
                EventLogger.logEvent(PasswordActivity.this, pageName, "click-add pin");
                intent.setClass(PasswordActivity.this, SetPinActivity.class);
                startActivityForResult(intent, 0);
            }
        } else if (itemId == R.string.modify_pin) {
            EventLogger.logEvent(PasswordActivity.this, pageName, "click-change pin");
            User user = PeriodPrefs.periodStore.getUser(this,
                    PeriodPrefs.getUid(this));
            if (user != null) {
                // Changing the pin needs the same non-empty, type 1 password that made the row
                // appear; ConfirmPinActivity receives setPwd and reports back as request 1.
                if (user.getPassword() != null
                        && !user.getPassword().equals("")) {
                    if (user.getPwdType() == 1) {
                        intent = new Intent(PasswordActivity.this, ConfirmPinActivity.class);
                        intent.putExtra("setPwd", true);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        } else if (itemId == R.string.use_device_fingerprint_to_unlock) {
            // Fingerprint unlock needs a pin, so with neither enabled the user is sent to create
            // one, with show_finger_tip set, as request 0. Otherwise the toggle flips: off with a
            // pin set becomes on, on becomes off, then the preference is saved and the list
            // rebuilt.
            if (!fingerprintEnabled && !AppSettings.getInstance().pinLocked) {
                EventLogger.logEvent(PasswordActivity.this, pageName, "click-fingerprint-add pin");
                // no password, active fingerprint
                intent.setClass(PasswordActivity.this, SetPinActivity.class);
                intent.putExtra("show_finger_tip", true);
                startActivityForResult(intent, 0);
            } else {

                fingerprintEnabled = !fingerprintEnabled;

                EventLogger.logEvent(PasswordActivity.this, pageName, "click-fingerprint-" + fingerprintEnabled);

                PeriodPrefs.setUserFingerprint(PasswordActivity.this, fingerprintEnabled);

                refreshSettingItems();
            }
        }
    }
}
