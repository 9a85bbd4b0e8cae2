/*
 * Edits one cycle reminder. onCreate loads the stored values into fields, builds the views and
 * wires up listeners that change those fields, and save() writes them back. The fields hour,
 * minute, day, describe, ringUrl, ringPath and notifyOn hold the whole state; the views only show
 * them. readIntent must run before setupListeners, which fills the views from the fields, and
 * model selects the stored JSON, the title, the default texts and the notification channel. A new
 * sound comes back through onActivityResult, either from the system channel settings or from the
 * ringtone picker.
 */
package com.seltavio.periodtracker.notification;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.dialog.TimePickerDialog;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.UriPathResolver;
import com.seltavio.periodtracker.view.SettingEditText;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of one cycle reminder. The "model" extra picks it and is also its bit in the
 * notification model: 1 period start, 2 fertile window, 4 ovulation, 64 "log your period". Each is
 * kept as a JSON object in "PC" with the keys AlarmScheduler and ReminderNotifier read: hour,
 * minute, day, describe, ringUrl and ringPath. For 1, 2 and 4, day is how many days before the
 * predicted day to remind; for 64 it is how many days after the last period ends.
 * "change_switch" turns the reminder on as the screen opens. Leaving the screen saves, reschedules
 * the alarms through the period cache and returns RESULT_OK.
 */
public class PeriodRemindSetActivity extends ToolbarActivity {
    private View notificationSwitchLayout;
    private ImageView notificationSwitch;
    private View hideLayout;
    private View notificationTimeLayout;
    private TextView notificationTimeText;
    private View remindDayLayout;
    private TextView remindDayKey;
    private TextView remindDayText;
    private SettingEditText messageText;
    private View soundLayout;
    private TextView ringtoneName;

    /**
     * 1, 2, 4 or 64; see the class comment.
     */
    private int model;
    /**
     * Starts from whether model's bit is set in the stored notification model; only save() writes
     * it back.
     */
    private boolean notifyOn;
    private int hour;
    private int minute;
    /**
     * Days before the predicted day, or days after the period for model 64; the picker on this
     * screen offers 0 to 7.
     */
    private int day;
    /**
     * The message text, kept trimmed by the text watcher; an empty value is replaced by the
     * default text before it is shown or saved.
     */
    private String describe;
    /**
     * ringUrl is the sound URI as text and ringPath is the file path resolved from it; both are
     * empty when no sound is chosen.
     */
    private String ringUrl;
    private String ringPath;

    @Override
    public void setPageName() {
        pageName = "经期提醒设置";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_remind_set);
        readIntent();
        setupViews();
        setupListeners();
    }

    /**
     * Loads the stored reminder. Without one, the defaults are those the scheduler uses for the
     * period: 12:00, 2 days (1 day for fertile and ovulation), and the default text.
     */
    public void readIntent() {
        Intent intent = getIntent();
        // A missing extra means the period-start reminder.
        model = intent.getIntExtra("model", 1);
        hour = 12;
        minute = 0;
        // For example, model 4 with nothing stored starts at 12:00, one day before; model 64
        // shares the period default of 2 days.
        day = (model == 1 || model == 64) ? 2 : 1;
        describe = "";
        ringUrl = "";
        ringPath = "";
        String json = getReminderJson();
        // If the stored text is not valid JSON, the constructor throws before any field is read,
        // so every default set above stays.
        if (!json.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optInt and optString keep the default for a missing key, so stored JSON that
                // lacks a key still loads.
                hour = jsonObject.optInt("hour", hour);
                minute = jsonObject.optInt("minute", minute);
                day = jsonObject.optInt("day", day);
                describe = jsonObject.optString("describe", "");
                ringUrl = jsonObject.optString("ringUrl", "");
                ringPath = jsonObject.optString("ringPath", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Covers both having no stored JSON and a stored empty describe; the default is built from
        // the day just loaded, so its count matches.
        if (describe.equals("")) {
            describe = getDefaultDescribe(day);
        }
        // A bitwise test. For example, with model 2 and a stored model of 5 (bits 1 and 4), 5 & 2
        // is 0, so the switch starts off.
        notifyOn = (PeriodPrefs.getNotificationModel(this) & model) == model;
        // This only turns the switch on for this visit; nothing is stored until save().
        if (intent.getBooleanExtra("change_switch", false)) {
            notifyOn = true;
        }
        // The notifier creates the channel only when it is missing, so it is made again here with
        // the stored sound, as the contraceptive screen does for its channel.
        NotificationChannelHelper.deleteChannel(this, String.valueOf(model));
        // The channel id is the model number as text, the same id the sound button and
        // onActivityResult look up.
        NotificationChannelHelper.createChannel(this, String.valueOf(model), getReminderTitle(),
                NotificationChannelHelper.getSoundUri(ringPath, ringUrl));
    }

    @Override
    public void setupViews() {
        super.setupViews();
        notificationSwitchLayout = findViewById(R.id.notification_switch_layout);
        notificationSwitch = findViewById(R.id.notification_switch);
        hideLayout = findViewById(R.id.hide_layout);
        notificationTimeLayout = findViewById(R.id.notification_time_layout);
        notificationTimeText = findViewById(R.id.notification_time);
        remindDayLayout = findViewById(R.id.remind_day_layout);
        remindDayKey = findViewById(R.id.remind_day_key);
        remindDayText = findViewById(R.id.remind_day_text);
        messageText = findViewById(R.id.notification_text_1);
        soundLayout = findViewById(R.id.sound_layout);
        ringtoneName = findViewById(R.id.ringtone_name);

        // The themed text colour is applied to the views found above, so setupViews must run
        // before setupListeners uses them.
        int textColor = ThemeResources.getTextColor(this);
        notificationTimeText.setTextColor(textColor);
        remindDayText.setTextColor(textColor);
        messageText.setTextColor(textColor);
        ringtoneName.setTextColor(textColor);
    }

    public void setupListeners() {
        setTitle(getReminderTitle());
        // Model 64 counts days after the period, so it uses a different label from the "before"
        // label of the others.
        remindDayKey.setText(getString(model == 64 ? R.string.remind_days_after_period : R.string.remind_days_before));
        notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(this, hour, minute));
        remindDayText.setText(getDayText(day));
        messageText.setText(describe);
        showRingtoneName(NotificationChannelHelper.getSoundUri(ringPath, ringUrl));
        // Sets the icon and shows or hides the settings below the switch to match notifyOn.
        updateSwitch();

        notificationSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only flips the field and the view; the choice is stored on save().
                notifyOn = !notifyOn;
                updateSwitch();
            }
        });

        notificationTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog dialog = new TimePickerDialog(PeriodRemindSetActivity.this, hour, minute,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(int hourOfDay, int min) {
                                // The picked time is kept in the fields and shown; save() is what
                                // stores it.
                                hour = hourOfDay;
                                minute = min;
                                notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(PeriodRemindSetActivity.this, hour, minute));
                            }
                        });
                dialog.setTitle(getString(R.string.notification_time));
                dialog.show();
            }
        });

        remindDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index i is i days, from 0 to 7.
                String[] data = new String[8];
                for (int i = 0; i < data.length; i++) {
                    data[i] = getDayText(i);
                }
                // The current day is passed as the index to mark as selected in the list.
                ListPopup.showListPopup(PeriodRemindSetActivity.this, remindDayText, data, day, new ListPopup.ItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // A message still at its default text follows the new day count; a text
                        // the user wrote is kept.
                        if (describe.equals(getDefaultDescribe(day))) {
                            // For example, with model 1, day 2 and the default text for 2 days,
                            // picking 3 swaps in the default text for 3 days. The comparison uses
                            // the old day's text, so it must run before day changes.
                            describe = getDefaultDescribe(index);
                            messageText.setText(describe);
                        }
                        day = index;
                        remindDayText.setText(getDayText(day));
                    }
                });
            }
        });

        // Added after the initial setText, so loading the stored text does not pass through it,
        // while the setText in the day picker does.
        messageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a message made only of spaces counts as empty, and save() then
                // replaces it with the default.
                describe = s.toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on the contraceptive screen: an existing channel is changed in the system
                // settings (request 9999), otherwise the ringtone picker answers as request 0.
                if (NotificationChannelHelper.channelExists(PeriodRemindSetActivity.this, String.valueOf(model))) {
                    NotificationChannelHelper.openChannelSettings(PeriodRemindSetActivity.this, String.valueOf(model));
                } else {
                    try {
                        Intent i = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                        i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                        i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringUrl));
                        startActivityForResult(i, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri uri = null;
        // From the channel settings the result code is ignored, and the sound is read back from
        // the channel itself, since the user changed it there instead of returning a choice.
        if (requestCode == 9999) {
            // Channels exist only from Android O; on older versions uri stays null, which is then
            // stored as no sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = NotificationChannelHelper.getChannel(this, String.valueOf(model));
                uri = channel == null ? null : channel.getSound();
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK && intent != null) {
            uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        } else {
            return;
        }
        // No sound (Silent) is kept as an empty URI and path.
        if (uri == null) {
            ringUrl = "";
            ringPath = "";
        } else {
            ringUrl = uri.toString();
            // Both forms are kept because getSoundUri is given the path and the URI together.
            ringPath = UriPathResolver.getFilePathFromUri(this, uri);
        }
        // Only the fields and the label change here; the reminder JSON is written on save().
        showRingtoneName(uri);
    }

    /**
     * Back and the toolbar arrow both save.
     */
    @Override
    public void goBack() {
        // Every way of leaving saves; the screen has no path that discards the edits.
        save();
    }

    /**
     * Stores the reminder JSON and the model bit, then rebuilds the period cache, which reschedules
     * the cycle alarms and refreshes the widgets.
     */
    public void save() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard left open by the message field before the screen finishes.
        imm.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
        // An empty message falls back to the default text, which carries the day count the
        // notifier replaces with the days actually left.
        if (describe.equals("")) {
            describe = getDefaultDescribe(day);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hour", hour);
            jsonObject.put("minute", minute);
            jsonObject.put("day", day);
            jsonObject.put("describe", describe);
            jsonObject.put("ringUrl", ringUrl);
            jsonObject.put("ringPath", ringPath);
            setReminderJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The model is read fresh and only this reminder's bit is changed, so the other reminders'
        // bits are kept. For example, a stored 5 with model 2 on gives 7, and a stored 7 with
        // model 4 off gives 3.
        int notificationModel = PeriodPrefs.getNotificationModel(this);
        if (notifyOn) {
            notificationModel |= model;
        } else {
            notificationModel &= ~model;
        }
        PeriodPrefs.setNotificationModel(this, notificationModel);
        // Passing true rebuilds the cache even if it was already computed today, so the new time
        // and days take effect at once.
        PeriodCacheManager.getInstance().refreshCacheIfNeeded(this, true);
        // RESULT_OK is set on every save, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    private void updateSwitch() {
        notificationSwitch.setImageResource(notifyOn ? ThemeResources.getSwitchOnIcon(this) : ThemeResources.getSwitchOffIcon(this));
        // Everything inside hide_layout is shown only while the reminder is on.
        hideLayout.setVisibility(notifyOn ? View.VISIBLE : View.GONE);
    }

    private void showRingtoneName(Uri uri) {
        // A null URI is shown as Silent, matching the empty ringUrl stored for no sound.
        if (uri == null) {
            ringtoneName.setText(R.string.silent);
            return;
        }
        // If looking up the ringtone or its title throws, the label is left blank.
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
            ringtoneName.setText(ringtone == null ? "" : ringtone.getTitle(this));
        } catch (Exception e) {
            ringtoneName.setText("");
        }
    }

    private String getDayText(int days) {
        // Day 0 reads "on the day", except for model 64, where 0 days after the period is shown as
        // a count.
        if (days == 0 && model != 64) {
            return getString(R.string.remind_on_the_day);
        }
        return LanguageUtils.getDaysCountText(this, days);
    }

    private String getReminderTitle() {
        switch (model) {
            case 2:
                // The empty arguments fill the placeholders the title strings take.
                return getString(R.string.fertility_alert, "", "");
            case 4:
                return getString(R.string.ovulation_alert, "", "");
            case 64:
                return getString(R.string.period_input_reminder_title, "", "");
            default:
                return getString(R.string.period_alert, "", "");
        }
    }

    /**
     * The texts the notifier uses when no reminder is stored, with days as the count.
     */
    private String getDefaultDescribe(int days) {
        switch (model) {
            case 2:
                // pickPluralValue chooses among the singular and plural string ids for this number
                // of days, and days is then the format argument.
                return getString(LanguageUtils.pickPluralValue(this, days, R.string.fertility_is_coming_in_day, R.string.fertility_is_coming_in_days, R.string.fertility_is_coming_in_days_2), days);
            case 4:
                return getString(LanguageUtils.pickPluralValue(this, days, R.string.ovulation_is_coming_in_day, R.string.ovulation_is_coming_in_days, R.string.ovulation_is_coming_in_days_2), days);
            case 64:
                // The model 64 text has no day count, so days is not used here.
                return getString(R.string.period_input_default_notificaiton_text);
            default:
                return getString(LanguageUtils.pickPluralValue(this, days, R.string.period_is_coming_in_day, R.string.period_is_coming_in_days, R.string.period_is_coming_in_days_2), days);
        }
    }

    private String getReminderJson() {
        switch (model) {
            case 2:
                return PeriodPrefs.getFertilityReminderJson(this);
            case 4:
                return PeriodPrefs.getOvulationReminderJson(this);
            case 64:
                return PeriodPrefs.getPeriodInputReminderJson(this);
            default:
                // Any model other than 2, 4 and 64 reads the period-start reminder, just as model
                // 1 does.
                return PeriodPrefs.getPeriodReminderJson(this);
        }
    }

    /**
     * Must keep the same model-to-key mapping as getReminderJson; otherwise a reminder would load
     * from one key and save to another.
     */
    private void setReminderJson(String json) {
        switch (model) {
            case 2:
                PeriodPrefs.setFertilityReminderJson(this, json);
                break;
            case 4:
                PeriodPrefs.setOvulationReminderJson(this, json);
                break;
            case 64:
                PeriodPrefs.setPeriodInputReminderJson(this, json);
                break;
            default:
                PeriodPrefs.setPeriodReminderJson(this, json);
                break;
        }
    }
}
