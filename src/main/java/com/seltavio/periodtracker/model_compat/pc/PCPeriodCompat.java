/*
 * Subclass of Period whose pregnancy setter first resets the day offset and whose Calendar setter
 * forwards the epoch milliseconds to setStartTime.
 */
package com.seltavio.periodtracker.model_compat.pc;

import com.seltavio.periodtracker.model.pc.Period;

import java.util.Calendar;

/**
 * Adds a day offset, a last-update time and a uid to Period.
 */
public class PCPeriodCompat extends Period {

    private int dayOffset;
    private long lastUpdate;
    private int uid;

    @Override
    public void setPregnancy(boolean pregnancy) {
        // Every call, true or false, zeroes the offset before Period records the new pregnancy
        // state.
        setDayOffset(0);
        super.setPregnancy(pregnancy);
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setDate(Calendar date) {
        // Only the instant is kept; the calendar's time zone is not stored.
        setStartTime(date.getTimeInMillis());
    }

    @Override
    public void setStartTime(long startTime) {
        super.setStartTime(startTime);
    }
}
