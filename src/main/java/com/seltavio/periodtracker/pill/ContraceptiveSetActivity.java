/*
 * Edits one contraceptive reminder, whose kind is the integer pillType: 3 is a contraceptive pill,
 * 5 an injection, 6 a vRing, 7 a patch, 8 an IUD and 9 an implant, each held in its own wrapper
 * field. onCreate runs readIntent first, which wraps the Pill from the intent and rebuilds
 * notification channel "3" with that pill's stored sound. setupViews then binds a set of generic
 * rows, and setupListeners calls the show*View method for the type. Each show*View fills the rows
 * with labels for its type and ends by calling its setup*Ui method, which attaches pickers and
 * text watchers that write straight into the wrapper while notifications are on, and detaches and
 * greys them while off. The sound returns through onActivityResult, and savePill stores the
 * wrapper through PeriodPrefs.cycleCalculator, either from the Save menu item or when leaving with
 * back.
 */
package com.seltavio.periodtracker.pill;

import android.Manifest;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.view.MenuItemCompat;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.FeedbackDialogHelper;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.dialog.PeriodDatePickerDialog;
import com.seltavio.periodtracker.dialog.PeriodNumberPickerDialog;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.dialog.TimePickerDialog;
import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.notification.NotificationChannelHelper;
import com.seltavio.periodtracker.permission.PowerGuideHelper;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.AutoStartGuide;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.MedicationDialog;
import com.seltavio.periodtracker.util.ResultCodes;
import com.seltavio.periodtracker.util.StoragePermissions;
import com.seltavio.periodtracker.util.UriPathResolver;
import com.seltavio.periodtracker.view.SettingEditText;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds one wrapper field per supported kind but acts only on the one pillType selects. Every
 * switch on pillType handles the cases 3, 5, 6, 7, 8 and 9 and has no default branch, so any other
 * value silently does nothing in each of them.
 */
public class ContraceptiveSetActivity extends ToolbarActivity {
    /**
     * Row showing the current kind; setupListeners makes a tap on it open showChooseMedDialog to
     * switch to another kind.
     */
    private View pillTypeLayout;
    private TextView pillTypeText;

    /**
     * The whole row is the click target for the on/off toggle. Each show*View replaces its
     * listener with one bound to its own wrapper, and the handler redraws notificationSwitch from
     * the new value.
     */
    private View notificationSwitchLayout;
    private ImageView notificationSwitch;

    /**
     * Has a TimePickerDialog listener only while the current wrapper's notifyOn is 1; the off
     * branch of each setup*Ui method sets its listener to null, so the row becomes inert.
     */
    private View notificationTimeLayout;
    private TextView notificationTimeText;

    private TextView notificationTimeKey;
    /**
     * Visible only in the contraceptive pill view, where a tap toggles the every-day mode; every
     * other show*View hides it with GONE.
     */
    private View everydayLayout;
    private TextView everydayKey;
    private ImageView everydaySwitch;

    /**
     * First schedule row, reused with a different meaning per kind: continuous pill days,
     * injection interval, vRing continue days, patch break days, or years of effect for the IUD
     * and implant.
     */
    private View scheduleLayout1;
    private TextView scheduleText1;
    private TextView scheduleKey1;

    /**
     * Second schedule row: break or placebo days for the pill, next injection date, vRing break
     * days, patch date, IUD check interval, or implant insert date.
     */
    private View scheduleLayout2;
    private TextView scheduleText2;
    private TextView scheduleKey2;

    /**
     * Wrapper around the third schedule row, VISIBLE for the pill (first pill date), the vRing and
     * the IUD (insert date); the injection, patch and implant views hide it and blank its texts.
     */
    private View scheduleRow3;
    private View scheduleLayout3;
    private TextView scheduleText3;
    private TextView scheduleKey3;

    /**
     * Shown with VISIBLE when notifications are on and hidden with GONE when off, by every
     * setup*Ui method.
     */
    private View hideLayout;
    private TextView messageTitle1;
    /**
     * First reminder text field; each setup*Ui method attaches a watcher that copies its trimmed
     * text into the wrapper's describe value.
     */
    private SettingEditText messageText1;

    /**
     * Second message block, shown only for the vRing (remove message) and the IUD (replace
     * message); other views set it to GONE.
     */
    private View messageLayout2;
    private TextView messageTitle2;
    private SettingEditText messageText2;

    private View soundLayout;
    /**
     * Shows the chosen sound: the wrapper's sound name, the system default string when that name
     * is empty, or the silent string after the picker or channel reports no sound.
     */
    private TextView ringtoneName;

    /**
     * Selects which wrapper every switch in this class works on; set from the intent's Pill in
     * readIntent and changed only by showChooseMedDialog.
     */
    private int pillType;

    /**
     * Set when pillType is 3, from the intent or by the chooser. updateScheduleStyle reads it
     * unconditionally, which holds up because all of that method's callers run only for the pill.
     */
    private PillContraceptive contraceptive;
    private PillInjection injection;
    /**
     * Filled by showInjectionView by stepping the stored date forward by the interval, and
     * replaced when the user picks a date; it also seeds the next-injection date picker.
     */
    private long nextInjectionTime;//next time of injection
    private PillVRing vRing;
    private PillPatch patch;
    private PillIud iud;
    private PillImplant implant;


    /**
     * Today's value from PeriodPrefs.noteStore.getToday in readIntent; it bounds the injection
     * roll-forward loop and is the minimum date of the next-injection picker.
     */
    private long today;

    /**
     * Chooses between the Save and Delete menu items, between addPill and updatePill in savePill,
     * and whether back asks before saving. showChooseMedDialog sets it to true whenever it
     * switches kind.
     */
    private boolean isNew;

    /**
     * Read from the "check_permission" extra; while true, turning notifications on from the switch
     * row also runs checkNotificationPermission.
     */
    private boolean checkPermission = false;

    /**
     * Handles two request codes. 9999 reads the sound back from notification channel "3", and 0 is
     * the ringtone picker that setupListeners starts when that channel does not exist. Both paths
     * leave the current wrapper holding a sound URI string and file path, and set ringtoneName to
     * match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode,
                intent);
        if(requestCode == 9999){
            // Read the sound of the notification channel
            try {
                // NotificationChannel exists only from API 26, so on older versions a 9999 result
                // changes nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Uses the same channel id "3" that readIntent deletes and recreates. Any
                    // exception in this block is only printed by the catch below, so values set
                    // before the throw stay and the rest is skipped.
                    NotificationChannel channel = NotificationChannelHelper.getChannel(this, String.valueOf(3));
                    Uri soundUri = channel.getSound();
                    Ringtone ringtone = null;
                    // A ringtone is looked up only for a non-null URI; a URI for which no Ringtone
                    // resolves is treated the same as no sound at all.
                    if (soundUri != null) {
                        ringtone = RingtoneManager.getRingtone(this, soundUri);
                    }
                    if (soundUri == null || ringtone == null) {
                        // Empty strings in both the URI and the path are the stored form of "no
                        // sound", and only the wrapper chosen by pillType is cleared.
                        switch (pillType) {
                            case 3:
                                contraceptive.setSoundUri("");
                                contraceptive.setSoundPath("");
                                break;

                            case 5:
                                injection.setSoundUri("");
                                injection.setSoundPath("");
                                break;

                            case 6:
                                vRing.setSoundUri("");
                                vRing.setSoundPath("");
                                break;

                            case 7:
                                patch.setSoundUri("");
                                patch.setSoundPath("");
                                break;

                            case 8:
                                iud.setSoundUri("");
                                iud.setSoundPath("");
                                break;

                            case 9:
                                implant.setSoundUri("");
                                implant.setSoundPath("");
                                break;
                        }
                        ringtoneName.setText(R.string.silent);
                    } else {
                        // Stores the URI string together with the file path UriPathResolver
                        // derives from the same URI, so both stored forms describe one sound.
                        switch (pillType) {
                            case 3:
                                contraceptive.setSoundUri(soundUri.toString());
                                contraceptive.setSoundPath(UriPathResolver.getFilePathFromUri(this, soundUri));
                                break;

                            case 5:
                                injection.setSoundUri(soundUri.toString());
                                injection.setSoundPath(UriPathResolver.getFilePathFromUri(this, soundUri));
                                break;

                            case 6:
                                vRing.setSoundUri(soundUri.toString());
                                vRing.setSoundPath(UriPathResolver.getFilePathFromUri(this, soundUri));
                                break;

                            case 7:
                                patch.setSoundUri(soundUri.toString());
                                patch.setSoundPath(UriPathResolver.getFilePathFromUri(this, soundUri));
                                break;

                            case 8:
                                iud.setSoundUri(soundUri.toString());
                                iud.setSoundPath(UriPathResolver.getFilePathFromUri(this, soundUri));
                                break;

                            case 9:
                                implant.setSoundUri(soundUri.toString());
                                implant.setSoundPath(UriPathResolver.getFilePathFromUri(this, soundUri));
                                break;
                        }
                        // ringtone is non-null here, since the null case took the branch above.
                        ringtoneName.setText(ringtone.getTitle(this));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (requestCode == 0) {
            // A cancelled picker returns another result code and leaves the wrapper and label
            // untouched.
            if (resultCode == RESULT_OK) {
                Uri uri = intent
                        .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                // The platform ringtone picker returns a null EXTRA_RINGTONE_PICKED_URI when the
                // user picks Silent, so that choice clears the stored sound.
                if (uri == null) {
                    switch (pillType) {
                        case 3:
                            contraceptive.setSoundUri("");
                            contraceptive.setSoundPath("");
                            break;

                        case 5:
                            injection.setSoundUri("");
                            injection.setSoundPath("");
                            break;

                        case 6:
                            vRing.setSoundUri("");
                            vRing.setSoundPath("");
                            break;

                        case 7:
                            patch.setSoundUri("");
                            patch.setSoundPath("");
                            break;

                        case 8:
                            iud.setSoundUri("");
                            iud.setSoundPath("");
                            break;

                        case 9:
                            implant.setSoundUri("");
                            implant.setSoundPath("");
                            break;
                    }
                    ringtoneName.setText(R.string.silent);
                } else {
                    // When no Ringtone can be made for the returned URI, neither the wrapper nor
                    // the label changes.
                    Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                    // URI and path are stored before the title is read, so a failure in getTitle
                    // still keeps the new sound.
                    if (ringtone != null) {
                        switch (pillType) {
                            case 3:
                                contraceptive.setSoundUri(uri.toString());
                                contraceptive.setSoundPath(UriPathResolver.getFilePathFromUri(this, uri));
                                break;

                            case 5:
                                injection.setSoundUri(uri.toString());
                                injection.setSoundPath(UriPathResolver.getFilePathFromUri(this, uri));
                                break;

                            case 6:
                                vRing.setSoundUri(uri.toString());
                                vRing.setSoundPath(UriPathResolver.getFilePathFromUri(this, uri));
                                break;

                            case 7:
                                patch.setSoundUri(uri.toString());
                                patch.setSoundPath(UriPathResolver.getFilePathFromUri(this, uri));
                                break;

                            case 8:
                                iud.setSoundUri(uri.toString());
                                iud.setSoundPath(UriPathResolver.getFilePathFromUri(this, uri));
                                break;

                            case 9:
                                implant.setSoundUri(uri.toString());
                                implant.setSoundPath(UriPathResolver.getFilePathFromUri(this, uri));
                                break;

                        }
                        // If reading the title throws, the label is blanked while the stored URI
                        // and path keep the new sound.
                        try {
                            ringtoneName.setText(ringtone.getTitle(this));
                        }catch (Exception e){
                            ringtoneName.setText("");
                        }
                    }
                }
            }
        }

    }

    /**
     * The order of the three calls matters: readIntent sets isNew, which setupViews reads for the
     * navigation icon, and creates the wrapper that setupListeners renders through show*View,
     * which in turn needs the views bound by setupViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before setupViews looks up its views with findViewById.
        setContentView(R.layout.activity_contraceptive_set);

        readIntent();

        setupViews();

        setupListeners();

    }

    /**
     * A new reminder gets a Save item with id 1 and an existing one a Delete item with id 2;
     * onOptionsItemSelected matches these ids. showChooseMedDialog calls invalidateOptionsMenu
     * after setting isNew, which re-runs this method.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isNew) {
            MenuItem saveItem = menu.add(0, 1, 0,
                    getString(R.string.save).toUpperCase());
            // The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the item in the toolbar
            // rather than the overflow menu.
            MenuItemCompat.setShowAsAction(saveItem, 2);
        } else {
            MenuItem deleteItem = menu.add(0, 2, 0,
                    getString(R.string.delete).toUpperCase());
            deleteItem.setIcon(R.drawable.vector_delete_red);
            // Same always-shown flag as the Save item, now with the red delete icon.
            MenuItemCompat.setShowAsAction(deleteItem, 2);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Id 1 saves and closes through savePill. Id 2 asks for confirmation with the type label and
     * the type code, and the code is what the dialog deletes by. Any other id goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return switch (id) {
            case 1 -> {
                savePill();
                yield true;
            }
            case 2 -> {
                // Each case pairs the label for the message with the pillType code that
                // showDeletePillDialog passes to deletePill.
                switch (pillType) {
                    case 3:
                        showDeletePillDialog(getString(R.string.contracptive_pill), 3);
                        break;

                    case 5:
                        showDeletePillDialog(getString(R.string.contracptive_injection), 5);
                        break;

                    case 6:
                        showDeletePillDialog(getString(R.string.contracptive_vring), 6);
                        break;

                    case 7:
                        showDeletePillDialog(getString(R.string.contracptive_patch), 7);
                        break;

                    case 8:
                        showDeletePillDialog(getString(R.string.contracptive_iud), 8);
                        break;

                    case 9:
                        showDeletePillDialog(getString(R.string.contracptive_implant), 9);
                        break;
                }
                yield true;
            }
            default -> super.onOptionsItemSelected(item);
        };
    }

    /**
     * Reacts only to WRITE_EXTERNAL_STORAGE under request code 1, the request made from the
     * storage prompt in checkNotificationPermission. A grant is logged as a success, but the
     * feedback dialog and the feedback event follow whether the permission was granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions, grantResults);
        // permissions and grantResults are parallel arrays, so index i pairs each permission with
        // its result.
        for(int i = 0 ; i < permissions.length; i++){
            String permission = permissions[i];
            int result = grantResults[i];
            if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && requestCode == 1){
                if(result == PackageManager.PERMISSION_GRANTED){
                    EventLogger.logEvent(this, "要读写权限-避孕提醒页-引导", "成功");

                }
                // onFeedbackSubmitted does not pass on the typed message: sendFeedback gets null
                // and the fixed "Reminder Feedback" label. Skipping does nothing.
                new FeedbackDialogHelper(new FeedbackDialogHelper.FeedbackListener() {

                    @Override
                    public void onFeedbackSubmitted(String message) {
                        FeedbackHelper.sendFeedback(ContraceptiveSetActivity.this, null, "Reminder Feedback");
                    }

                    @Override
                    public void onFeedbackSkipped() {}

                }).showFeedbackDialog(ContraceptiveSetActivity.this);

                EventLogger.logEvent(ContraceptiveSetActivity.this,"feedback","enable notification");
            }
        }
    }

    /**
     * Applies the vRing's on/off state to the shared rows. When notifyOn is 1 it attaches focus
     * styling and text watchers to both message fields, pickers to rows 1 to 3 and the time row,
     * and active colors. Otherwise it removes the click and focus listeners and greys the rows.
     * showVRingView calls it after filling the texts, and the switch row calls it again on every
     * toggle.
     */
    private void setupVRingUi(){
        if(vRing.getNotifyOn() == 1) {
            messageText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The underline view is looked up on each focus change instead of being held
                    // in a field.
                    ImageView underline = findViewById(R.id.notification_text_underline_1);
                    ViewGroup.LayoutParams layoutParams = underline.getLayoutParams();

                    // A focused field gets the theme text color, the theme underline drawable and
                    // a 2dp underline; losing focus returns to 1dp and the grey underline color.
                    // With a density of 2.75 that is (int) 5.5 = 5 px against (int) 2.75 = 2 px,
                    // because the cast truncates.
                    if (hasFocus) {
                        messageText1.setTextColor(ThemeResources.getTextColor(ContraceptiveSetActivity.this));

                        underline.setImageDrawable(getResources().getDrawable(ThemeResources.getUnderlineDrawable(ContraceptiveSetActivity.this)));
                        layoutParams.height = (int) (2 * getResources().getDisplayMetrics().density);

                    } else {
                        layoutParams.height = (int) (1 * getResources().getDisplayMetrics().density);
                        underline.setImageDrawable(getResources().getDrawable(R.color.npc_setting_edittext_underline_color));
                    }
                    underline.setLayoutParams(layoutParams);
                }
            });

            messageText1.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every edit and stores the trimmed text, so leading and trailing
                    // spaces never reach the wrapper. An all-space entry stores an empty describe,
                    // which the next showVRingView replaces with the default insert message.
                    vRing.setDescribe(s.toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            messageText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ImageView underline = findViewById(R.id.notification_text_underline_2);
                    ViewGroup.LayoutParams layoutParams = underline.getLayoutParams();

                    if (hasFocus) {
                        messageText2.setTextColor(ThemeResources.getTextColor(ContraceptiveSetActivity.this));

                        underline.setImageDrawable(getResources().getDrawable(ThemeResources.getUnderlineDrawable(ContraceptiveSetActivity.this)));
                        layoutParams.height = (int) (2 * getResources().getDisplayMetrics().density);

                    } else {
                        layoutParams.height = (int) (1 * getResources().getDisplayMetrics().density);
                        underline.setImageDrawable(getResources().getDrawable(R.color.npc_setting_edittext_underline_color));
                    }
                    underline.setLayoutParams(layoutParams);
                }
            });

            messageText2.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // The second field feeds the vRing's remove message, kept separately from the
                    // insert message above.
                    vRing.setRemoveDescribe(s.toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            // Opens a date picker seeded from the stored insert date. It passes 0L and now plus
            // 3000 days (about 8.2 years ahead) as the two date limits, and vRingInsertCode as the
            // picker's code.
            scheduleLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(vRing.getDate());
                    PeriodDatePickerDialog datePickerDialog = new PeriodDatePickerDialog(ContraceptiveSetActivity.this,
                            new PeriodDatePickerDialog.DateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view,
                                                      int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    // The picked day is set at local midnight with milliseconds
                                    // cleared before getDateKey turns it into the stored date, so
                                    // the time of day never leaks into the key.
                                    Calendar cal = Calendar.getInstance();
                                    cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                                    cal.set(Calendar.MILLISECOND, 0);
                                    vRing.setDate(PeriodPrefs.noteStore.getDateKey(cal));
                                    scheduleText3.setText(PeriodPrefs.noteStore.formatDate(ContraceptiveSetActivity.this, vRing.getDate(), locale));

                                }

                            }, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE),
                            0L,
                            PeriodPrefs.noteStore.addDays(System.currentTimeMillis(), 3000),
                            ResultCodes.getSharedInstance().vRingInsertCode);
                    datePickerDialog.setDialogTexts(getString(R.string.v_rings_insert_date_tip), getString(R.string.date_time_set), getString(R.string.cancel));
                    datePickerDialog.setAllowFuture(true);
                    datePickerDialog.show();
                }
            });

            // Opens the time picker at the vRing's stored hour and minute; a confirmed time is
            // written back and shown through formatTime.
            notificationTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimePickerDialog dialog = new TimePickerDialog(
                            ContraceptiveSetActivity.this, vRing.getHour(),
                            vRing.getMinute(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(int hourOfDay,
                                              int minute) {
                            vRing.setHour(hourOfDay);
                            vRing.setMinute(minute);
                            notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(ContraceptiveSetActivity.this, hourOfDay, minute));
                        }
                    });
                    dialog.setTitle(getString(R.string.notification_time));
                    dialog.show();
                }
            });

            scheduleLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds 365 labels where index i reads i+1 days, so the popup index is days -
                    // 1. A stored 21 preselects index 20, and tapping index 27 stores 28 days.
                    String[] data = new String[365];
                    for(int i = 0; i < data.length; i ++){
                        data[i] = LanguageUtils.getDaysCountText(ContraceptiveSetActivity.this, i+1);
                    }
                    ListPopup.showListPopup(ContraceptiveSetActivity.this, scheduleText1, data, vRing.getContinueDays()-1, new ListPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // pos+1 undoes the one-based offset of the labels, so the smallest
                            // value that can be stored is 1 day.
                            vRing.setContinueValue(pos+1);
                            scheduleText1.setText(LanguageUtils.getDaysCountText(ContraceptiveSetActivity.this, vRing.getContinueDays()));
                        }
                    });
                }
            });

            scheduleLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same 1 to 365 day list as the continue days, here for the vRing's break
                    // days.
                    String[] data = new String[365];
                    for(int i = 0; i < data.length; i ++){
                        data[i] = LanguageUtils.getDaysCountText(ContraceptiveSetActivity.this, i+1);
                    }
                    ListPopup.showListPopup(ContraceptiveSetActivity.this, scheduleText2, data, vRing.getBreakValue()-1, new ListPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            vRing.setBreakValue(pos+1);
                            scheduleText2.setText(LanguageUtils.getDaysCountText(ContraceptiveSetActivity.this, vRing.getBreakValue()));
                        }
                    });
                }
            });


            // Shows the hidden block as soon as notifications are on.
            hideLayout.setVisibility(View.VISIBLE);

            // Keys take the theme main color and values the theme text color while the rows are
            // editable; the off branch uses the disabled color for both.
            int mainColor = ThemeResources.getMainColor(this);
            notificationTimeKey.setTextColor(mainColor);
            scheduleKey1.setTextColor(mainColor);
            scheduleKey2.setTextColor(mainColor);
            scheduleKey3.setTextColor(mainColor);

            int textColor = ThemeResources.getTextColor(this);
            notificationTimeText.setTextColor(textColor);
            scheduleText1.setTextColor(textColor);
            scheduleText2.setTextColor(textColor);
            scheduleText3.setTextColor(textColor);

            // In a right-to-left layout the edit arrow goes on the left of each value, otherwise
            // on the right. The off branch swaps it for the calendar arrow drawable.
            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
            }



        }else {
            // Off state: all six listeners are removed so the rows no longer react. The text
            // watchers are not removed, but the hidden block is set to GONE below.
            messageText1.setOnFocusChangeListener(null);
            messageText2.setOnFocusChangeListener(null);
            scheduleLayout3.setOnClickListener(null);
            notificationTimeLayout.setOnClickListener(null);
            scheduleLayout1.setOnClickListener(null);
            scheduleLayout2.setOnClickListener(null);

            hideLayout.setVisibility(View.GONE);
            // Greys every key and value with the disabled color from the theme.
            int blurTextColor = ThemeResources.getDisabledTextColor(this);
            notificationTimeKey.setTextColor(blurTextColor);
            scheduleKey1.setTextColor(blurTextColor);
            scheduleKey2.setTextColor(blurTextColor);
            scheduleKey3.setTextColor(blurTextColor);
            notificationTimeText.setTextColor(blurTextColor);
            scheduleText1.setTextColor(blurTextColor);
            scheduleText2.setTextColor(blurTextColor);
            scheduleText3.setTextColor(blurTextColor);
            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
            }

        }
    }


    /**
     * Shows the auto-start guide only when all of these hold: the permission guide type is empty
     * or PowerGuideHelper needs no guide, the auto check is enabled, it has not passed, and
     * AutoStartGuide wants to show. Called from readIntent when the intent asks to switch
     * notifications on, and from each switch row when notifications go on and checkPermission is
     * set.
     */
    private void checkNotificationPermission() {
        if ((AdConfig.getPermissionGuideType(this).equals("")||!PowerGuideHelper.needsAnyGuide(this))
                && (AutoCheckManager.getInstance().isCheckEnabled(this)
                && !AutoCheckManager.getInstance().isCheckPassed(this)
                && AutoStartGuide.getInstance().shouldShow(this))) {

            // The result callback is empty, so the outcome of the guide itself has no effect on
            // this screen.
            AutoStartGuide.getInstance().show(this, new AutoStartGuide.ResultCallback() {

                @Override
                public void onResult(boolean success) {

                }

            }, new AutoStartGuide.VendorNameCallback() {

                // Once the guide reports a vendor name, the storage check runs. Its click listener
                // requests READ and WRITE storage with request code 1, whose result reaches
                // onRequestPermissionsResult, and when checkStoragePermission returns true the
                // feedback dialog opens here directly.
                @Override
                public void onVendorName(String vendor) {
                    if (StoragePermissions.checkStoragePermission(ContraceptiveSetActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            androidx.core.app.ActivityCompat.requestPermissions(ContraceptiveSetActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                        }
                    },false)) {
                        // The vendor name is part of the logged event value, so events can be
                        // grouped by vendor.
                        EventLogger.logEvent(ContraceptiveSetActivity.this, "通知问题", "enable dialog-" + vendor + "-点击 feedback");

                        new FeedbackDialogHelper(new FeedbackDialogHelper.FeedbackListener() {

                            @Override
                            public void onFeedbackSubmitted(String message) {
                                FeedbackHelper.sendFeedback(ContraceptiveSetActivity.this, null, "Reminder Feedback");
                            }

                            @Override
                            public void onFeedbackSkipped() {}

                        }).showFeedbackDialog(ContraceptiveSetActivity.this);

                        EventLogger.logEvent(ContraceptiveSetActivity.this,"feedback","enable notification");
                    }
                }

            },true);
            // Logged each time the guide is shown, independent of what the user does in it.
            EventLogger.logEvent(this, "通知问题", "自启设置");
        }
    }

    /**
     * Fills the shared rows for the contraceptive pill: notification time, the every-day row,
     * continuous pill days, break or placebo days, first pill date, one message and the sound. It
     * then calls setupContraceptiveUi so listeners and colors follow notifyOn.
     */
    private void showContraceptiveView() {
        setTitle(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contracptive_pill));

        pillTypeText.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contracptive_pill));

        // The icon reflects notifyOn, and making the icon itself non-clickable lets a tap on it
        // fall through to notificationSwitchLayout; only this view does that.
        notificationSwitch.setImageResource((contraceptive.getNotifyOn()==1)?ThemeResources.getSwitchOnIcon(this):ThemeResources.getSwitchOffIcon(this));
        notificationSwitch.setClickable(false);
        notificationSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips notifyOn between 0 and 1, redraws the icon, and re-runs
                // setupContraceptiveUi to attach or detach the row listeners. The permission guide
                // runs only when the flag was just turned on and checkPermission is set.
                contraceptive.setNotifyOn((contraceptive.getNotifyOn() == 1) ? 0 : 1);
                notificationSwitch.setImageResource((contraceptive.getNotifyOn() == 1) ? ThemeResources.getSwitchOnIcon(ContraceptiveSetActivity.this) : ThemeResources.getSwitchOffIcon(ContraceptiveSetActivity.this));

                setupContraceptiveUi();

                if(checkPermission && contraceptive.getNotifyOn() == 1){
                    checkNotificationPermission();
                }
            }
        });


        notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(this, contraceptive.getHour(), contraceptive.getMinute()));
        everydayLayout.setVisibility(View.VISIBLE);
        // Taps on the every-day icon pass through to everydayLayout, whose listener
        // setupContraceptiveUi attaches.
        everydaySwitch.setClickable(false);

        scheduleText1.setText(LanguageUtils.getDaysCountText(this, contraceptive.getContinuePillDays()));
        scheduleKey1.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.comsume_pill_days_tip));

        scheduleText2.setText(LanguageUtils.getDaysCountText(this, contraceptive.getBreakDays()));
        // The row label follows the placebo flag: 1 shows the placebo pill days label, any other
        // value the break days label.
        scheduleKey2.setText(getString((contraceptive.getPlaceboSwitch() == 1) ? R.string.placebo_pill_days : R.string.break_days_tip));
        scheduleRow3.setVisibility(View.VISIBLE);
        // Uses the field locale for date formatting.
        scheduleText3.setText(PeriodPrefs.noteStore.formatDate(this, contraceptive.getDate(), locale));

        scheduleKey3.setText(getString(R.string.first_pill_for_this_cycle_tip));

        messageTitle1.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.message));
        // A null or empty describe shows the default localized message with the pill's name,
        // otherwise the stored text. On the first call the watcher is not attached yet, so this
        // setText does not copy the default into describe.
        if(contraceptive.getDescribe() == null || contraceptive.getDescribe().equals("")){
            messageText1.setText(getString(R.string.please_take_your_pill, getString(R.string.contracptive_pill)));
        }else {
            messageText1.setText(contraceptive.getDescribe());
        }
        // Puts the cursor at the end of whatever text was set.
        messageText1.setSelection(messageText1.getText().toString().length());
        // The pill has a single message, so the second block is hidden and its title and field are
        // blanked.
        messageLayout2.setVisibility(View.GONE);
        messageTitle2.setVisibility(View.GONE);
        messageTitle2.setText("");
        messageText2.setText("");

        // An empty sound name means no chosen sound, shown as the system default label.
        String soundName = contraceptive.getSoundName(this);
        if(soundName.equals("")){
            ringtoneName.setText(getString(R.string.system_default));
        }else {
            ringtoneName.setText(soundName);
        }


        // Runs last, after all texts are set, so the on/off colors and listeners apply to the
        // filled rows.
        setupContraceptiveUi();
    }

    /**
     * Fills the shared rows for the implant: notification time, years of effect in row 1, insert
     * date in row 2 and one message; row 3 and the second message block are hidden. It ends with
     * setupImplantUi.
     */
    private void showImplantView() {
        setTitle(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contracptive_implant));

        pillTypeText.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contracptive_implant));

        // Unlike the pill view, the switch icon stays clickable here; taps still reach the row
        // listener set below.
        notificationSwitch.setImageResource((implant.getNotifyOn()==1)?ThemeResources.getSwitchOnIcon(this):ThemeResources.getSwitchOffIcon(this));
        notificationSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips notifyOn, redraws the icon, re-runs setupImplantUi and, only when turning
                // on with checkPermission set, runs the permission guide.
                implant.setNotifyOn((implant.getNotifyOn() == 1) ? 0 : 1);
                notificationSwitch.setImageResource((implant.getNotifyOn() == 1) ? ThemeResources.getSwitchOnIcon(ContraceptiveSetActivity.this) : ThemeResources.getSwitchOffIcon(ContraceptiveSetActivity.this));

                setupImplantUi();

                if(checkPermission && implant.getNotifyOn() == 1){
                    checkNotificationPermission();
                }
            }
        });


        notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(this, implant.getHour(), implant.getMinute()));
        everydayLayout.setVisibility(View.GONE);

        scheduleKey1.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.effective_time));
        // getYearsCount turns the stored effective value into a localized count of years.
        scheduleText1.setText(LanguageUtils.getYearsCount(this, implant.getEffectiveValue()));

        messageLayout2.setVisibility(View.GONE);
        messageTitle2.setVisibility(View.GONE);
        messageTitle2.setText("");

        scheduleKey2.setText(getString(R.string.insert_date));
        scheduleText2.setText(PeriodPrefs.noteStore.formatDate(this, implant.getDate(), locale));
        // Row 3 is unused for the implant, so it is hidden and both its texts are cleared.
        scheduleRow3.setVisibility(View.GONE);
        scheduleText3.setText("");
        scheduleKey3.setText("");

        messageTitle1.setText(meldero.period.tracker.cycle.ovulationcalendar.R.string.message);
        // The default message reuses the iud_replace_tip string, filled with the implant's name.
        if(implant.getDescribe() == null || implant.getDescribe().equals("")){
            messageText1.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.iud_replace_tip, implant.getName()));
        }else {
            messageText1.setText(implant.getDescribe());
        }
        messageText1.setSelection(messageText1.getText().toString().length());

        messageLayout2.setVisibility(View.GONE);

        String soundName = implant.getSoundName(this);
        if(soundName.equals("")){
            ringtoneName.setText(getString(R.string.system_default));
        }else {
            ringtoneName.setText(soundName);
        }


        setupImplantUi();
    }

    /**
     * Fills the shared rows for the injection: notification time, interval in row 1, the computed
     * next injection date in row 2 and one message; row 3 is hidden. It ends with
     * setupInjectionUi.
     */
    private void showInjectionView() {
        setTitle(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contracptive_injection));

        pillTypeText.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contracptive_injection));

        notificationSwitch.setImageResource((injection.getNotifyOn()==1)?ThemeResources.getSwitchOnIcon(this):ThemeResources.getSwitchOffIcon(this));
        notificationSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips notifyOn, redraws the icon, re-runs setupInjectionUi and runs the
                // permission guide only when turning on with checkPermission set.
                injection.setNotifyOn((injection.getNotifyOn() == 1) ? 0 : 1);
                notificationSwitch.setImageResource((injection.getNotifyOn() == 1) ? ThemeResources.getSwitchOnIcon(ContraceptiveSetActivity.this) : ThemeResources.getSwitchOffIcon(ContraceptiveSetActivity.this));

                setupInjectionUi();

                if(checkPermission && injection.getNotifyOn() == 1){
                    checkNotificationPermission();
                }
            }
        });


        notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(this, injection.getHour(), injection.getMinute()));
        everydayLayout.setVisibility(View.GONE);

        scheduleKey1.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.interval));

        // Unit 0 shows the interval in weeks and unit 1 in months; any other unit leaves the
        // previous text in place.
        switch (injection.getIntervalUnit()) {
            case 0:
                scheduleText1.setText(LanguageUtils.getWeeksCount(this, injection.getInterval()));
                break;

            case 1:
                scheduleText1.setText(LanguageUtils.getMonthsCount(this, injection.getInterval()));
                break;
        }

        scheduleKey2.setText(R.string.contraceptive_injection_next_time);
        Calendar calendar = Calendar.getInstance();
        // Starts from the stored injection date; only the displayed next date moves, and the
        // stored date stays as it is until the user picks a new one.
        nextInjectionTime = injection.getDate();

        // Move the injection date forward until it is not before today
        while (nextInjectionTime < today) {
            // Weeks example: interval 4 from Jan 1 with today Feb 10 steps to Jan 29, then Feb 26,
            // and stops there. The month path uses Calendar.add, which clamps to the last day of a
            // shorter month: Jan 31 plus one month gives Feb 28 (or 29), and the next step
            // continues from that day.
            switch (injection.getIntervalUnit()) {
                case 0:
                    // A week interval is converted to days as interval * 7, so 4 weeks adds 28
                    // days.
                    nextInjectionTime = PeriodPrefs.noteStore.addDays(nextInjectionTime, injection.getInterval() * 7);
                    break;
                case 1:
                    calendar.setTimeInMillis(nextInjectionTime);
                    calendar.add(Calendar.MONTH, injection.getInterval());
                    nextInjectionTime = calendar.getTimeInMillis();
                    break;
            }
        }
        // Shows the rolled-forward date, which is also the date the next-injection picker opens
        // on.
        scheduleText2.setText(PeriodPrefs.noteStore.formatDate(this, nextInjectionTime, locale));

        scheduleRow3.setVisibility(View.GONE);
        scheduleText3.setText("");
        scheduleKey3.setText("");

        messageTitle1.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.message));
        // A null or empty describe shows the default injection message with its name, otherwise
        // the stored text.
        if(injection.getDescribe() == null || injection.getDescribe().equals("")){
            messageText1.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contraceptive_injection_default_notificaiton_text, injection.getName()));
        }else {
            messageText1.setText(injection.getDescribe());
        }
        messageText1.setSelection(messageText1.getText().toString().length());

        messageLayout2.setVisibility(View.GONE);
        messageTitle2.setVisibility(View.GONE);
        messageTitle2.setText("");
        messageText2.setText("");

        String soundName = injection.getSoundName(this);
        if(soundName.equals("")){
            ringtoneName.setText(getString(R.string.system_default));
        }else {
            ringtoneName.setText(soundName);
        }


        setupInjectionUi();
    }

    /**
     * Fills the shared rows for the IUD: years of effect in row 1, check interval in row 2, insert
     * date in row 3, a check message and a replace message. It ends with setupIudUi.
     */
    private void showIudView() {
        setTitle(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contracptive_iud));

        pillTypeText.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contracptive_iud));

        notificationSwitch.setImageResource((iud.getNotifyOn()==1)?ThemeResources.getSwitchOnIcon(this):ThemeResources.getSwitchOffIcon(this));
        notificationSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips notifyOn, redraws the icon, re-runs setupIudUi and runs the permission
                // guide only when turning on with checkPermission set.
                iud.setNotifyOn((iud.getNotifyOn() == 1) ? 0 : 1);
                notificationSwitch.setImageResource((iud.getNotifyOn() == 1) ? ThemeResources.getSwitchOnIcon(ContraceptiveSetActivity.this) : ThemeResources.getSwitchOffIcon(ContraceptiveSetActivity.this));

                setupIudUi();

                if(checkPermission && iud.getNotifyOn() == 1){
                    checkNotificationPermission();
                }
            }
        });


        notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(this, iud.getHour(), iud.getMinute()));
        everydayLayout.setVisibility(View.GONE);

        scheduleKey1.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.effective_time));
        scheduleText1.setText(LanguageUtils.getYearsCount(this, iud.getEffectiveValue()));

        scheduleKey2.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.check_string));
        // The unit codes 0, 1 and 2 are days, weeks and months, in the same order as the list
        // setupIudUi gives the picker. An interval of 1 uses a fixed every day, week or month
        // string, and larger values use a plural label, so 3 weeks goes through
        // getEveryWeeksLabel(3).
        switch (iud.getCheckUnit()){
            case 0:
                int days = iud.getCheckInterval();
                if(days == 1){
                    scheduleText2.setText(getString(R.string.occur_everyday));
                }else {
                    scheduleText2.setText(LanguageUtils.getRepeatDaysInterval(this, days));
                }

                break;
            case 1:
                int weeks = iud.getCheckInterval();
                if(weeks == 1){
                    scheduleText2.setText(getString(R.string.every_x_week));
                }else {
                    scheduleText2.setText(LanguageUtils.getEveryWeeksLabel(weeks, this));
                }

                break;
            case 2:
                int months = iud.getCheckInterval();
                if(months == 1){
                    scheduleText2.setText(getString(R.string.every_x_month));
                }else {
                    scheduleText2.setText(LanguageUtils.getEveryMonthsLabel(months, this));
                }
                break;
        }

        // The IUD uses row 3 for its insert date, so the row is made visible again after other
        // kinds may have hidden it.
        scheduleRow3.setVisibility(View.VISIBLE);
        scheduleKey3.setText(getString(R.string.insert_date));
        scheduleText3.setText(PeriodPrefs.noteStore.formatDate(this, iud.getDate(), locale));

        // The first message here is the check reminder, titled with check_string_msg instead of
        // the generic message title.
        messageTitle1.setText(meldero.period.tracker.cycle.ovulationcalendar.R.string.check_string_msg);
        if(iud.getDescribe() == null || iud.getDescribe().equals("")){
            messageText1.setText(getString(R.string.check_iud, iud.getName()));
        }else {
            messageText1.setText(iud.getDescribe());
        }
        messageText1.setSelection(messageText1.getText().toString().length());

        messageLayout2.setVisibility(View.VISIBLE);
        messageTitle2.setVisibility(View.VISIBLE);
        messageTitle2.setText(meldero.period.tracker.cycle.ovulationcalendar.R.string.replace_message);
        // The second message is the replace reminder; a null or empty removeDescribe shows the
        // default with the IUD's name.
        if(iud.getRemoveDescribe() == null || iud.getRemoveDescribe().equals("")){
            messageText2.setText(getString(R.string.iud_replace_tip, iud.getName()));
        }else {
            messageText2.setText(iud.getRemoveDescribe());
        }
        messageText2.setSelection(messageText2.getText().toString().length());

        String soundName = iud.getSoundName(this);
        if(soundName.equals("")){
            ringtoneName.setText(getString(R.string.system_default));
        }else {
            ringtoneName.setText(soundName);
        }


        setupIudUi();
    }

    /**
     * Fills the shared rows for the patch: break days in row 1, the patch date in row 2 and one
     * message; row 3 and the second message block are hidden. It ends with setupPatchUi.
     */
    private void showPatchView() {
        setTitle(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contracptive_patch));

        pillTypeText.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.contracptive_patch));

        notificationSwitch.setImageResource((patch.getNotifyOn()==1)?ThemeResources.getSwitchOnIcon(this):ThemeResources.getSwitchOffIcon(this));
        notificationSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips notifyOn, redraws the icon, re-runs setupPatchUi and runs the permission
                // guide only when turning on with checkPermission set.
                patch.setNotifyOn((patch.getNotifyOn() == 1) ? 0 : 1);
                notificationSwitch.setImageResource((patch.getNotifyOn() == 1) ? ThemeResources.getSwitchOnIcon(ContraceptiveSetActivity.this) : ThemeResources.getSwitchOffIcon(ContraceptiveSetActivity.this));

                setupPatchUi();

                if(checkPermission && patch.getNotifyOn() == 1){
                    checkNotificationPermission();
                }
            }
        });


        notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(this, patch.getHour(), patch.getMinute()));
        everydayLayout.setVisibility(View.GONE);

        scheduleKey1.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.break_days_tip));
        // The patch break value may be 0, unlike the vRing and pill day counts, matching the
        // 0-based list in setupPatchUi.
        scheduleText1.setText(LanguageUtils.getDaysCountText(this, patch.getBreakValue()));

        scheduleKey2.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.the_patch_tip_3));
        scheduleText2.setText(PeriodPrefs.noteStore.formatDate(this, patch.getDate(), locale));
        scheduleRow3.setVisibility(View.GONE);
        scheduleText3.setText("");
        scheduleKey3.setText("");

        messageTitle1.setText(getString(meldero.period.tracker.cycle.ovulationcalendar.R.string.message));
        // A null or empty describe shows the default patch message with its name, otherwise the
        // stored text.
        if(patch.getDescribe() == null || patch.getDescribe().equals("")){
            messageText1.setText(getString(R.string.the_patch_default_notificaiton_text, patch.getName()));
        }else {
            messageText1.setText(patch.getDescribe());
        }
        messageText1.setSelection(messageText1.getText().toString().length());

        messageLayout2.setVisibility(View.GONE);
        messageTitle2.setVisibility(View.GONE);
        messageTitle2.setText("");
        messageText2.setText("");

        String soundName = patch.getSoundName(this);
        if(soundName.equals("")){
            ringtoneName.setText(getString(R.string.system_default));
        }else {
            ringtoneName.setText(soundName);
        }


        setupPatchUi();
    }

    /**
     * Fills the shared rows for the vRing: continue days, break days, insert date, an insert
     * message and a remove message. It ends with setupVRingUi.
     */
    private void showVRingView() {
        setTitle(getString(R.string.contracptive_vring));

        pillTypeText.setText(getString(R.string.contracptive_vring));

        notificationSwitch.setImageResource((vRing.getNotifyOn()==1)?ThemeResources.getSwitchOnIcon(this):ThemeResources.getSwitchOffIcon(this));
        notificationSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips notifyOn, redraws the icon, re-runs setupVRingUi and runs the permission
                // guide only when turning on with checkPermission set.
                vRing.setNotifyOn((vRing.getNotifyOn() == 1) ? 0 : 1);
                notificationSwitch.setImageResource((vRing.getNotifyOn() == 1) ? ThemeResources.getSwitchOnIcon(ContraceptiveSetActivity.this) : ThemeResources.getSwitchOffIcon(ContraceptiveSetActivity.this));

                setupVRingUi();

                if(checkPermission && vRing.getNotifyOn() == 1){
                    checkNotificationPermission();
                }
            }
        });


        notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(this, vRing.getHour(), vRing.getMinute()));
        everydayLayout.setVisibility(View.GONE);

        scheduleKey1.setText(getString(R.string.v_rings_continue_days_tip));
        scheduleText1.setText(LanguageUtils.getDaysCountText(this, vRing.getContinueDays()));

        scheduleKey2.setText(getString(R.string.break_days_tip));
        scheduleText2.setText(LanguageUtils.getDaysCountText(this, vRing.getBreakValue()));
        scheduleRow3.setVisibility(View.VISIBLE);
        // Row 3 carries the insert date and is made visible again after kinds that hide it.
        scheduleKey3.setText(getString(R.string.insert_date));
        scheduleText3.setText(PeriodPrefs.noteStore.formatDate(this, vRing.getDate(), locale));

        messageTitle1.setText(getString(R.string.insert_ring_message));
        // A null or empty describe shows the default insert message with the ring's name,
        // otherwise the stored text.
        if(vRing.getDescribe() == null || vRing.getDescribe().equals("")){
            messageText1.setText(getString(R.string.v_rings_please_insert_your_ring, vRing.getName()));
        }else {
            messageText1.setText(vRing.getDescribe());
        }
        messageText1.setSelection(messageText1.getText().toString().length());

        messageLayout2.setVisibility(View.VISIBLE);
        messageTitle2.setVisibility(View.VISIBLE);
        // The second title joins the remove label with a phrase for the continue days.
        // pickPluralValue chooses one of three string ids for the count, and that string is then
        // formatted with the same count, for example 21.
        messageTitle2.setText(getString(R.string.remove_ring_message) + " "
                + getString(LanguageUtils.pickPluralValue(this, vRing.getContinueDays(),
                R.string.after_x_days_1, R.string.after_x_days, R.string.after_x_days_2), vRing.getContinueDays()));
        // A null or empty removeDescribe shows the default remove message with the ring's name.
        if(vRing.getRemoveDescribe() == null || vRing.getRemoveDescribe().equals("")){
            messageText2.setText(getString(R.string.v_rings_please_remove_your_ring, vRing.getName()));
        }else {
            messageText2.setText(vRing.getRemoveDescribe());
        }
        messageText2.setSelection(messageText2.getText().toString().length());

        String soundName = vRing.getSoundName(this);
        if(soundName.equals("")){
            ringtoneName.setText(getString(R.string.system_default));
        }else {
            ringtoneName.setText(soundName);
        }


        setupVRingUi();
    }

    /**
     * Closes the keyboard, records the kind through setEntryMedType, serializes the current
     * wrapper into its own extra, stores it, and finishes the activity. It is reached from the
     * Save item, from the save button in goBack's dialog, and directly from goBack for existing
     * entries.
     */
    private void savePill(){
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's window token identifies the whole window, so messageText1's token closes the
        // keyboard whichever field has focus.
        imm.hideSoftInputFromWindow(messageText1.getWindowToken(), 0);

        PeriodPrefs.setEntryMedType(this, pillType);

        switch (pillType) {
            case 3:
                // The JSON of all current field values is put into the extra before storing, so
                // the stored record carries them in that form as well as in its fields.
                contraceptive.setExtra(contraceptive.toJsonString());
                if (isNew) {
                    // A new entry first calls deletePill with the type code and only then addPill.
                    // An existing entry is updated in place with updatePill.
                    PeriodPrefs.cycleCalculator.deletePill(this, 3);
                    PeriodPrefs.cycleCalculator.addPill(this, contraceptive);
                } else {
                    PeriodPrefs.cycleCalculator.updatePill(this, contraceptive);
                }
                break;

            case 5:
                injection.setExtra(injection.toJsonString());
                if (isNew) {
                    PeriodPrefs.cycleCalculator.deletePill(this, 5);
                    PeriodPrefs.cycleCalculator.addPill(this, injection);
                } else {
                    PeriodPrefs.cycleCalculator.updatePill(this, injection);
                }
                break;

            case 6:
                vRing.setExtra(vRing.toJsonString());
                if (isNew) {
                    PeriodPrefs.cycleCalculator.deletePill(this, 6);
                    PeriodPrefs.cycleCalculator.addPill(this, vRing);
                } else {
                    PeriodPrefs.cycleCalculator.updatePill(this, vRing);
                }
                break;

            case 7:
                patch.setExtra(patch.toJsonString());
                if (isNew) {
                    PeriodPrefs.cycleCalculator.deletePill(this, 7);
                    PeriodPrefs.cycleCalculator.addPill(this, patch);
                } else {
                    PeriodPrefs.cycleCalculator.updatePill(this, patch);
                }
                break;

            case 8:
                iud.setExtra(iud.toJsonString());
                if (isNew) {
                    PeriodPrefs.cycleCalculator.deletePill(this, 8);
                    PeriodPrefs.cycleCalculator.addPill(this, iud);
                } else {
                    PeriodPrefs.cycleCalculator.updatePill(this, iud);
                }
                break;

            case 9:
                implant.setExtra(implant.toJsonString());
                if (isNew) {
                    PeriodPrefs.cycleCalculator.deletePill(this, 9);
                    PeriodPrefs.cycleCalculator.addPill(this, implant);
                } else {
                    PeriodPrefs.cycleCalculator.updatePill(this, implant);
                }
                break;

        }

        // finish runs after every branch, including a pillType the switch does not handle.
        finish();

    }

    /**
     * Asked when the break days would become 0. Yes turns every-day mode on and greys the schedule
     * through updateScheduleStyle; Cancel only closes the dialog, leaving the break days at the 1
     * the caller already set. Any exception while building or showing the dialog is only printed.
     */
    private void showTakeEverydayDialog(){

        try{
            AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
            builder.setTitle(getString(R.string.tip));
            builder.setMessage(getString(R.string.take_everyday_tip));
            builder.setPositiveButton(getString(R.string.yes).toUpperCase(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Sets every-day mode before updateScheduleStyle reads it, so the rows and the
                    // every-day icon match the new value.
                    contraceptive.setEverydayPill(1);
                    updateScheduleStyle(contraceptive.getEveryday() == 1);

                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel).toUpperCase(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            builder.create();
            builder.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies the pill's on/off state. When notifyOn is 1 it attaches the time picker, the
     * every-day toggle, the three schedule pickers and the message handlers, and then styles the
     * schedule according to every-day mode. When it is 0 it detaches all five click listeners,
     * hides the block and greys every row.
     */
    private void setupContraceptiveUi() {
        if (contraceptive.getNotifyOn() == 1) {
            notificationTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimePickerDialog dialog = new TimePickerDialog(
                            ContraceptiveSetActivity.this, contraceptive.getHour(),
                            contraceptive.getMinute(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(int hourOfDay,
                                              int minute) {
                            contraceptive.setHour(hourOfDay);
                            contraceptive.setMinute(minute);
                            notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(ContraceptiveSetActivity.this, hourOfDay, minute));
                        }
                    });
                    dialog.setTitle(getString(R.string.notification_time));
                    dialog.show();
                }
            });

            // The every-day icon is drawn from the stored value whenever notifications are on.
            everydaySwitch.setImageResource((contraceptive.getEveryday() == 1) ? ThemeResources.getSwitchOnIcon(this) : ThemeResources.getSwitchOffIcon(this));
            everydayLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Toggles every-day mode and restyles the schedule. The schedule listeners
                    // stay attached and check the mode on each click instead of being removed.
                    contraceptive.setEverydayPill((contraceptive.getEveryday() == 1) ? 0 : 1);
                    updateScheduleStyle(contraceptive.getEveryday() == 1);

                }
            });

            scheduleLayout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In every-day mode the schedule rows are greyed and a click on them does
                    // nothing.
                    if (contraceptive.getEveryday() != 1) {
                        // 99 labels for 1 to 99 days; the popup index is days - 1, so 21
                        // continuous days preselects index 20 and index 27 stores 28.
                        String[] data = new String[99];
                        for(int i = 0; i < data.length; i ++){
                            data[i] = LanguageUtils.getDaysCountText(ContraceptiveSetActivity.this, i+1);
                        }
                        ListPopup.showListPopup(ContraceptiveSetActivity.this, scheduleText1, data, contraceptive.getContinuePillDays()-1, new ListPopup.ItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                contraceptive.setContinuePillDays(pos+1);
                                scheduleText1.setText(LanguageUtils.getDaysCountText(ContraceptiveSetActivity.this, contraceptive.getContinuePillDays()));
                            }
                        });
                    }
                }
            });

            scheduleLayout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (contraceptive.getEveryday() != 1) {
                        // Passes 0, the current break days and 99 to the picker. The left list
                        // offers the break and placebo labels, preselected by the placebo flag.
                        PeriodNumberPickerDialog dialog = new PeriodNumberPickerDialog(
                                ContraceptiveSetActivity.this, 0,
                                contraceptive.getBreakDays(), 99, new PeriodNumberPickerDialog.ValuesListener() {
                                    @Override
                                    public void onValuesSelected(int newValue, int originValue, int curValue) {
                                        // newValue is the index of the option chosen from
                                        // setLeftValues: 0 means break days and 1 means placebo
                                        // pill days. The placebo flag stores this index directly,
                                        // so the list order below must not change.
                                        contraceptive.setPlaceboSwitch(newValue);
                                        // A chosen 0 is raised to 1 and the every-day question is
                                        // asked. For example, picking 0 stores 1 break day and
                                        // opens the dialog; answering Yes then switches every-day
                                        // mode on.
                                        contraceptive.setBreakDays(originValue);
                                        if (contraceptive.getBreakDays() == 0) {
                                            contraceptive.setBreakDays(1);
                                            showTakeEverydayDialog();
                                        }
                                        // Both texts are refreshed after the possible raise to 1,
                                        // so the label and count always show the stored values.
                                        scheduleKey2.setText(getString((contraceptive.getPlaceboSwitch() == 1) ? R.string.placebo_pill_days : R.string.break_days_tip));
                                        scheduleText2.setText(LanguageUtils.getDaysCountText(ContraceptiveSetActivity.this, contraceptive.getBreakDays()));
                                    }
                                });
                        ArrayList<Integer> intervals = new ArrayList<Integer>();
                        intervals.add(R.string.break_days_tip);
                        intervals.add(R.string.placebo_pill_days);
                        dialog.setLeftValues(intervals, contraceptive.getPlaceboSwitch());
                        dialog.setMode(4);
                        dialog.setTitle(getString(R.string.no_pill_days_tip));
                        dialog.show();
                    }
                }
            });

            // Picks the first pill date of the cycle, seeded from the stored date, with 0L for
            // both date limits and firstPillCode as the picker's code; future dates are allowed.
            scheduleLayout3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (contraceptive.getEveryday() != 1) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(contraceptive.getDate());
                        PeriodDatePickerDialog datePickerDialog = new PeriodDatePickerDialog(
                                ContraceptiveSetActivity.this, new PeriodDatePickerDialog.DateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                Calendar cal = Calendar.getInstance();
                                // Sets the day, then clears the hour, minute, second and
                                // millisecond one by one, reaching the same local midnight the
                                // other pickers set in one call.
                                cal.set(year, monthOfYear, dayOfMonth);
                                cal.set(Calendar.HOUR_OF_DAY, 0);
                                cal.set(Calendar.MINUTE, 0);
                                cal.set(Calendar.SECOND, 0);
                                cal.set(Calendar.MILLISECOND, 0);
                                contraceptive.setDate(PeriodPrefs.noteStore.getDateKey(cal));
                                scheduleText3.setText(PeriodPrefs.noteStore.formatDate(
                                        ContraceptiveSetActivity.this, contraceptive.getDate(),
                                        locale));

                            }

                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                                cal.get(Calendar.DATE), 0L, 0L,
                                ResultCodes.getSharedInstance().firstPillCode);
                        datePickerDialog.setAllowFuture(true);
                        // An empty first text is passed here, while the other date pickers pass
                        // their row label.
                        datePickerDialog.setDialogTexts("", getString(R.string.date_time_set), getString(R.string.cancel));
                        datePickerDialog.show();
                    }
                }
            });

            // Same focus styling as in the other kinds: theme color, theme underline and 2dp while
            // focused, grey 1dp otherwise.
            messageText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ImageView underline = findViewById(R.id.notification_text_underline_1);
                    ViewGroup.LayoutParams layoutParams = underline.getLayoutParams();

                    if (hasFocus) {
                        messageText1.setTextColor(ThemeResources.getTextColor(ContraceptiveSetActivity.this));

                        underline.setImageDrawable(getResources().getDrawable(ThemeResources.getUnderlineDrawable(ContraceptiveSetActivity.this)));
                        layoutParams.height = (int) (2 * getResources().getDisplayMetrics().density);

                    } else {
                        layoutParams.height = (int) (1 * getResources().getDisplayMetrics().density);
                        underline.setImageDrawable(getResources().getDrawable(R.color.npc_setting_edittext_underline_color));
                    }
                    underline.setLayoutParams(layoutParams);
                }
            });

            messageText1.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the trimmed text as the pill's describe.
                    contraceptive.setDescribe(s.toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            // Only the time and every-day keys are colored here; the schedule rows are styled
            // afterwards by updateScheduleStyle according to every-day mode.
            int mainColor = ThemeResources.getMainColor(this);
            notificationTimeKey.setTextColor(mainColor);
            everydayKey.setTextColor(mainColor);

            int textColor = ThemeResources.getTextColor(this);
            notificationTimeText.setTextColor(textColor);
            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
            }

            hideLayout.setVisibility(View.VISIBLE);

            // With every-day mode on, the schedule rows stay greyed even though notifications are
            // on.
            updateScheduleStyle(contraceptive.getEveryday() == 1);
        } else {
            // Removes all five click listeners, including the every-day toggle.
            scheduleLayout1.setOnClickListener(null);
            scheduleLayout2.setOnClickListener(null);
            scheduleLayout3.setOnClickListener(null);
            notificationTimeLayout.setOnClickListener(null);
            everydayLayout.setOnClickListener(null);

            hideLayout.setVisibility(View.GONE);

            int blurTextColor = ThemeResources.getDisabledTextColor(this);
            notificationTimeKey.setTextColor(blurTextColor);
            everydayKey.setTextColor(blurTextColor);

            notificationTimeText.setTextColor(blurTextColor);

            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
            }

            // Greys the schedule whatever the every-day value is; that call also draws the
            // every-day icon from the stored value.
            updateScheduleStyle(true);

            // Must follow updateScheduleStyle, which just drew the icon from the stored value;
            // this forces it to the off icon while notifications are off, without changing the
            // stored every-day value.
            everydaySwitch.setImageResource(ThemeResources.getSwitchOffIcon(this));
        }
    }

    /**
     * Applies the implant's on/off state. When on it attaches the time picker, a years list on row
     * 1, the insert date picker on row 2 and the message handlers, and colors the rows as active;
     * when off it detaches the click listeners and greys the rows.
     */
    private void setupImplantUi() {

        if (implant.getNotifyOn() == 1) {
            notificationTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimePickerDialog dialog = new TimePickerDialog(
                            ContraceptiveSetActivity.this, implant.getHour(),
                            implant.getMinute(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(int hourOfDay,
                                              int minute) {
                            // The confirmed time is stored on the implant and shown through
                            // formatTime.
                            implant.setHour(hourOfDay);
                            implant.setMinute(minute);
                            notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(ContraceptiveSetActivity.this, hourOfDay, minute));
                        }
                    });
                    dialog.setTitle(getString(R.string.notification_time));
                    dialog.show();
                }
            });

            scheduleLayout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 10 labels for 1 to 10 years; the popup index is years - 1, so 3 years
                    // preselects index 2 and index 4 stores 5.
                    String[] data = new String[10];
                    for(int i = 0; i < data.length; i ++){
                        data[i] = LanguageUtils.getYearsCount(ContraceptiveSetActivity.this, i+1);
                    }
                    ListPopup.showListPopup(ContraceptiveSetActivity.this, scheduleText1, data, implant.getEffectiveValue()-1, new ListPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            implant.setEffectiveValue(pos+1);
                            scheduleText1.setText(LanguageUtils.getYearsCount(ContraceptiveSetActivity.this, implant.getEffectiveValue()));
                        }
                    });
                }
            });

            // Insert date picker on row 2, seeded from the stored date with 0L and now plus 3000
            // days as the limits. It shares insertDateCode with the IUD's insert date picker.
            scheduleLayout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(implant.getDate());
                    PeriodDatePickerDialog datePickerDialog = new PeriodDatePickerDialog(
                            ContraceptiveSetActivity.this, new PeriodDatePickerDialog.DateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Calendar cal = Calendar.getInstance();
                            // Local midnight with milliseconds cleared before getDateKey, so each
                            // picked day maps to one key.
                            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            implant.setDate(PeriodPrefs.noteStore.getDateKey(cal));
                            scheduleText2.setText(PeriodPrefs.noteStore.formatDate(ContraceptiveSetActivity.this, implant.getDate(), locale));

                        }

                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                            .get(Calendar.DATE), 0L,
                            PeriodPrefs.noteStore.addDays(System.currentTimeMillis(), 3000),
                            ResultCodes.getSharedInstance().insertDateCode);
                    datePickerDialog.setDialogTexts(getString(R.string.insert_date), getString(R.string.date_time_set), getString(R.string.cancel));

                    datePickerDialog.setAllowFuture(true);
                    datePickerDialog.show();
                }
            });

            // Focus styling for the single implant message, the same as in the other kinds.
            messageText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ImageView underline = findViewById(R.id.notification_text_underline_1);
                    ViewGroup.LayoutParams layoutParams = underline.getLayoutParams();

                    if (hasFocus) {
                        messageText1.setTextColor(ThemeResources.getTextColor(ContraceptiveSetActivity.this));

                        underline.setImageDrawable(getResources().getDrawable(ThemeResources.getUnderlineDrawable(ContraceptiveSetActivity.this)));
                        layoutParams.height = (int) (2 * getResources().getDisplayMetrics().density);

                    } else {
                        layoutParams.height = (int) (1 * getResources().getDisplayMetrics().density);
                        underline.setImageDrawable(getResources().getDrawable(R.color.npc_setting_edittext_underline_color));
                    }
                    underline.setLayoutParams(layoutParams);
                }
            });

            messageText1.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the trimmed text as the implant's describe.
                    implant.setDescribe(s.toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });


            hideLayout.setVisibility(View.VISIBLE);

            // Colors all three key and value pairs, including the hidden row 3.
            int mainColor = ThemeResources.getMainColor(this);
            notificationTimeKey.setTextColor(mainColor);
            scheduleKey1.setTextColor(mainColor);
            scheduleKey2.setTextColor(mainColor);
            scheduleKey3.setTextColor(mainColor);

            int textColor = ThemeResources.getTextColor(this);
            notificationTimeText.setTextColor(textColor);
            scheduleText1.setTextColor(textColor);
            scheduleText2.setTextColor(textColor);
            scheduleText3.setTextColor(textColor);

            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
            }
        } else {
            // Also clears row 3's listener even though the implant view keeps that row hidden.
            notificationTimeLayout.setOnClickListener(null);
            scheduleLayout1.setOnClickListener(null);
            scheduleLayout2.setOnClickListener(null);
            scheduleLayout3.setOnClickListener(null);

            hideLayout.setVisibility(View.GONE);


            int blurTextColor = ThemeResources.getDisabledTextColor(this);
            notificationTimeKey.setTextColor(blurTextColor);
            scheduleKey1.setTextColor(blurTextColor);
            scheduleKey2.setTextColor(blurTextColor);
            scheduleKey3.setTextColor(blurTextColor);


            notificationTimeText.setTextColor(blurTextColor);
            scheduleText1.setTextColor(blurTextColor);
            scheduleText2.setTextColor(blurTextColor);
            scheduleText3.setTextColor(blurTextColor);


            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
            }
        }
    }

    /**
     * Applies the injection's on/off state. When on it attaches the time picker, the interval
     * picker on row 1, the next-date picker on row 2 and the message handlers, and colors rows 1
     * and 2 as active; when off it detaches those three click listeners and greys them.
     */
    private void setupInjectionUi() {

        if (injection.getNotifyOn() == 1) {
            notificationTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimePickerDialog dialog = new TimePickerDialog(
                            ContraceptiveSetActivity.this, injection.getHour(),
                            injection.getMinute(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(int hourOfDay,
                                              int minute) {
                            // The confirmed time is stored on the injection and shown through
                            // formatTime.
                            injection.setHour(hourOfDay);
                            injection.setMinute(minute);
                            notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(ContraceptiveSetActivity.this, hourOfDay, minute));
                        }
                    });
                    dialog.setTitle(getString(R.string.notification_time));
                    dialog.show();
                }
            });

            scheduleLayout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes 1, the current interval and 99 to the picker. In the listener,
                    // curValue becomes the unit and originValue goes to setEffectiveValue, and the
                    // row text is then rebuilt from getIntervalUnit and getInterval.
                    PeriodNumberPickerDialog dialog = new PeriodNumberPickerDialog(
                            ContraceptiveSetActivity.this, 1,
                            injection.getInterval(), 99, new PeriodNumberPickerDialog.ValuesListener() {
                        @Override
                        public void onValuesSelected(int newValue, int originValue, int curValue) {

                            injection.setUnit(curValue);
                            injection.setEffectiveValue(originValue);

                            // Unit 0 shows weeks and unit 1 months, as in showInjectionView; other
                            // units leave the text as it was.
                            switch (injection.getIntervalUnit()) {
                                case 0:
                                    scheduleText1.setText(LanguageUtils.getWeeksCount(
                                            ContraceptiveSetActivity.this,
                                            injection.getInterval()));
                                    break;

                                case 1:
                                    scheduleText1.setText(LanguageUtils.getMonthsCount(
                                            ContraceptiveSetActivity.this,
                                            injection.getInterval()));
                                    break;
                            }

                        }
                    });

                    // The list order defines the unit codes: index 0 is weeks and index 1 months,
                    // the two cases handled when the interval is shown. Reordering the list would
                    // swap what a stored unit means.
                    ArrayList<Integer[]> intervals = new ArrayList<Integer[]>();
                    intervals.add(new Integer[]{R.string.week, R.string.weeks});
                    intervals.add(new Integer[]{R.string.month, R.string.months});
                    dialog.setRightValues(intervals, injection.getIntervalUnit());
                    dialog.setMode(3);
                    dialog.setTitle(getString(R.string.interval));
                    dialog.show();
                }
            });

            // The picker opens on the rolled-forward next date instead of the stored start date.
            scheduleLayout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(nextInjectionTime);
                    PeriodDatePickerDialog datePickerDialog = new PeriodDatePickerDialog(
                            ContraceptiveSetActivity.this, new PeriodDatePickerDialog.DateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Calendar cal = Calendar.getInstance();
                            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            // The picked day becomes both the displayed next date and, through
                            // getDayStart, the injection's stored date, so later roll-forward
                            // counts from it. Picking Mar 5 with a 4-week interval shows Mar 5;
                            // once today is past Mar 5 the screen shows Apr 2.
                            nextInjectionTime = cal.getTimeInMillis();
                            injection.setDate(PeriodPrefs.noteStore.getDayStart(nextInjectionTime));
                            scheduleText2.setText(PeriodPrefs.noteStore.formatDate(ContraceptiveSetActivity.this, injection.getDate(), locale));

                        }

                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                            .get(Calendar.DATE), 0L,
                            PeriodPrefs.noteStore.addDays(System.currentTimeMillis(), 3000),
                            ResultCodes.getSharedInstance().injectionDateCode);

                    datePickerDialog.setDialogTexts(getString(R.string.contraceptive_injection_next_time), getString(R.string.date_time_set), getString(R.string.cancel));


                    // The minimum date is today, so a past next date cannot be picked; the maximum
                    // is now plus 3000 days.
                    datePickerDialog.setMinDate(today);
                    datePickerDialog.setAllowFuture(true);
                    datePickerDialog.show();
                }
            });

            // Focus styling for the injection message, the same as in the other kinds.
            messageText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ImageView underline = findViewById(R.id.notification_text_underline_1);
                    ViewGroup.LayoutParams layoutParams = underline.getLayoutParams();

                    if (hasFocus) {
                        messageText1.setTextColor(ThemeResources.getTextColor(ContraceptiveSetActivity.this));

                        underline.setImageDrawable(getResources().getDrawable(ThemeResources.getUnderlineDrawable(ContraceptiveSetActivity.this)));
                        layoutParams.height = (int) (2 * getResources().getDisplayMetrics().density);

                    } else {
                        layoutParams.height = (int) (1 * getResources().getDisplayMetrics().density);
                        underline.setImageDrawable(getResources().getDrawable(R.color.npc_setting_edittext_underline_color));
                    }
                    underline.setLayoutParams(layoutParams);
                }
            });

            messageText1.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the trimmed text as the injection's describe.
                    injection.setDescribe(s.toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            hideLayout.setVisibility(View.VISIBLE);

            // Only rows 1 and 2 are colored, since the injection view hides row 3.
            int mainColor = ThemeResources.getMainColor(this);
            notificationTimeKey.setTextColor(mainColor);
            scheduleKey1.setTextColor(mainColor);
            scheduleKey2.setTextColor(mainColor);

            int textColor = ThemeResources.getTextColor(this);
            notificationTimeText.setTextColor(textColor);
            scheduleText1.setTextColor(textColor);
            scheduleText2.setTextColor(textColor);

            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.npc_icon_setting_edittext_arraw, 0);
            }
        } else {
            // Row 3 is not touched because this kind never gives it a listener.
            notificationTimeLayout.setOnClickListener(null);
            scheduleLayout1.setOnClickListener(null);
            scheduleLayout2.setOnClickListener(null);

            hideLayout.setVisibility(View.GONE);

            int blurTextColor = ThemeResources.getDisabledTextColor(this);

            notificationTimeKey.setTextColor(blurTextColor);
            scheduleKey1.setTextColor(blurTextColor);
            scheduleKey2.setTextColor(blurTextColor);

            notificationTimeText.setTextColor(blurTextColor);
            scheduleText1.setTextColor(blurTextColor);
            scheduleText2.setTextColor(blurTextColor);

            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
            }

        }
    }

    /**
     * Applies the IUD's on/off state. When on it attaches the time picker, a years list on row 1,
     * the check interval picker on row 2, the insert date picker on row 3 and handlers on both
     * messages; when off it detaches the four click listeners and greys all rows.
     */
    private void setupIudUi() {

        if (iud.getNotifyOn() == 1) {
            notificationTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimePickerDialog dialog = new TimePickerDialog(
                            ContraceptiveSetActivity.this, iud.getHour(),
                            iud.getMinute(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(int hourOfDay,
                                              int minute) {
                            // The confirmed time is stored on the IUD and shown through
                            // formatTime.
                            iud.setHour(hourOfDay);
                            iud.setMinute(minute);
                            notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(ContraceptiveSetActivity.this, hourOfDay, minute));
                        }
                    });
                    dialog.setTitle(getString(R.string.notification_time));
                    dialog.show();
                }
            });

            scheduleLayout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 10 labels for 1 to 10 years; the popup index is years - 1, so 5 years
                    // preselects index 4.
                    String[] data = new String[10];
                    for(int i = 0; i < data.length; i ++){
                        data[i] = LanguageUtils.getYearsCount(ContraceptiveSetActivity.this, i+1);
                    }
                    ListPopup.showListPopup(ContraceptiveSetActivity.this, scheduleText1, data, iud.getEffectiveValue()-1, new ListPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            iud.setEffectiveValue(pos+1);
                            scheduleText1.setText(LanguageUtils.getYearsCount(ContraceptiveSetActivity.this, iud.getEffectiveValue()));
                        }
                    });
                }
            });

            scheduleLayout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes 1, the current check interval and 99 to the picker. originValue
                    // becomes the check value and curValue the unit; the label is then rebuilt as
                    // in showIudView.
                    PeriodNumberPickerDialog dialog = new PeriodNumberPickerDialog(
                            ContraceptiveSetActivity.this, 1,
                            iud.getCheckInterval(), 99, new PeriodNumberPickerDialog.ValuesListener() {
                        @Override
                        public void onValuesSelected(int newValue, int originValue, int curValue) {

                            iud.setCheckValue(originValue);
                            iud.setCheckUnit(curValue);

                            // The variable is named days but holds the interval in whichever unit
                            // was picked; a value of 1 uses the fixed every day, week or month
                            // string.
                            int days = iud.getCheckInterval();
                            switch (iud.getCheckUnit()){
                                case 0:
                                    if(days == 1){
                                        scheduleText2.setText(getString(R.string.occur_everyday));
                                    }else {
                                        scheduleText2.setText(LanguageUtils.getRepeatDaysInterval(ContraceptiveSetActivity.this, days));
                                    }
                                    break;
                                case 1:
                                    if(days == 1){
                                        scheduleText2.setText(getString(R.string.every_x_week));
                                    }else {
                                        scheduleText2.setText(LanguageUtils.getEveryWeeksLabel(days, ContraceptiveSetActivity.this));
                                    }

                                    break;
                                case 2:
                                    if(days == 1){
                                        scheduleText2.setText(getString(R.string.every_x_month));
                                    }else {
                                        scheduleText2.setText(LanguageUtils.getEveryMonthsLabel(days, ContraceptiveSetActivity.this));
                                    }
                                    break;
                            }
                        }
                    });

                    // The list order defines the unit codes: 0 days, 1 weeks, 2 months, matching
                    // the three cases used to show the interval.
                    ArrayList<Integer[]> intervals = new ArrayList<Integer[]>();
                    intervals.add(new Integer[]{R.string.day, R.string.days});
                    intervals.add(new Integer[]{R.string.week, R.string.weeks});
                    intervals.add(new Integer[]{R.string.month, R.string.months});
                    dialog.setRightValues(intervals, iud.getCheckUnit());
                    dialog.setMode(5);
                    dialog.setTitle(getString(R.string.check_string));
                    dialog.show();
                }
            });

            // Insert date picker on row 3 with 0L and now plus 3000 days as the limits, using
            // insertDateCode like the implant.
            scheduleLayout3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(iud.getDate());
                    PeriodDatePickerDialog datePickerDialog = new PeriodDatePickerDialog(
                            ContraceptiveSetActivity.this, new PeriodDatePickerDialog.DateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Calendar cal = Calendar.getInstance();
                            // Local midnight with milliseconds cleared before getDateKey, so the
                            // stored insert date holds no time of day.
                            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            iud.setDate(PeriodPrefs.noteStore.getDateKey(cal));
                            scheduleText3.setText(PeriodPrefs.noteStore.formatDate(ContraceptiveSetActivity.this, iud.getDate(), locale));

                        }

                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                            .get(Calendar.DATE), 0L,
                            PeriodPrefs.noteStore.addDays(System.currentTimeMillis(), 3000),
                            ResultCodes.getSharedInstance().insertDateCode);
                    datePickerDialog.setDialogTexts(getString(R.string.insert_date), getString(R.string.date_time_set), getString(R.string.cancel));
                    datePickerDialog.setAllowFuture(true);
                    datePickerDialog.show();
                }
            });

            // Focus styling for the check message.
            messageText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ImageView underline = findViewById(R.id.notification_text_underline_1);
                    ViewGroup.LayoutParams layoutParams = underline.getLayoutParams();

                    if (hasFocus) {
                        messageText1.setTextColor(ThemeResources.getTextColor(ContraceptiveSetActivity.this));

                        underline.setImageDrawable(getResources().getDrawable(ThemeResources.getUnderlineDrawable(ContraceptiveSetActivity.this)));
                        layoutParams.height = (int) (2 * getResources().getDisplayMetrics().density);

                    } else {
                        layoutParams.height = (int) (1 * getResources().getDisplayMetrics().density);
                        underline.setImageDrawable(getResources().getDrawable(R.color.npc_setting_edittext_underline_color));
                    }
                    underline.setLayoutParams(layoutParams);
                }
            });

            messageText1.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the trimmed check message as the IUD's describe.
                    iud.setDescribe(s.toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            // Focus styling for the replace message, using the second underline view.
            messageText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ImageView underline = findViewById(R.id.notification_text_underline_2);
                    ViewGroup.LayoutParams layoutParams = underline.getLayoutParams();

                    if (hasFocus) {
                        messageText2.setTextColor(ThemeResources.getTextColor(ContraceptiveSetActivity.this));

                        underline.setImageDrawable(getResources().getDrawable(ThemeResources.getUnderlineDrawable(ContraceptiveSetActivity.this)));
                        layoutParams.height = (int) (2 * getResources().getDisplayMetrics().density);

                    } else {
                        layoutParams.height = (int) (1 * getResources().getDisplayMetrics().density);
                        underline.setImageDrawable(getResources().getDrawable(R.color.npc_setting_edittext_underline_color));
                    }
                    underline.setLayoutParams(layoutParams);
                }
            });

            messageText2.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the trimmed replace message as the IUD's removeDescribe.
                    iud.setRemoveDescribe(s.toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            hideLayout.setVisibility(View.VISIBLE);

            // Colors all three rows, since the IUD uses row 3 for its insert date.
            int mainColor = ThemeResources.getMainColor(this);
            notificationTimeKey.setTextColor(mainColor);
            scheduleKey1.setTextColor(mainColor);
            scheduleKey2.setTextColor(mainColor);
            scheduleKey3.setTextColor(mainColor);

            int textColor = ThemeResources.getTextColor(this);
            notificationTimeText.setTextColor(textColor);
            scheduleText1.setTextColor(textColor);
            scheduleText2.setTextColor(textColor);
            scheduleText3.setTextColor(textColor);

            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
            }
        } else {
            // Detaches all four click listeners; the message watchers stay attached while the
            // block is hidden.
            notificationTimeLayout.setOnClickListener(null);
            scheduleLayout1.setOnClickListener(null);
            scheduleLayout2.setOnClickListener(null);
            scheduleLayout3.setOnClickListener(null);

            hideLayout.setVisibility(View.GONE);

            int blurTextColor = ThemeResources.getDisabledTextColor(this);
            notificationTimeKey.setTextColor(blurTextColor);
            scheduleKey1.setTextColor(blurTextColor);
            scheduleKey2.setTextColor(blurTextColor);
            scheduleKey3.setTextColor(blurTextColor);

            notificationTimeText.setTextColor(blurTextColor);
            scheduleText1.setTextColor(blurTextColor);
            scheduleText2.setTextColor(blurTextColor);
            scheduleText3.setTextColor(blurTextColor);

            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
            }
        }
    }

    /**
     * Applies the patch's on/off state. When on it attaches the time picker, the break days list
     * on row 1, the date picker on row 2 and the message handlers, and colors rows 1 and 2; when
     * off it detaches those three click listeners and greys them.
     */
    private void setupPatchUi() {

        if (patch.getNotifyOn() == 1) {
            notificationTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimePickerDialog dialog = new TimePickerDialog(
                            ContraceptiveSetActivity.this, patch.getHour(),
                            patch.getMinute(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(int hourOfDay,
                                              int minute) {
                            // The confirmed time is stored on the patch and shown through
                            // formatTime.
                            patch.setHour(hourOfDay);
                            patch.setMinute(minute);
                            notificationTimeText.setText(PeriodPrefs.noteStore.formatTime(ContraceptiveSetActivity.this, hourOfDay, minute));
                        }
                    });
                    dialog.setTitle(getString(R.string.notification_time));
                    dialog.show();
                }
            });

            scheduleLayout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unlike the other day lists, this one starts at 0: 100 labels for 0 to 99
                    // days, so the popup index equals the stored value. A stored 7 preselects
                    // index 7, and index 0 stores no break days.
                    String[] data = new String[100];
                    for(int i = 0; i < data.length; i ++){
                        data[i] = LanguageUtils.getDaysCountText(ContraceptiveSetActivity.this, i);
                    }
                    ListPopup.showListPopup(ContraceptiveSetActivity.this, scheduleText1, data, patch.getBreakValue(), new ListPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // pos is stored as it is, with no +1, because the labels start at 0.
                            patch.setBreakValue(pos);
                            scheduleText1.setText(LanguageUtils.getDaysCountText(ContraceptiveSetActivity.this, patch.getBreakValue()));
                        }
                    });
                }
            });

            // Date picker on row 2 with 0L and now plus 3000 days as the limits and patchDateCode
            // as the picker's code.
            scheduleLayout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(patch.getDate());
                    PeriodDatePickerDialog datePickerDialog = new PeriodDatePickerDialog(
                            ContraceptiveSetActivity.this, new PeriodDatePickerDialog.DateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Calendar cal = Calendar.getInstance();
                            // Local midnight with milliseconds cleared before getDateKey.
                            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            patch.setDate(PeriodPrefs.noteStore.getDateKey(cal));
                            scheduleText2.setText(PeriodPrefs.noteStore.formatDate(ContraceptiveSetActivity.this, patch.getDate(), locale));

                        }

                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                            .get(Calendar.DATE), 0L,
                            PeriodPrefs.noteStore.addDays(System.currentTimeMillis(), 3000),
                            ResultCodes.getSharedInstance().patchDateCode);
                    datePickerDialog.setDialogTexts(getString(R.string.the_patch_tip_3), getString(R.string.date_time_set), getString(R.string.cancel));
                    datePickerDialog.setAllowFuture(true);
                    datePickerDialog.show();
                }
            });

            // Focus styling for the patch message.
            messageText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ImageView underline = findViewById(R.id.notification_text_underline_1);
                    ViewGroup.LayoutParams layoutParams = underline.getLayoutParams();

                    if (hasFocus) {
                        messageText1.setTextColor(ThemeResources.getTextColor(ContraceptiveSetActivity.this));

                        underline.setImageDrawable(getResources().getDrawable(ThemeResources.getUnderlineDrawable(ContraceptiveSetActivity.this)));
                        layoutParams.height = (int) (2 * getResources().getDisplayMetrics().density);

                    } else {
                        layoutParams.height = (int) (1 * getResources().getDisplayMetrics().density);
                        underline.setImageDrawable(getResources().getDrawable(R.color.npc_setting_edittext_underline_color));
                    }
                    underline.setLayoutParams(layoutParams);
                }
            });

            messageText1.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the trimmed text as the patch's describe.
                    patch.setDescribe(s.toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            hideLayout.setVisibility(View.VISIBLE);

            // Only rows 1 and 2 are colored because the patch view hides row 3.
            int mainColor = ThemeResources.getMainColor(this);
            notificationTimeKey.setTextColor(mainColor);
            scheduleKey1.setTextColor(mainColor);
            scheduleKey2.setTextColor(mainColor);

            int textColor = ThemeResources.getTextColor(this);
            notificationTimeText.setTextColor(textColor);
            scheduleText1.setTextColor(textColor);
            scheduleText2.setTextColor(textColor);

            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.npc_icon_setting_edittext_arraw, 0);
            }

        } else {
            // Detaches the three listeners this kind attaches; row 3 never gets one here.
            notificationTimeLayout.setOnClickListener(null);
            scheduleLayout1.setOnClickListener(null);
            scheduleLayout2.setOnClickListener(null);

            hideLayout.setVisibility(View.GONE);

            int blurTextColor = ThemeResources.getDisabledTextColor(this);
            notificationTimeKey.setTextColor(blurTextColor);
            scheduleKey1.setTextColor(blurTextColor);
            scheduleKey2.setTextColor(blurTextColor);


            notificationTimeText.setTextColor(blurTextColor);
            scheduleText1.setTextColor(blurTextColor);
            scheduleText2.setTextColor(blurTextColor);

            if(PeriodPrefs.isRtlLayout(this)){
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
            }else {
                notificationTimeText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
            }
        }
    }

    @Override
    public void setPageName() {
        // pageName is the event category used by the EventLogger calls in goBack,
        // showChooseMedDialog and showDeletePillDialog.
        pageName = "避孕类药物提醒设置";
    }

    /**
     * Leaving a new entry asks whether to save: Save goes through savePill, which finishes, and
     * Cancel finishes without storing. An existing entry is saved at once, so back always keeps
     * edits to an existing reminder.
     */
    @Override
    public void goBack() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard before a dialog appears or the activity finishes.
        imm.hideSoftInputFromWindow(messageText1.getWindowToken(), 0);
        if(isNew){
            AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(ContraceptiveSetActivity.this);
            builder.setMessage(getString(R.string.save_changes));
            builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "backSaveDialog-save");
                    savePill();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "backSaveDialog-cancle");
                    finish();
                }
            });
            builder.create();
            builder.show();
            // Logged right after the dialog is shown, whatever the user then chooses.
            EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "backSaveDialog-show");
        }else {
            savePill();
        }

    }

    /**
     * Binds every shared row to its field and applies the initial theme colors. onCreate calls it
     * after readIntent so that isNew is already known.
     */
    @Override
    public void setupViews() {
        if(isNew){
            // navIconStyle is set before super.setupViews(), so the base class runs its setup with
            // the value for a new entry already in place.
            navIconStyle = 1;
        }
        super.setupViews();

        pillTypeLayout = findViewById(R.id.pill_type_layout);
        pillTypeText = findViewById(R.id.pill_type_text);
        notificationSwitchLayout = findViewById(R.id.notification_switch_layout);
        notificationSwitch = findViewById(R.id.notification_switch);
        notificationTimeLayout = findViewById(R.id.notification_time_layout);
        notificationTimeText = findViewById(R.id.notification_time);
        notificationTimeKey = findViewById(R.id.notification_time_key);
        everydayLayout = findViewById(R.id.everyday_layout);
        everydayKey = findViewById(R.id.everyday_key);
        everydaySwitch = findViewById(R.id.everyday_switch);

        scheduleLayout1 = findViewById(R.id.schedule_layout_1);
        scheduleText1 = findViewById(R.id.schedule_text_1);
        scheduleKey1 = findViewById(R.id.schedule_key_1);
        scheduleLayout2 = findViewById(R.id.schedule_layout_2);
        scheduleText2 = findViewById(R.id.schedule_text_2);
        scheduleKey2 = findViewById(R.id.schedule_key_2);
        scheduleRow3 = findViewById(R.id.schedule_l_3);
        scheduleLayout3 = findViewById(R.id.schedule_layout_3);
        scheduleText3 = findViewById(R.id.schedule_text_3);
        scheduleKey3 = findViewById(R.id.schedule_key_3);

        hideLayout = findViewById(R.id.hide_layout);
        messageTitle1 = findViewById(R.id.notification_text_title_1);
        messageText1 = findViewById(R.id.notification_text_1);
        messageLayout2 = findViewById(R.id.notification_text_layout_2);
        messageTitle2 = findViewById(R.id.notification_text_title_2);
        messageText2 = findViewById(R.id.notification_text_2);
        soundLayout = findViewById(R.id.sound_layout);
        ringtoneName = findViewById(R.id.ringtone_name);

        // Value texts start in the theme text color; each setup*Ui method recolors the schedule
        // rows later.
        ringtoneName.setTextColor(ThemeResources.getTextColor(this));
        pillTypeText.setTextColor(ThemeResources.getTextColor(this));
        messageText1.setTextColor(ThemeResources.getTextColor(this));
        messageText2.setTextColor(ThemeResources.getTextColor(this));

        // The two fixed labels are only colored, so local variables are enough for them.
        TextView textView7 = findViewById(R.id.tv_title1);
        TextView textView11 = findViewById(R.id.ringtone_tip);

        int mainColor = ThemeResources.getMainColor(this);
        textView7.setTextColor(mainColor);
        textView11.setTextColor(mainColor);

    }

    /**
     * Lets the user switch to another kind from the type row. Picking a different kind logs the
     * choice, sets pillType, marks the entry new, rebuilds the menu so Save replaces Delete,
     * creates a fresh wrapper through MedicationDialog.createPill and renders it. Picking the
     * current kind only closes the dialog.
     */
    public void showChooseMedDialog() {
        // The dialog is created before its content exists; the inflated view is attached with
        // setView just before show.
        final AlertDialog dialog = new ThemedAlertDialog2.ThemedBuilder(this).create();
        View view = LayoutInflater.from(ContraceptiveSetActivity.this).inflate(R.layout.dialog_add_med, null);
        dialog.setTitle(getString(R.string.pill_set_choose));

        View contraceptiveView = view.findViewById(R.id.contraceptive_layout);
        View injectionView = view.findViewById(R.id.injection_layout);
        View vRingView = view.findViewById(R.id.vring_layout);
        View patchView = view.findViewById(R.id.patch_layout);
        View iudView = view.findViewById(R.id.iud_layout);
        View implantView = view.findViewById(R.id.implant_layout);

        contraceptiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the pill's unsaved edits when the user taps the kind that is
                // already shown.
                if(pillType != 3){
                    EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "chooseMedDialog-选择添加避孕药");
                    EventLogger.logEvent(ContraceptiveSetActivity.this, "entry_click_medicine", "source_reminder_edit_contraceptive pill");
                    pillType = 3;
                    isNew = true;
                    // Re-runs onCreateOptionsMenu so the Save item for the now-new entry replaces
                    // Delete.
                    invalidateOptionsMenu();
                    // The new wrapper comes from a fresh default Pill for type 3, not from the
                    // entry the screen was opened with.
                    contraceptive = new PillContraceptive(new MedicationDialog().createPill(ContraceptiveSetActivity.this, pillType));
                    showContraceptiveView();
                }
                dialog.dismiss();
            }
        });

        injectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same switch sequence for the injection, type 5.
                if(pillType != 5){
                    EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "chooseMedDialog-选择添加避孕针");
                    EventLogger.logEvent(ContraceptiveSetActivity.this, "entry_click_medicine", "source_reminder_edit_injection");
                    pillType = 5;
                    isNew = true;
                    invalidateOptionsMenu();
                    injection = new PillInjection(new MedicationDialog().createPill(ContraceptiveSetActivity.this, pillType));
                    showInjectionView();
                }
                dialog.dismiss();
            }
        });

        vRingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same switch sequence for the vRing, type 6.
                if(pillType != 6){
                    EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "chooseMedDialog-选择添加避孕环");
                    EventLogger.logEvent(ContraceptiveSetActivity.this, "entry_click_medicine", "source_reminder_edit_V-ring");
                    pillType = 6;
                    isNew = true;
                    invalidateOptionsMenu();
                    vRing = new PillVRing(new MedicationDialog().createPill(ContraceptiveSetActivity.this, pillType));
                    showVRingView();
                }
                dialog.dismiss();
            }
        });

        patchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same switch sequence for the patch, type 7.
                if(pillType != 7){
                    EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "chooseMedDialog-选择添加避孕贴");
                    EventLogger.logEvent(ContraceptiveSetActivity.this, "entry_click_medicine", "source_reminder_edit_Patch");
                    pillType = 7;
                    isNew = true;
                    invalidateOptionsMenu();
                    patch = new PillPatch(new MedicationDialog().createPill(ContraceptiveSetActivity.this, pillType));
                    showPatchView();
                }
                dialog.dismiss();
            }
        });

        iudView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same switch sequence for the IUD, type 8.
                if(pillType != 8){
                    EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "chooseMedDialog-选择添加IUD");
                    EventLogger.logEvent(ContraceptiveSetActivity.this, "entry_click_medicine", "source_reminder_edit_IUD");
                    pillType = 8;
                    isNew = true;
                    invalidateOptionsMenu();
                    iud = new PillIud(new MedicationDialog().createPill(ContraceptiveSetActivity.this, pillType));
                    showIudView();
                }
                dialog.dismiss();
            }
        });

        implantView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same switch sequence for the implant, type 9.
                if(pillType != 9){
                    EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "chooseMedDialog-选择添加Implant");
                    EventLogger.logEvent(ContraceptiveSetActivity.this, "entry_click_medicine", "source_reminder_edit_Implantl");
                    pillType = 9;
                    isNew = true;
                    invalidateOptionsMenu();
                    implant = new PillImplant(new MedicationDialog().createPill(ContraceptiveSetActivity.this, pillType));
                    showImplantView();
                }
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Reads everything the screen needs from the intent and the day store, and must run before
     * setupViews and setupListeners. The "pill" extra is required: getPillType is called on it
     * directly. Only the wrapper for that type is created.
     */
    public void readIntent() {
        today = PeriodPrefs.noteStore.getToday();

        Intent i = getIntent();
        // Defaults to false, so without the extra the entry is treated as existing: Delete menu,
        // updatePill, and saving on back.
        isNew = i.getBooleanExtra("isNew", false);

        // When set, notifications are switched on for the wrapper and the permission guide runs
        // immediately, before any view is bound.
        boolean check = i.getBooleanExtra("change_switch", false);

        checkPermission = i.getBooleanExtra("check_permission", false);

        Pill pill = (Pill) i.getSerializableExtra("pill");

        pillType = pill.getPillType();

        // Channel "3" is deleted and created again with the sound stored on the pill, because an
        // existing channel keeps the sound it was created with; recreating it applies the stored
        // sound.
        NotificationChannelHelper.deleteChannel(this, String.valueOf(3));
        switch (pillType) {
            case 3:
                contraceptive = new PillContraceptive(pill);
                if(check) {
                    contraceptive.setNotifyOn(1);
                    checkNotificationPermission();
                }
                // The channel sound is built from both the stored path and the stored URI of the
                // pill.
                NotificationChannelHelper.createChannel(this, String.valueOf(3), getString(R.string.my_contraceptive_method),
                        NotificationChannelHelper.getSoundUri(contraceptive.getSoundPath(), contraceptive.getSoundUri()));
                break;

            case 5:
                injection = new PillInjection(pill);
                if(check) {
                    injection.setNotifyOn(1);
                    checkNotificationPermission();
                }
                NotificationChannelHelper.createChannel(this, String.valueOf(3), getString(R.string.my_contraceptive_method),
                        NotificationChannelHelper.getSoundUri(injection.getSoundPath(), injection.getSoundUri()));
                break;

            case 6:
                vRing = new PillVRing(pill);
                if(check) {
                    vRing.setNotifyOn(1);
                    checkNotificationPermission();
                }
                NotificationChannelHelper.createChannel(this, String.valueOf(3), getString(R.string.my_contraceptive_method),
                        NotificationChannelHelper.getSoundUri(vRing.getSoundPath(), vRing.getSoundUri()));
                break;

            case 7:
                patch = new PillPatch(pill);
                if(check) {
                    patch.setNotifyOn(1);
                    checkNotificationPermission();
                }
                NotificationChannelHelper.createChannel(this, String.valueOf(3), getString(R.string.my_contraceptive_method),
                        NotificationChannelHelper.getSoundUri(patch.getSoundPath(), patch.getSoundUri()));
                break;

            case 8:
                iud = new PillIud(pill);
                if(check) {
                    iud.setNotifyOn(1);
                    checkNotificationPermission();
                }
                NotificationChannelHelper.createChannel(this, String.valueOf(3), getString(R.string.my_contraceptive_method),
                        NotificationChannelHelper.getSoundUri(iud.getSoundPath(), iud.getSoundUri()));
                break;

            case 9:
                implant = new PillImplant(pill);
                if(check) {
                    implant.setNotifyOn(1);
                    checkNotificationPermission();
                }

                NotificationChannelHelper.createChannel(this, String.valueOf(3), getString(R.string.my_contraceptive_method),
                        NotificationChannelHelper.getSoundUri(implant.getSoundPath(), implant.getSoundUri()));
                break;
        }

    }

    /**
     * Wires the type chooser, renders the view for the current kind, and sets up the sound row. It
     * runs after setupViews because show*View and these listeners use the bound views.
     */
    public void setupListeners() {

        pillTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseMedDialog();
            }
        });


        // The initial render; each show*View also ends by applying the on/off state for its kind.
        switch (pillType) {

            case 3:
                showContraceptiveView();
                break;

            case 5:
                showInjectionView();
                break;

            case 6:
                showVRingView();
                break;

            case 7:
                showPatchView();
                break;

            case 8:
                showIudView();
                break;

            case 9:
                showImplantView();
                break;

        }

        soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When channel "3" exists, the sound is handled in the system channel settings
                // instead of in the ringtone picker.
                if (NotificationChannelHelper.channelExists(ContraceptiveSetActivity.this, String.valueOf(3))) {
                    NotificationChannelHelper.openChannelSettings(ContraceptiveSetActivity.this, String.valueOf(3));
                } else {
                    try {
                        // Without the channel, the standard picker opens for notification sounds
                        // with the current URI preselected. Its result arrives as request code 0
                        // in onActivityResult. An empty stored URI parses to an empty Uri rather
                        // than null.
                        Intent i = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                        i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                        switch (pillType) {
                            case 3:
                                i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(contraceptive.getSoundUri()));
                                break;

                            case 5:
                                i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(injection.getSoundUri()));
                                break;

                            case 6:
                                i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(vRing.getSoundUri()));
                                break;

                            case 7:
                                i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(patch.getSoundUri()));
                                break;

                            case 8:
                                i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(iud.getSoundUri()));
                                break;

                            case 9:
                                i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(implant.getSoundUri()));
                                break;
                        }
                        startActivityForResult(i, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * With blur true the schedule keys and values take the disabled color and the calendar arrow;
     * with false they take the theme colors and the edit arrow, placed for RTL or LTR. It always
     * redraws the every-day icon from contraceptive, so it is called only on pill paths, where
     * that field is set.
     */
    private void updateScheduleStyle(boolean blur) {
        if (blur) {
            int blurTextColor = ThemeResources.getDisabledTextColor(this);
            scheduleKey1.setTextColor(blurTextColor);
            scheduleKey2.setTextColor(blurTextColor);
            scheduleKey3.setTextColor(blurTextColor);

            scheduleText1.setTextColor(blurTextColor);
            scheduleText2.setTextColor(blurTextColor);
            scheduleText3.setTextColor(blurTextColor);
            if(PeriodPrefs.isRtlLayout(this)){
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_arrow,0,0,0);
            }else {
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_calendar_arrow, 0);
            }
        } else {
            int mainColor = ThemeResources.getMainColor(this);
            scheduleKey1.setTextColor(mainColor);
            scheduleKey2.setTextColor(mainColor);
            scheduleKey3.setTextColor(mainColor);

            int textColor = ThemeResources.getTextColor(this);
            scheduleText1.setTextColor(textColor);
            scheduleText2.setTextColor(textColor);
            scheduleText3.setTextColor(textColor);
            if(PeriodPrefs.isRtlLayout(this)){
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.npc_icon_setting_edittext_arraw,0,0,0);
            }else {
                scheduleText1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
                scheduleText3.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.npc_icon_setting_edittext_arraw, 0);
            }
        }
        // Keeps the every-day icon in step with the stored value after every restyle;
        // setupContraceptiveUi's off branch overrides it afterwards.
        everydaySwitch.setImageResource((contraceptive.getEveryday() == 1) ? ThemeResources.getSwitchOnIcon(ContraceptiveSetActivity.this) : ThemeResources.getSwitchOffIcon(ContraceptiveSetActivity.this));
    }

    /**
     * Asks before deleting with the kind's label in the message. Cancel has no listener and just
     * closes the dialog. Delete calls deletePill with the type code and finishes, so this screen
     * does nothing more with the entry.
     */
    private void showDeletePillDialog(final String typeName, final int type) {
        AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(ContraceptiveSetActivity.this);
        builder.setMessage(getString(R.string.delete_Meds, typeName));

        // A null listener makes Cancel close the dialog without any other effect.
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "deletePillDialog-delete");
                PeriodPrefs.cycleCalculator.deletePill(ContraceptiveSetActivity.this, type);
                finish();
            }
        });
        builder.show();
        // Logged after show(), when the dialog has been displayed but before the user answers.
        EventLogger.logEvent(ContraceptiveSetActivity.this, pageName, "deletePillDialog-show");
    }
}
