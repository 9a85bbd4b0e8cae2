/*
 * Plain holder for five integer cycle values: period start and end, fertile days, ovulation day
 * and cycle length. Each value is read and written through its own getter and setter, with no
 * checks and no derived values.
 */
package com.seltavio.periodtracker.model_compat;

public class CycleOffsets {
    /**
     * All five fields start at 0 until set, and the setters keep negative or out-of-order values
     * as given.
     */
    private int periodStart;
    private int periodEnd;
    private int fertileDays;
    private int ovulationDay;
    private int cycleLength;

    public int getPeriodStart() {
        return periodStart;
    }

    public int getOvulationDay() {
        return ovulationDay;
    }

    public void setFertileDays(int fertileDays) {
        this.fertileDays = fertileDays;
    }

    public int getFertileDays() {
        return fertileDays;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    public void setPeriodStart(int periodStart) {
        this.periodStart = periodStart;
    }

    public int getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(int periodEnd) {
        this.periodEnd = periodEnd;
    }

    public void setOvulationDay(int ovulationDay) {
        this.ovulationDay = ovulationDay;
    }

    public int getCycleLength() {
            return this.cycleLength;
    }
}
