/*
 * Works out today's summary numbers and places them in the public fields. refresh reads today's
 * date and the stored periods through PeriodPrefs and classifies today against the current and
 * next period to set phase, dayCount and stateCode. It then places the ovulation marker in
 * markerState and markerDay, handing over to markAdjustment when the marker belongs to the next
 * period. Pregnancy mode runs last and overrides these fields. refresh never clears the fields
 * first, so a value that a later call does not reassign keeps its previous value.
 */
package com.seltavio.periodtracker.model_compat;

import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.DateKeyFormatter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Period;

import java.util.ArrayList;

// ============================================================
// PERIOD PREDICTION
// Works out for today the prediction phase, the day counter,
// the ovulation marker and, in pregnancy mode, the weeks and
// days of the pregnancy.
// ============================================================
public class PeriodPredictor {

    // ---- Private reference to the activity context ----
    private BaseActivity activity;

    // ---- View passed in by the caller ----
    public View view;

    // ---- PUBLIC state fields ----

    public int phase = 0;           // which prediction phase we are in (0-8)
    public int dayCount = 0;        // day counter for the current phase
    public int weeks = 0;           // weeks pregnant (for pregnancy mode)
    public int extraDays = 0;       // extra days beyond full weeks (pregnancy)
    public int markerState = 0;     // state of the ovulation marker (0-5)
    public int markerDay = -1;      // days from today to the marker day, -1 if not set
    public int stateCode = 1;       // state of the prediction (0-4)
    public Cell currentCell;        // the current day's calendar cell object

    public PeriodPredictor(BaseActivity activity, View view) {
        this.activity = activity;
        this.resetState();
        this.view = view;
    }

    // Load today's cell data
    private void loadCell() {
        // The cell is fetched only here, from resetState, so later refresh calls leave currentCell
        // as it was loaded at construction.
        long today = PeriodPrefs.noteStore.getToday();
        currentCell = PeriodPrefs.noteStore.getCell(activity, PeriodPrefs.periodStore, today);
    }

    // Reset the state to defaults and recalculate
    private void resetState() {
        phase = 0;
        dayCount = 0;
        weeks = 0;
        extraDays = 0;
        markerState = 0;
        stateCode = 1;
        loadCell();
        refresh();
    }

    // ---- MAIN PREDICTION METHOD ----
    public void refresh() {
        long today = PeriodPrefs.noteStore.getToday();
        // periods is the before-pregnancy list; mostRecentPeriod and the pregnancy block read
        // getPeriods instead.
        ArrayList<PeriodCompat> periods = PeriodPrefs.getPeriodsBeforePregnancy(activity);
        int periodCount = periods.size();

        if (periodCount > 0) {
            PeriodCompat lastPeriod = PeriodPrefs.noteStore.getCurrentPeriod(activity, today);
            PeriodCompat nextPeriod = PeriodPrefs.noteStore.getNextPeriod(activity, today);

            // With no next period, refresh returns here, skipping the marker and pregnancy steps
            // and leaving every field at its previous value.
            if (nextPeriod == null) {
                return;
            }

            // When the current period starts later than periods.get(0), today is counted from that
            // entry's menses_start plus its period_length. Example: start day 0, length 28, today
            // day 35 gives dayCount 7 and phase 1. Today day 40 gives 12, which is over 10, so 28
            // is added back to give 40 and phase 7, a count from the entry's start.
            if (lastPeriod.getMenses_start() > periods.get(0).getMenses_start()) {
                Period firstPeriod = periods.get(0);
                long firstStart = PeriodPrefs.noteStore.addDays(firstPeriod.getMenses_start(), firstPeriod.getPeriod_length());

                phase = 1;
                DateKeyFormatter dateFmt = PeriodPrefs.noteStore;
                dayCount = dateFmt.daysBetween(dateFmt.getDayStart(firstStart), today);

                if (dayCount > 10) {
                    dayCount += firstPeriod.getPeriod_length();
                    phase = 7;
                }

                stateCode = 1;
            } else {
                if (lastPeriod.getMensesLength(false) >= 0) {
                    // lastStart is menses_start shifted by getMensesLength(true) days, and
                    // lastStartDate is that day's start; this is the last day treated as inside
                    // the menses.
                    long lastStart = PeriodPrefs.noteStore.addDays(lastPeriod.getMenses_start(), lastPeriod.getMensesLength(true));
                    long lastStartDate = PeriodPrefs.noteStore.getDayStart(lastStart);
                    stateCode = 1;

                    int avgCycle = PeriodPrefs.noteStore.getStoredMensesLength(activity);
                    // The window is the stored menses length plus 2, never below 6: a stored 3
                    // gives 5, which is raised to 6, and a stored 5 gives 7.
                    int minUpcomingWindow = avgCycle + 2;

                    if (minUpcomingWindow < 6) {
                        minUpcomingWindow = 6;
                    }

                    long upcomingWindowEnd = PeriodPrefs.noteStore.addDays(lastStartDate, minUpcomingWindow);

                    // Within that many days after lastStartDate, stateCode becomes 4; later it
                    // stays 1 unless the phase 3 check below sets 4.
                    if (today <= upcomingWindowEnd) {
                        stateCode = 4;
                    }

                    // On or before lastStartDate, dayCount counts from 1, so the menses start day
                    // is day 1 and the fourth day is 4.
                    if (today <= lastStartDate) {
                        phase = 2;
                        DateKeyFormatter dateFmt = PeriodPrefs.noteStore;
                        dayCount = dateFmt.daysBetween(dateFmt.getDayStart(lastPeriod.getMenses_start()), today) + 1;
                    } else {
                        long nextStartDate = PeriodPrefs.noteStore.getDayStart(nextPeriod.getMenses_start());
                        phase = 3;
                        DateKeyFormatter dateFmt = PeriodPrefs.noteStore;
                        dayCount = dateFmt.daysBetween(today, dateFmt.getDayStart(nextStartDate));

                        // minUpcomingWindow is already at least 6, so the Math.max does not change
                        // it; stateCode becomes 4 when the next start is within that many days.
                        if (dayCount <= Math.max(6, minUpcomingWindow)) {
                            stateCode = 4;
                        }
                    }
                } else {
                    stateCode = 2;
                    long lastStart = PeriodPrefs.noteStore.addDays(lastPeriod.getMenses_start(), Math.abs(lastPeriod.getMensesLength(true)));
                    long lastStartDate = PeriodPrefs.noteStore.getDayStart(lastStart);

                    DateKeyFormatter dateFmt1 = PeriodPrefs.noteStore;
                    int dayInPeriod = dateFmt1.daysBetween(dateFmt1.getDayStart(lastPeriod.getMenses_start()), today) + 1;

                    PeriodCompat mostRecentPeriod = PeriodPrefs.getPeriods(activity).get(0);

                    // Phase 2 is kept only when the current period has the same menses_start as
                    // the first entry of getPeriods and today is not past its menses end.
                    if (mostRecentPeriod.getMenses_start() == lastPeriod.getMenses_start() && today <= lastStartDate) {
                        phase = 2;
                        dayCount = dayInPeriod;
                    } else {
                        // Example: dayInPeriod 10 and a getMensesLength(true) of -2 give 7, which
                        // is above 6, so stateCode becomes 1; a value of -5 gives 4, and stateCode
                        // stays 2.
                        if (dayInPeriod + lastPeriod.getMensesLength(true) - 1 > 6) {
                            stateCode = 1;
                        }

                        long nextStartDate = PeriodPrefs.noteStore.getDayStart(nextPeriod.getMenses_start());
                        phase = 3;
                        DateKeyFormatter dateFmt2 = PeriodPrefs.noteStore;
                        dayCount = dateFmt2.daysBetween(today, dateFmt2.getDayStart(nextStartDate));
                    }
                }

                // Whatever phase was set above, a today earlier than the start of the list's last
                // entry switches to phase 3, counting the days until that start.
                Period lastPeriodFromList = periods.get(periodCount - 1);
                long lastPeriodStartDate = PeriodPrefs.noteStore.getDayStart(lastPeriodFromList.getMenses_start());

                if (today < lastPeriodStartDate) {
                    phase = 3;
                    DateKeyFormatter dateFmt = PeriodPrefs.noteStore;
                    dayCount = dateFmt.daysBetween(today, dateFmt.getDayStart(lastPeriodStartDate));
                }
            }

            if (!lastPeriod.isPregnancy()) {
                int daysSinceMenses = PeriodPrefs.noteStore.getOvulationOffset(activity, PeriodPrefs.periodStore, lastPeriod);
                int daysFromStartToToday = Math.abs(daysSinceMenses);
                int periodLength = lastPeriod.getPeriod_length();
                // daysLeftInPeriod is the offset from menses_start to the ovulation day:
                // period_length minus the absolute ovulation offset. Example: length 28 with an
                // offset of 14 or -14 gives 14. The offset's sign stays in daysSinceMenses for the
                // checks below.
                int daysLeftInPeriod = periodLength - daysFromStartToToday;

                if (PeriodPrefs.isShowOvulation(activity)) {
                    // A cycle shorter than 21 days gets no marker of its own; markAdjustment looks
                    // at the next period and sets markerState 3 if that cycle is also short.
                    if (periodLength < 21) {
                        markAdjustment(nextPeriod);
                    } else {
                        // Full handling needs ovulation at least the menses length plus 6 days
                        // after the start: with a 5-day menses that is 11, so the example offset
                        // of 14 qualifies.
                        int minDaysToShowOvulation = Math.abs(lastPeriod.getMensesLength(true)) + 5 + 1;

                        if (daysLeftInPeriod >= minDaysToShowOvulation) {
                            // The marker window opens 5 days before the ovulation day, so with
                            // offset 14 it covers days 9 to 13 after menses_start, ahead of day 14
                            // itself.
                            long ovulationMarkerStart = PeriodPrefs.noteStore.addDays(lastPeriod.getMenses_start(), daysLeftInPeriod - 5);
                            long ovulationMarkerStartDate = PeriodPrefs.noteStore.getDayStart(ovulationMarkerStart);
                            long ovulationDay = PeriodPrefs.noteStore.addDays(lastPeriod.getMenses_start(), daysLeftInPeriod);
                            long ovulationDayDate = PeriodPrefs.noteStore.getDayStart(ovulationDay);

                            if (today < ovulationMarkerStartDate) {
                                markerState = 1;
                                DateKeyFormatter dateFmt = PeriodPrefs.noteStore;
                                markerDay = dateFmt.daysBetween(today, dateFmt.addDays(lastPeriod.getMenses_start(), daysLeftInPeriod));

                            } else if (today == ovulationDayDate) {
                                if (daysSinceMenses > 0) {
                                    markerState = 4;
                                } else {
                                    long nextPeriodStart = PeriodPrefs.noteStore.getDayStart(nextPeriod.getMenses_start());
                                    phase = 3;
                                    DateKeyFormatter dateFmt = PeriodPrefs.noteStore;
                                    dayCount = dateFmt.daysBetween(today, dateFmt.getDayStart(nextPeriodStart));

                                    int nextDaysSinceMenses = PeriodPrefs.noteStore.getOvulationOffset(activity, PeriodPrefs.periodStore, nextPeriod);
                                    int nextDaysLeft = nextPeriod.getPeriod_length() - nextDaysSinceMenses;

                                    // markerDay then points at the next period's ovulation day,
                                    // but only for a next cycle of at least 21 days whose
                                    // ovulation falls after its menses length plus one day.
                                    if (nextDaysLeft > 0 && nextPeriod.getPeriod_length() >= 21) {
                                        long nextChildCheckPlus = PeriodPrefs.noteStore.addDays(nextPeriod.getMenses_start(), nextDaysLeft);
                                        long nextChildPlusOne = PeriodPrefs.noteStore.addDays(nextPeriod.getMenses_start(), nextPeriod.getMensesLength(true) + 1);

                                        if (nextChildCheckPlus > nextChildPlusOne) {
                                            markerDay = PeriodPrefs.noteStore.daysBetween(today, nextChildCheckPlus);
                                        }
                                    }
                                }
                            } else if (today < ovulationDayDate) {
                                markerDay = PeriodPrefs.noteStore.daysBetween(today, ovulationDayDate);
                                markerState = 2;

                            } else if (today == PeriodPrefs.noteStore.addDays(ovulationDayDate, 1)) {
                                markAdjustment(nextPeriod);
                                if (markerState != 3) {
                                    markerState = 5;
                                }
                            } else {
                                markAdjustment(nextPeriod);
                            }

                        } else if (daysLeftInPeriod >= Math.abs(lastPeriod.getMensesLength(true)) + 1) {
                            long ovulationDay = PeriodPrefs.noteStore.addDays(lastPeriod.getMenses_start(), daysLeftInPeriod);
                            long ovulationDayDate = PeriodPrefs.noteStore.getDayStart(ovulationDay);

                            long nextDay = PeriodPrefs.noteStore.addDays(lastPeriod.getMenses_start(), Math.abs(lastPeriod.getMensesLength(true)) + 1);
                            long nextDayDate = PeriodPrefs.noteStore.getDayStart(nextDay);

                            // Before that day, markerState is 1; markerDay counts to this cycle's
                            // ovulation only when it falls after nextDayDate, and otherwise the
                            // next period is tried.
                            if (today < nextDayDate) {
                                markerState = 1;
                                if (ovulationDayDate > nextDayDate) {
                                    markerDay = PeriodPrefs.noteStore.daysBetween(today, ovulationDayDate);
                                } else {
                                    int nextDaysSinceMenses = PeriodPrefs.noteStore.getOvulationOffset(activity, PeriodPrefs.periodStore, nextPeriod);
                                    int nextDaysLeft = nextPeriod.getPeriod_length() - nextDaysSinceMenses;

                                    if (nextDaysLeft > 0 && nextPeriod.getPeriod_length() >= 21) {
                                        long nextChildCheckPlus = PeriodPrefs.noteStore.addDays(nextPeriod.getMenses_start(), nextDaysLeft);
                                        long nextChildPlusOne = PeriodPrefs.noteStore.addDays(nextPeriod.getMenses_start(), nextPeriod.getMensesLength(true) + 1);

                                        if (nextChildCheckPlus > nextChildPlusOne && nextChildCheckPlus < nextPeriod.getMenses_start()) {
                                            markerDay = PeriodPrefs.noteStore.daysBetween(today, nextChildCheckPlus);
                                        }
                                    }
                                }
                            } else if (today == ovulationDayDate) {
                                if (daysSinceMenses > 0) {
                                    markerState = 4;
                                } else {
                                    long nextPeriodStart = PeriodPrefs.noteStore.getDayStart(nextPeriod.getMenses_start());
                                    phase = 3;
                                    DateKeyFormatter dateFmt = PeriodPrefs.noteStore;
                                    dayCount = dateFmt.daysBetween(today, dateFmt.getDayStart(nextPeriodStart));

                                    int nextDaysSinceMenses = PeriodPrefs.noteStore.getOvulationOffset(activity, PeriodPrefs.periodStore, nextPeriod);
                                    int nextDaysLeft = nextPeriod.getPeriod_length() - nextDaysSinceMenses;

                                    if (nextDaysLeft > 0 && nextPeriod.getPeriod_length() >= 21) {
                                        long nextChildCheckPlus = PeriodPrefs.noteStore.addDays(nextPeriod.getMenses_start(), nextDaysLeft);
                                        long nextChildPlusOne = PeriodPrefs.noteStore.addDays(nextPeriod.getMenses_start(), nextPeriod.getMensesLength(true) + 1);

                                        if (nextChildCheckPlus > nextChildPlusOne) {
                                            markerDay = PeriodPrefs.noteStore.daysBetween(today, nextChildCheckPlus);
                                        }
                                    }
                                }
                            } else if (today < ovulationDayDate) {
                                markerDay = PeriodPrefs.noteStore.daysBetween(today, ovulationDayDate);
                                markerState = 2;

                            } else if (today == PeriodPrefs.noteStore.addDays(ovulationDayDate, 1)) {
                                markAdjustment(nextPeriod);
                                if (markerState != 3) {
                                    markerState = 5;
                                }
                            } else {
                                markAdjustment(nextPeriod);
                            }

                        } else {
                            markAdjustment(nextPeriod);
                        }
                    }
                }
            }

        } else {
            // With no periods, stateCode and phase become 0 and the other fields are untouched;
            // pregnancy mode can still override them, since it reads getPeriods.
            stateCode = 0;
            phase = 0;
        }

        // ---- PREGNANCY MODE ----
        if (PeriodPrefs.isPregnant(activity) && PeriodPrefs.getPeriods(activity).size() > 0) {
            stateCode = 3;
            int daysSinceFirstPeriod = PeriodPrefs.noteStore.daysBetween(
                    PeriodPrefs.getPeriods(activity).get(0).getMenses_start(), today);
            int firstPeriodLength = PeriodPrefs.getPeriods(activity).get(0).getPeriod_length();

            // Before period_length days have passed, dayCount counts down: length 28 with 20 days
            // since the start gives 8. Afterwards it counts up from 1: 30 days give -(28 - 30 - 1)
            // = 3. Pregnancy type 1 picks phases 6 and 8, and any other type picks 4 and 5.
            if (daysSinceFirstPeriod < firstPeriodLength) {
                dayCount = firstPeriodLength - daysSinceFirstPeriod;
                if (PeriodPrefs.getPregnantType(activity) == 1) {
                    phase = 6;
                } else {
                    phase = 4;
                }
            } else {
                dayCount = -(firstPeriodLength - daysSinceFirstPeriod - 1);
                if (PeriodPrefs.getPregnantType(activity) == 1) {
                    phase = 8;
                } else {
                    phase = 5;
                }
            }

            // weeks and extraDays count from menses_start plus getPregnancyDate days up to today.
            Period firstPeriod = PeriodPrefs.getPeriods(activity).get(0);
            long expectedDueDate = PeriodPrefs.noteStore.addDays(
                    firstPeriod.getMenses_start(), firstPeriod.getPregnancyDate());

            DateKeyFormatter dateFmt = PeriodPrefs.noteStore;
            int totalDaysPregnant = dateFmt.daysBetween(expectedDueDate, today);

            // Integer division: 45 days give 6 weeks and 3 days, and a negative total truncates
            // toward zero, so -10 gives -1 week and -3 days.
            weeks = totalDaysPregnant / 7;
            extraDays = totalDaysPregnant - (weeks * 7);
        }
    }

    /**
     * Places the marker from the next period. A negative ovulation offset returns with nothing
     * changed, and a cycle under 21 days sets markerState 3. Otherwise a daysLeft of at least the
     * menses length plus 1 sets markerState 1, and markerDay counts to menses_start plus daysLeft
     * when daysLeft lies between the menses length plus 2 and the cycle length. Example: length
     * 28, offset 14 and a 5-day menses give daysLeft 14 and markerState 1.
     */
    private void markAdjustment(PeriodCompat nextPeriod) {
        int daysSinceMenses = PeriodPrefs.noteStore.getOvulationOffset(activity, PeriodPrefs.periodStore, nextPeriod);
        if (daysSinceMenses < 0) {
            return;
        }

        int periodLength = nextPeriod.getPeriod_length();
        int daysLeft = periodLength - daysSinceMenses;

        if (nextPeriod.getPeriod_length() >= 21) {
            int minDaysToOvulation = Math.abs(nextPeriod.getMensesLength(true)) + 5 + 1;

            if (daysLeft >= minDaysToOvulation) {
                markerState = 1;
                if (daysLeft >= (Math.abs(nextPeriod.getMensesLength(true)) + 2) && daysLeft <= periodLength) {
                    long today = PeriodPrefs.noteStore.getToday();
                    markerDay = PeriodPrefs.noteStore.daysBetween(
                            today, PeriodPrefs.noteStore.addDays(nextPeriod.getMenses_start(), daysLeft));
                }
            } else if (daysLeft >= Math.abs(nextPeriod.getMensesLength(true)) + 1) {
                markerState = 1;
                if (daysLeft >= (Math.abs(nextPeriod.getMensesLength(true)) + 2) && daysLeft <= periodLength) {
                    long today = PeriodPrefs.noteStore.getToday();
                    markerDay = PeriodPrefs.noteStore.daysBetween(
                            today, PeriodPrefs.noteStore.addDays(nextPeriod.getMenses_start(), daysLeft));
                }
            }
        } else {
            markerState = 3;
        }
    }
}
