package com.seltavio.periodtracker.report.water;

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
import com.seltavio.periodtracker.notification.NotificationChannelHelper;
import com.seltavio.periodtracker.notification.PillReminder;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.UriPathResolver;
import com.seltavio.periodtracker.view.SettingEditText;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the water reminder (reminder id 11). The on/off flag is "water_notification_on" in
 * "PC" and the rest a JSON object with the keys NotificationScheduler and ReminderNotifier read:
 * startTime and endTime as HHMM integers, interval in minutes, describe, ringUrl and ringPath.
 * "change_switch" turns the reminder on as the screen opens. Leaving the screen saves,
 * reschedules through the pill cache (which also schedules water) and returns RESULT_OK.
 */
public class WaterNotificationSetActivity extends ToolbarActivity {
    /**
     * The intervals offered, in minutes.
     */
    private static final int[] INTERVALS = {30, 60, 90, 120, 180, 240};

    private View notificationSwitchLayout;
    private ImageView notificationSwitch;
    private View hideLayout;
    private View startLayout;
    private TextView startText;
    private View endLayout;
    private TextView endText;
    private View intervalLayout;
    private TextView intervalText;
    private SettingEditText messageText;
    private View soundLayout;
    private TextView ringtoneName;

    private boolean notifyOn;
    /**
     * HHMM, as stored: 1000 is 10:00.
     */
    private int startTime;
    private int endTime;
    private int interval;
    private String describe;
    private String ringUrl;
    private String ringPath;

    @Override
    public void setPageName() {
        pageName = "喝水提醒设置";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_notification_set);
        readIntent();
        setupViews();
        setupListeners();
    }

    /**
     * Loads the stored reminder. Without one, the defaults are those the scheduler uses: 10:00 to
     * 21:00 every 60 minutes, with the default text.
     */
    public void readIntent() {
        startTime = 1000;
        endTime = 2100;
        interval = 60;
        describe = "";
        ringUrl = "";
        ringPath = "";
        String json = PeriodPrefs.getWaterReminderJson(this);
        if (!json.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                startTime = jsonObject.optInt("startTime", startTime);
                endTime = jsonObject.optInt("endTime", endTime);
                interval = jsonObject.optInt("interval", interval);
                describe = jsonObject.optString("describe", "");
                ringUrl = jsonObject.optString("ringUrl", "");
                ringPath = jsonObject.optString("ringPath", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (describe.equals("")) {
            describe = getString(R.string.time_to_drink_water);
        }
        notifyOn = PeriodPrefs.isWaterNotificationOn(this);
        if (getIntent().getBooleanExtra("change_switch", false)) {
            notifyOn = true;
        }
        // Made again with the stored sound, since the notifier only creates a missing channel.
        NotificationChannelHelper.deleteChannel(this, String.valueOf(11));
        NotificationChannelHelper.createChannel(this, String.valueOf(11), getString(R.string.drink_reminder),
                NotificationChannelHelper.getSoundUri(ringPath, ringUrl));
    }

    @Override
    public void setupViews() {
        super.setupViews();
        notificationSwitchLayout = findViewById(R.id.notification_switch_layout);
        notificationSwitch = findViewById(R.id.notification_switch);
        hideLayout = findViewById(R.id.hide_layout);
        startLayout = findViewById(R.id.water_start_layout);
        startText = findViewById(R.id.water_start_text);
        endLayout = findViewById(R.id.water_end_layout);
        endText = findViewById(R.id.water_end_text);
        intervalLayout = findViewById(R.id.water_interval_layout);
        intervalText = findViewById(R.id.water_interval_text);
        messageText = findViewById(R.id.notification_text_1);
        soundLayout = findViewById(R.id.sound_layout);
        ringtoneName = findViewById(R.id.ringtone_name);

        int textColor = ThemeResources.getTextColor(this);
        startText.setTextColor(textColor);
        endText.setTextColor(textColor);
        intervalText.setTextColor(textColor);
        messageText.setTextColor(textColor);
        ringtoneName.setTextColor(textColor);
    }

    public void setupListeners() {
        setTitle(getString(R.string.drink_reminder));
        startText.setText(PeriodPrefs.noteStore.formatTime(this, startTime / 100, startTime % 100));
        endText.setText(PeriodPrefs.noteStore.formatTime(this, endTime / 100, endTime % 100));
        intervalText.setText(LanguageUtils.getEveryHoursLabel(this, interval / 60f));
        messageText.setText(describe);
        showRingtoneName(NotificationChannelHelper.getSoundUri(ringPath, ringUrl));
        updateSwitch();

        notificationSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOn = !notifyOn;
                updateSwitch();
            }
        });

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog dialog = new TimePickerDialog(WaterNotificationSetActivity.this, startTime / 100, startTime % 100,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(int hour, int minute) {
                                startTime = hour * 100 + minute;
                                startText.setText(PeriodPrefs.noteStore.formatTime(WaterNotificationSetActivity.this, hour, minute));
                            }
                        });
                dialog.setTitle(getString(R.string.water_remind_start));
                dialog.show();
            }
        });

        endLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog dialog = new TimePickerDialog(WaterNotificationSetActivity.this, endTime / 100, endTime % 100,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(int hour, int minute) {
                                endTime = hour * 100 + minute;
                                endText.setText(PeriodPrefs.noteStore.formatTime(WaterNotificationSetActivity.this, hour, minute));
                            }
                        });
                dialog.setTitle(getString(R.string.water_remind_end));
                dialog.show();
            }
        });

        intervalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] data = new String[INTERVALS.length];
                int selected = -1;
                for (int i = 0; i < INTERVALS.length; i++) {
                    data[i] = LanguageUtils.getEveryHoursLabel(WaterNotificationSetActivity.this, INTERVALS[i] / 60f);
                    if (INTERVALS[i] == interval) {
                        selected = i;
                    }
                }
                ListPopup.showListPopup(WaterNotificationSetActivity.this, intervalText, data, selected, new ListPopup.ItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        interval = INTERVALS[index];
                        intervalText.setText(LanguageUtils.getEveryHoursLabel(WaterNotificationSetActivity.this, interval / 60f));
                    }
                });
            }
        });

        messageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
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
                // An existing channel is changed in the system settings (request 9999), otherwise
                // the ringtone picker answers as request 0.
                if (NotificationChannelHelper.channelExists(WaterNotificationSetActivity.this, String.valueOf(11))) {
                    NotificationChannelHelper.openChannelSettings(WaterNotificationSetActivity.this, String.valueOf(11));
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
        if (requestCode == 9999) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = NotificationChannelHelper.getChannel(this, String.valueOf(11));
                uri = channel == null ? null : channel.getSound();
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK && intent != null) {
            uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        } else {
            return;
        }
        if (uri == null) {
            ringUrl = "";
            ringPath = "";
        } else {
            ringUrl = uri.toString();
            ringPath = UriPathResolver.getFilePathFromUri(this, uri);
        }
        showRingtoneName(uri);
    }

    /**
     * Back and the toolbar arrow both save.
     */
    @Override
    public void goBack() {
        save();
    }

    /**
     * Stores the water JSON and the on/off flag, then refreshes the pill cache, whose scheduling
     * also sets the next water alarm.
     */
    public void save() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("interval", interval);
            jsonObject.put("describe", describe);
            jsonObject.put("ringUrl", ringUrl);
            jsonObject.put("ringPath", ringPath);
            PeriodPrefs.setWaterReminderJson(this, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PeriodPrefs.setWaterNotificationOn(this, notifyOn);
        PillReminder.getInstance().refreshPillCache(this, true);
        setResult(RESULT_OK);
        finish();
    }

    private void updateSwitch() {
        notificationSwitch.setImageResource(notifyOn ? ThemeResources.getSwitchOnIcon(this) : ThemeResources.getSwitchOffIcon(this));
        hideLayout.setVisibility(notifyOn ? View.VISIBLE : View.GONE);
    }

    private void showRingtoneName(Uri uri) {
        if (uri == null) {
            ringtoneName.setText(R.string.silent);
            return;
        }
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
            ringtoneName.setText(ringtone == null ? "" : ringtone.getTitle(this));
        } catch (Exception e) {
            ringtoneName.setText("");
        }
    }
}
