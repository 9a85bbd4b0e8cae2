package com.seltavio.periodtracker.model_compat.pc;

import com.seltavio.periodtracker.model.pc.Period;

/**
 * Adds a day offset and a last-update time to Period.
 */
public class PCPeriodCompat extends Period {

    private int dayOffset;
    private long lastUpdate;

    @Override
    public void setPregnancy(boolean pregnancy) {
        // Any pregnancy change resets dayOffset to 0 before the superclass records the flag.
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

    @Override
    public void setStartTime(long startTime) {
        super.setStartTime(startTime);
    }
}
