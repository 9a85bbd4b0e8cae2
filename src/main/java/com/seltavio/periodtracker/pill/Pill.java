/*
 * Holds one birth-control reminder record and its notification sound, as the shared base that the
 * type-specific subclasses build on. The copy constructor takes all eleven stored fields from
 * another instance. Subclasses call it and then parse pillTypeJson, a JSON string this class only
 * stores and echoes. toJsonObject writes the same fields under fixed keys, and alias accessors
 * expose them under the settings screen's names. getRingtoneTitle works out a display name for the
 * sound and may update ringUrl and ringPath while doing so.
 */
package com.seltavio.periodtracker.pill;

import android.app.NotificationChannel;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.notification.NotificationChannelHelper;
import com.seltavio.periodtracker.util.UriPathResolver;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Pill implements Serializable {
    private int id;
    private long uid;
    private int pillType;
    private String name = "";
    private int repeatRemind;
    private int vibrate;
    private long startDate = 19700101; // yyyyMMdd
    private String ringUrl = ""; //通知的铃声
    private String ringPath = ""; //通知的铃声路径
    private int status = 1;
    /**
     * Type-specific settings as JSON text; when it is empty or null, each subclass constructor
     * falls back to its own defaults instead of parsing.
     */
    private String pillTypeJson = ""; // 根据药物类型而改变


    public Pill() {
    }
    /**
     * Subclasses rely on this running first, so that their parsing of pillTypeJson sees the copied
     * value.
     */
    public Pill(Pill pill) {
        copyFrom(pill);
    }

    /**
     * Assigns through the setters, so a null name or ring value in the source is copied as null
     * rather than replaced by the field's empty default.
     */
    private void copyFrom(Pill pill){
        setId(pill.getId());
        setUid(pill.getUid());
        setName(pill.getName());
        setPillType(pill.getPillType());
        setStartDate(pill.getStartDate());
        setStatus(pill.getStatus());
        setRepeatRemind(pill.getRepeatRemind());
        setVibrate(pill.getVibrate());
        setRingUrl(pill.getRingUrl());
        setRingPath(pill.getRingPath());
        setPillTypeJson(pill.getPillTypeJson());
    }

    /**
     * Keys follow the stored column names, with repeatRemind and vibrate written under
     * isRepeatRemind and isVibrate. A JSONException is only printed, so the caller gets whatever
     * keys were put before it.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_id", getId());
            jsonObject.put("uid", getUid());
            jsonObject.put("name", getName());
            jsonObject.put("pill_type", getPillType());
            jsonObject.put("start_date", getStartDate());
            jsonObject.put("status", getStatus());
            jsonObject.put("isRepeatRemind", getRepeatRemind());
            jsonObject.put("isVibrate", getVibrate());
            jsonObject.put("ringUrl", getRingUrl());
            jsonObject.put("ringPath", getRingPath());
            jsonObject.put("pill_type_json", getPillTypeJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String msg) {
        this.name = msg;
    }

    public String getName() {
        return this.name;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public long getUid() {
        return this.uid;
    }
    public void setRepeatRemind(int uid) {
        this.repeatRemind = uid;
    }
    public int getRepeatRemind() {
        return this.repeatRemind;
    }
    public void setVibrate(int uid) {
        this.vibrate = uid;
    }
    public int getVibrate() {
        return this.vibrate;
    }

    public void setPillTypeJson(String pillTypeJson) {
        this.pillTypeJson = pillTypeJson;
    }

    public String getPillTypeJson() {
        return pillTypeJson;
    }

    public void setStartDate(long date){
        this.startDate = date;
    }
    public long getStartDate(){
        return startDate;
    }
    /**
     * Converts the yyyyMMdd long through PeriodPrefs.DateUtils.fromDbDate, so a record that never
     * had a date set converts the default 19700101.
     */
    public long getStartTime() {
        return PeriodPrefs.DateUtils.fromDbDate(startDate);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setPillType(int type) {
        this.pillType = type;
    }

    public int getPillType() {
        return pillType;
    }

    public void setRingPath(String ringPath) {
        this.ringPath = ringPath;
    }
    public String getRingPath() {
        return this.ringPath;
    }

    public void setRingUrl(String ringUrl) {
        this.ringUrl = ringUrl;
    }
    public String getRingUrl() {
        return this.ringUrl;
    }

    /**
     * The settings screen's names: notifyOn is status (1 reminds), the sound uri and path are
     * ringUrl and ringPath, and the extra is pillTypeJson.
     */
    public int getNotifyOn() {
        return getStatus();
    }

    public void setNotifyOn(int notifyOn) {
        setStatus(notifyOn);
    }

    public String getSoundUri() {
        return getRingUrl();
    }

    public void setSoundUri(String soundUri) {
        setRingUrl(soundUri);
    }

    public String getSoundPath() {
        return getRingPath();
    }

    public void setSoundPath(String soundPath) {
        setRingPath(soundPath);
    }

    /**
     * Not a plain getter: it runs getRingtoneTitle, which may overwrite ringUrl and ringPath.
     */
    public String getSoundName(Context context) {
        return getRingtoneTitle(context);
    }

    public void setExtra(String extra) {
        setPillTypeJson(extra);
    }

    /**
     * startDate in millis, the day the pill, ring, patch or injection starts.
     */
    public long getDate() {
        return getStartTime();
    }

    /**
     * Stores the value toDbDate returns, keeping startDate in the form that getStartTime reads
     * back.
     */
    public void setDate(long millis) {
        setStartDate(PeriodPrefs.DateUtils.toDbDate(millis));
    }

    /**
     * Returns the label for the reminder sound, and falls back to the silent string resource
     * whenever no sound can be named.
     */
    public String getRingtoneTitle(Context context){
        String alarmTitle = "";
        try {
            // From Android O, sound belongs to the notification channel, so channel "3" is read
            // first. If its sound opens as a ringtone, that sound replaces ringUrl and ringPath.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = NotificationChannelHelper.getChannel(context, String.valueOf(3));
                Uri sound = channel.getSound();
                Ringtone ringtone = null;
                if (sound != null) {
                    ringtone = RingtoneManager.getRingtone(context, sound);
                }
                if (sound != null && ringtone != null) {
                    ringUrl = sound.toString();
                    ringPath = UriPathResolver.getFilePathFromUri(context, sound);
                }
            }

            // An empty or null ringUrl means no sound is chosen.
            if (ringUrl == null || ringUrl.equals("")) {
                alarmTitle = context.getString(R.string.silent);
            } else {
                // Prefers the ringtone's own title. If the uri won't open as a ringtone, the file
                // name of ringPath is used when that file exists, so "Ringtones/bell.mp3" gives
                // "bell.mp3".
                Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(ringUrl));
                if (ringtone != null) {
                    alarmTitle = ringtone.getTitle(context);
                } else {
                    File file = new File(ringPath);
                    if (file.exists()) {
                        alarmTitle = file.getName();
                    } else {
                        alarmTitle = context.getString(R.string.silent);
                    }
                }
            }
        } catch (Exception | Error e) {
            alarmTitle = context.getString(R.string.silent);
            e.printStackTrace();
        }
        return alarmTitle;
    }


}
