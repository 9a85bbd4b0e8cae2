/*
 * Describes one sleep span by start date (yyyyMMdd), start time (HHMM) and length in minutes. End
 * date, end time and both millisecond values are derived by building a Calendar from the start in
 * the default time zone and adding the duration, so an end can fall on a later day. Items go to
 * and from JSON and sort by combined start date-time, which mergeOverlapping relies on.
 */
package com.seltavio.periodtracker.model;

import com.seltavio.periodtracker.data.PeriodPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class SleepItem implements Serializable, Comparable<SleepItem> {

    private long startDate;// yyyyMMdd
    private long startTime;// 2230
    private int duration;// min

    public SleepItem(long startDate, long startTime, int duration) {
        setStartDate(startDate);
        setStartTime(startTime);
        setDuration(duration);
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public long getEndDate() {
        long startDate = this.getStartDate();
        long startTime = this.getStartTime();
        // Splits the packed values by division: day is the last two digits, month the next two
        // less one because Calendar months count from 0, year the next four; time 2230 gives hour
        // 22 and minute 30.
        int day = (int) (startDate % 100);
        int month = (int) (startDate / 100 % 100) - 1;
        int year = (int) (startDate / 10000 % 10000);
        int hour = (int) (startTime / 100);
        int minute = (int) (startTime % 100);

        Calendar c = Calendar.getInstance();
        // clear() drops the current time's fields, so seconds and milliseconds start at zero.
        c.clear();
        c.set(year, month, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Adding minutes lets Calendar carry into the next day or month: 2230 plus 90 minutes ends
        // at 0000 on the following date.
        c.add(Calendar.MINUTE, this.getDuration());

        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE);
    }
    public long getEndDateTime() {
        return getEndDate() * 10000L + getEndTime();
    }

    public long getEndMillis() {
        long startDate = this.getStartDate();
        long startTime = this.getStartTime();
        int day = (int) (startDate % 100);
        int month = (int) (startDate / 100 % 100) - 1;
        int year = (int) (startDate / 10000 % 10000);
        int hour = (int) (startTime / 100);
        int minute = (int) (startTime % 100);

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, this.getDuration());

        return c.getTimeInMillis();
    }

    public long getEndTime() {
        long startDate = this.getStartDate();
        long startTime = this.getStartTime();
        int day = (int) (startDate % 100);
        int month = (int) (startDate / 100 % 100) - 1;
        int year = (int) (startDate / 10000 % 10000);
        int hour = (int) (startTime / 100);
        int minute = (int) (startTime % 100);

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, this.getDuration());

        // Returns HHMM, so an end at 00:30 is 30.
        return c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
    }

    public long getStartDate() {
        return startDate;
    }
    public long getStartDateTime() {
        // Multiplying by 10000 leaves four digits for HHMM, so comparing these longs orders spans
        // by date and then time.
        return getStartDate() * 10000L + getStartTime();
    }

    public long getStartMillis() {
        long startDate = this.getStartDate();
        long startTime = this.getStartTime();
        int day = (int) (startDate % 100);
        int month = (int) (startDate / 100 % 100) - 1;
        int year = (int) (startDate / 10000 % 10000);
        int hour = (int) (startTime / 100);
        int minute = (int) (startTime % 100);

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTimeInMillis();
    }

    public long getStartTime() {
        return startTime;
    }

    public JSONObject toJson()  {
        JSONObject jsleep = new JSONObject();
        try {
            jsleep.put("startDate", this.getStartDate());
            jsleep.put("startTime", this.getStartTime());
            // toJson and the JSON constructor both use the spelling "durition"; renaming it on one
            // side only would lose durations on read.
            jsleep.put("durition", this.getDuration());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsleep;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
    public SleepItem(JSONObject jsleep) {
        // optLong and optInt give 0 for missing keys, so a missing duration reads as a zero-length
        // sleep.
        setStartDate(jsleep.optLong("startDate"));
        setStartTime(jsleep.optLong("startTime"));
        setDuration(jsleep.optInt("durition"));
    }

    @Override
    public int compareTo(SleepItem o) {
        return (int) (getStartDateTime() - o.getStartDateTime());
    }

    /**
     * Sorts the given list in place, then keeps sleepTmp as the span being built: each later item
     * starting at or before its end extends it, and one starting after closes it and becomes the
     * next span. The pending span is added at the last item; a single item is returned as is, and
     * an empty list gives an empty result.
     */
    public static ArrayList<SleepItem> mergeOverlapping(ArrayList<SleepItem> sleeps) {
        Collections.sort(sleeps);

        ArrayList<SleepItem> clearSleeps = new ArrayList<SleepItem>();
        SleepItem sleepTmp = null;
        for (int index = 0; index < sleeps.size(); index++) {
            if (index == 0) {
                sleepTmp = sleeps.get(index);
                if (sleeps.size() == 1) {
                    clearSleeps.add(sleepTmp);
                }
                continue;
            }
            long endTime = sleepTmp.getEndDateTime();
            SleepItem si = sleeps.get(index);
            long startDateTime = si.getStartDateTime();
            // A sleep starting exactly when the previous one ends counts as overlapping and is
            // merged.
            if (startDateTime <= endTime) {// merge
                long st = si.getEndMillis();
                long nt = sleepTmp.getEndMillis();

                // Extends to whichever end is later, so a span lying wholly inside the current one
                // does not shorten it; 2200 for 60 minutes and 2230 for 120 minutes give 2200 for
                // 150 minutes. The item in the caller's list is changed.
                sleepTmp.setDuration(PeriodPrefs.noteStore.minutesBetween(sleepTmp.getStartMillis(), Math.max(st, nt)));
                if (index == sleeps.size() - 1) {
                    clearSleeps.add(sleepTmp);
                }

            } else {
                clearSleeps.add(sleepTmp);
                if (index == sleeps.size() - 1) {
                    clearSleeps.add(si);
                } else {
                    sleepTmp = si;
                }
            }
        }

        Collections.sort(clearSleeps);
        return clearSleeps;
    }

}
