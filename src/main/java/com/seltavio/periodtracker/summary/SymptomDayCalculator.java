/*
 * Predicts, for one symptom, how strongly it is likely to occur on each day of the current and
 * next cycle, using the days it was logged in up to four past cycles. computeCycleBoundaries
 * splits a cycle into increasing day offsets. computeDayWeightsForCycle scores the logged days of
 * one past cycle. blendPredictedWeights maps a reference cycle onto every past cycle segment by
 * segment and sums the weights found there. buildSymptomDays picks the past cycles, runs these
 * steps in that order, and turns the totals into SympDay rows whose level comes from
 * createSympDay's thresholds.
 */
package com.seltavio.periodtracker.summary;

import android.content.Context;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model.SympDay;
import com.seltavio.periodtracker.model_compat.CycleOffsets;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.SymptomParser;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * All members are static and no field is kept, so each call depends only on its arguments and on
 * the stores reached through PeriodPrefs.
 */
public class SymptomDayCalculator {

    /**
     * Builds a new map on every call, keyed by symptom id, whose values hold a "name" string
     * resource, an "img" drawable resource and a "weight" from 0 to 14, each weight used once;
     * iteration follows insertion order, not weight order.
     */
    public static LinkedHashMap<Integer, HashMap<String, Integer>> getSymptomConfig() {
        LinkedHashMap<Integer, HashMap<String, Integer>> res = new LinkedHashMap<>();
        HashMap<String, Integer> item = new HashMap<>();
        item.put("name", R.string.symp_headaches);
        item.put("img", R.drawable.icon_symp_headaches);
        item.put("weight", 3);
        // Each entry gets its own HashMap because item is reassigned before the next put; reusing
        // one map would leave every key pointing at the same values.
        res.put(26, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_acne);
        item.put("img", R.drawable.icon_symp_acne);
        item.put("weight", 4);
        res.put(2, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_breast_tenderness);
        item.put("img", R.drawable.icon_symp_breast_tenderness);
        item.put("weight", 2);
        res.put(10, item);

        item = new HashMap<>();
        item.put("name", R.string.low_back_pain);
        item.put("img", R.drawable.icon_symp_low_back_aches);
        item.put("weight", 5);
        res.put(61, item);


        item = new HashMap<>();
        item.put("name", R.string.symp_flow);
        item.put("img", R.drawable.icon_symp_flow);
        // Flow has weight 0, and buildSymptomDays returns no prediction for id 24.
        item.put("weight", 0);
        res.put(24, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_queasiness);
        item.put("img", R.drawable.icon_symp_queasiness);
        item.put("weight", 6);
        res.put(39, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_abdominal_cramps);
        item.put("img", R.drawable.icon_symp_abdominal_cramps);
        item.put("weight", 1);
        res.put(1, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_fatigue);
        item.put("img", R.drawable.icon_symp_fatigue);
        item.put("weight", 7);
        res.put(23, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_insomnia);
        item.put("img", R.drawable.icon_symp_insomnia);
        item.put("weight", 9);
        res.put(30, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_astriction);
        item.put("img", R.drawable.icon_symp_astriction);
        item.put("weight", 8);
        res.put(5, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_diarrhea);
        item.put("img", R.drawable.icon_symp_diarrhea);
        item.put("weight", 10);
        res.put(20, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_bloating);
        item.put("img", R.drawable.icon_symp_bloating);
        item.put("weight", 11);
        res.put(7, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_good);
        item.put("img", R.drawable.icon_symp_everything_fine);
        item.put("weight", 12);
        res.put(62, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_gassy);
        item.put("img", R.drawable.icon_symp_gassy);
        item.put("weight", 13);
        res.put(25, item);

        item = new HashMap<>();
        item.put("name", R.string.symp_spotting);
        item.put("img", R.drawable.icon_symp_spotting_bleeding);
        item.put("weight", 14);
        res.put(42, item);
        // The 15 keys are the same ids that isTrackedSymptom accepts.
        return res;
    }

    /**
     * Produces five increasing offsets that split a cycle into segments. For a 28-day cycle with
     * menses length 4 and adj 14, ovulationDay is 4, cycleLength is 28-14-1=13, periodStart is 17,
     * periodEnd is 27-7=20 and fertileDays is 27.
     */
    private static CycleOffsets computeCycleBoundaries(PeriodCompat cycle, int adj) {
        CycleOffsets offsets = new CycleOffsets();
        int cycleLen = cycle.getPeriod_length();
        // Math.abs means a negative stored menses length yields the same offset as a positive one.
        offsets.setOvulationDay(Math.abs(cycle.getMenses_length()));
        // Cycles shorter than 21 days get cycleLength 0, which also forces periodStart to 0 and
        // makes blendPredictedWeights skip both of those segments.
        if (cycleLen < 21) {
            offsets.setCycleLength(0);
        } else {
            int len = cycleLen - adj - 1;
            // A value that does not lie past ovulationDay would give an empty or backwards
            // segment, so it is also turned into 0.
            if (len <= offsets.getOvulationDay()) {
                len = 0;
            }
            offsets.setCycleLength(len);
        }
        // periodStart sits four days after cycleLength, or at 0 when cycleLength is 0; it is
        // capped at the last day index.
        int start = offsets.getCycleLength() == 0 ? 0 : (offsets.getCycleLength() + 4);
        offsets.setPeriodStart(Math.min(start, cycleLen - 1));
        int end = (cycleLen - 1) - 7;
        // When the end candidate, last index minus 7, does not lie past start (e.g. a 20-day cycle
        // with start 0 gives 12, which does), it moves to start+1 and then past ovulationDay so
        // the segment keeps at least one day.
        if (end <= start) {
            end = start + 1;
            if (end <= offsets.getOvulationDay()) {
                end = offsets.getOvulationDay() + 1;
            }
        }
        offsets.setPeriodEnd(Math.min(end, cycleLen - 1));
        // fertileDays becomes the last day index when that lies past ovulationDay; otherwise this
        // method leaves it unset.
        if (cycleLen - 1 > offsets.getOvulationDay()) {
            offsets.setFertileDays(cycleLen - 1);
        } else if (offsets.getOvulationDay() + 1 <= cycleLen - 1) {
            offsets.setFertileDays(offsets.getOvulationDay() + 1);
        }
        return offsets;
    }

    /**
     * Scores each day of one past cycle on which the symptom was logged and returns null when
     * there is none, which buildSymptomDays uses to reject or skip that cycle. The array has one
     * slot per cycle day, and untouched days stay 0.
     */
    private static float[] computeDayWeightsForCycle(
            PeriodCompat cycle, CycleOffsets offsets, int totalCycles, boolean skipFirst,
            int cycleIndex, int symptomId, LinkedHashMap<String, Note> symptoms) {
        int cycleLen = cycle.getPeriod_length();
        // Cycles of 21 to 35 days count fully; longer or shorter cycles count half, so a 40-day
        // cycle gives 0.5 or 1.0 instead of 1.0 or 2.0.
        float baseWeight = (cycleLen >= 21 && cycleLen <= 35) ? 1.0f : 0.5f;
        float[] dayWeights = new float[cycleLen];
        boolean hasSymptom = false;
        for (int i = 0; i < cycleLen; i++) {
            // Day i is counted from the cycle's menses start, and the note map is looked up by the
            // store's date key for that day.
            long date = PeriodPrefs.noteStore.addDays(cycle.getMenses_start(), i);
            String dateKey = PeriodPrefs.noteStore.toDateKey(date);
            // A fresh SymptomParser is built for every day that has a note, and the day counts
            // only if its parsed counts contain symptomId.
            if (symptoms.containsKey(dateKey) && new SymptomParser(symptoms.get(dateKey)).symptomCounts.containsKey(symptomId)) {
                // Chooses the cycle whose hits are doubled. With three cycles it is always index
                // 0. With four, index 0 is chosen for days up to ovulationDay, or index 1 once the
                // first cycle was skipped, and index 1 for all later days.
                boolean preferredCycle = totalCycles == 3
                        ? (cycleIndex == 0)
                        : (i <= offsets.getOvulationDay())
                        ? (cycleIndex == (skipFirst ? 1 : 0))
                        : (cycleIndex == 1);
                dayWeights[i] = preferredCycle ? 2.0f * baseWeight : baseWeight;
                hasSymptom = true;
            }
        }
        // Null, not an all-zero array, signals that the symptom never appeared in this cycle.
        return hasSymptom ? dayWeights : null;
    }

    // Maps each day of the reference cycle onto the matching phase range of every past cycle
    // and sums the past weights found there.
    private static float[] blendPredictedWeights(
            int futureDays, int menstruationLen, int adj,
            ArrayList<PeriodCompat> pastCycles, ArrayList<CycleOffsets> offsetList,
            ArrayList<float[]> weightList) {
        float[] results = new float[futureDays];
        for (int i = 0; i < futureDays; i++) {
            results[i] = 0.0f;
        }
        int cycleCount = offsetList.size();
        // The three lists must line up by index; otherwise the all-zero array is returned
        // unchanged.
        if (pastCycles.size() != cycleCount || weightList.size() != cycleCount) {
            return results;
        }
        long now = PeriodPrefs.noteStore.today();

        int skipPeriod = -1;
        int skipFertile = -1;
        // Under buildSymptomDays' selection, four cycles arrive only when today is past cycle 0's
        // menses end but not past its cycle end, so index 3 drops out of the early days and index
        // 0 out of the later ones.
        if (cycleCount == 4) {
            PeriodCompat cycle0 = pastCycles.get(0);
            skipPeriod = now > cycle0.getMensesEnd() ? 3 : 0;
            skipFertile = now > cycle0.getCycleEnd() ? 3 : 0;
        }
        // The reference cycle stores menstruationLen-1 as its menses length, so callers that pass
        // a menses length plus one get a reference ovulationDay equal to that menses length.
        PeriodCompat referenceCycle = new PeriodCompat();
        referenceCycle.setMenses_length(menstruationLen - 1);
        referenceCycle.setPeriod_length(futureDays);
        CycleOffsets referenceOffsets = computeCycleBoundaries(referenceCycle, adj);

        for (int day = 0; day < futureDays; day++) {
            float total = 0.0f;
            for (int ci = 0; ci < cycleCount; ci++) {
                PeriodCompat cycle = pastCycles.get(ci);
                CycleOffsets pastOffsets = offsetList.get(ci);
                float[] pastWeights = weightList.get(ci);
                // Early days scale linearly onto the past cycle's days 0 to ovulationDay. With
                // reference ovulationDay 4, p is 0.2; for a past ovulationDay of 6, day 0 reads
                // past days 0..round(1.4)=1, and day 1 reads round(1.4)=1..round(2.8)=3.
                if (day <= referenceOffsets.getOvulationDay()) {
                    if (ci == skipPeriod) { continue; }
                    double p = 1.0f / (referenceOffsets.getOvulationDay() + 1);
                    // setScale(2, 4) rounds the fraction half-up to two decimals, so 1/6 becomes
                    // 0.17. Math.min(1.0, ...) keeps the scaled position from running past the
                    // segment end.
                    p = BigDecimal.valueOf(p).setScale(2, 4).doubleValue();
                    int startD = Math.min((int) Math.round((pastOffsets.getOvulationDay() + 1)
                            * Math.min(1.0, p * day)), pastOffsets.getOvulationDay());
                    int endD = Math.min((int) Math.round((pastOffsets.getOvulationDay() + 1)
                            * Math.min(1.0, p * (day + 1))), pastOffsets.getOvulationDay());
                    // Both ends are inclusive, so a past day on a boundary is added for two
                    // neighbouring reference days. The length check stops reads beyond a shorter
                    // past cycle.
                    for (int p2 = startD; p2 <= endD; p2++) {
                        if (p2 < pastWeights.length) {
                            total += pastWeights[p2];
                        }
                    }
                } else if (ci == skipFertile) {
                    continue;
                } else {
                    // Second segment: days after ovulationDay up to cycleLength map onto the past
                    // cycle's days after its ovulationDay up to its cycleLength. A past cycle
                    // whose cycleLength is 0 adds nothing here.
                    if (referenceOffsets.getCycleLength() != 0
                            && day <= referenceOffsets.getCycleLength()) {
                        double p = 1.0f / (referenceOffsets.getCycleLength()
                                - referenceOffsets.getOvulationDay());
                        p = BigDecimal.valueOf(p).setScale(2, 4).doubleValue();
                        if (pastOffsets.getCycleLength() != 0) {
                            int startD = Math.min(pastOffsets.getOvulationDay() + 1
                                    + (int) Math.round((pastOffsets.getCycleLength() - pastOffsets.getOvulationDay()) * Math.min(1.0, p * (day - referenceOffsets.getOvulationDay() - 1))), pastOffsets.getCycleLength());
                            int endD = Math.min(pastOffsets.getOvulationDay() + 1
                                    + (int) Math.round((pastOffsets.getCycleLength() - pastOffsets.getOvulationDay()) * Math.min(1.0, p * (day - referenceOffsets.getOvulationDay()))), pastOffsets.getCycleLength());
                            for (int i = startD; i <= endD; i++) {
                                if (i < pastWeights.length) {
                                    total += pastWeights[i];
                                }
                            }
                        }
                    } else if (referenceOffsets.getPeriodStart() != 0
                            && day <= referenceOffsets.getPeriodStart()) {
                        double p = 1.0f / (referenceOffsets.getPeriodStart()
                                - referenceOffsets.getCycleLength());
                        p = BigDecimal.valueOf(p).setScale(2, 4).doubleValue();
                        if (pastOffsets.getPeriodStart() != 0) {
                            int startD = Math.min(pastOffsets.getCycleLength() + 1
                                    + (int) Math.round((pastOffsets.getPeriodStart() - pastOffsets.getCycleLength()) * Math.min(1.0, p * (day - referenceOffsets.getCycleLength() - 1))), pastOffsets.getPeriodStart());
                            int endD = Math.min(pastOffsets.getCycleLength() + 1
                                    + (int) Math.round((pastOffsets.getPeriodStart() - pastOffsets.getCycleLength()) * Math.min(1.0, p * (day - referenceOffsets.getCycleLength()))), pastOffsets.getPeriodStart());
                            for (int i = startD; i <= endD; i++) {
                                if (i < pastWeights.length) {
                                    total += pastWeights[i];
                                }
                            }
                        }
                    } else if (referenceOffsets.getPeriodEnd() != 0
                            && day <= referenceOffsets.getPeriodEnd()) {
                        // The segment width is measured from periodStart, or from ovulationDay
                        // when the reference has no periodStart.
                        int diff = referenceOffsets.getPeriodStart() == 0
                                ? (referenceOffsets.getPeriodEnd() - referenceOffsets.getOvulationDay())
                                : (referenceOffsets.getPeriodEnd() - referenceOffsets.getPeriodStart());
                        double p = 1.0f / diff;
                        p = BigDecimal.valueOf(p).setScale(2, 4).doubleValue();
                        if (pastOffsets.getPeriodStart() != 0) {
                            int startD = Math.min(pastOffsets.getPeriodStart() + 1
                                    + (int) Math.round((pastOffsets.getPeriodEnd() - pastOffsets.getPeriodStart()) * Math.min(1.0, p * (day - referenceOffsets.getPeriodStart() - 1))), pastOffsets.getPeriodEnd());
                            int endD = Math.min(pastOffsets.getPeriodStart() + 1
                                    + (int) Math.round((pastOffsets.getPeriodEnd() - pastOffsets.getPeriodStart()) * Math.min(1.0, p * (day - referenceOffsets.getPeriodStart()))), pastOffsets.getPeriodEnd());
                            for (int i = startD; i <= endD; i++) {
                                if (i < pastWeights.length) {
                                    total += pastWeights[i];
                                }
                            }
                        } else {
                            int startD = Math.min(pastOffsets.getOvulationDay() + 1
                                    + (int) Math.round((pastOffsets.getPeriodEnd() - pastOffsets.getOvulationDay()) *
                                    Math.min(1.0, p * (day - referenceOffsets.getPeriodStart() - 1))), pastOffsets.getPeriodEnd());
                            int endD = Math.min(pastOffsets.getOvulationDay() + 1
                                    + (int) Math.round((pastOffsets.getPeriodEnd() - pastOffsets.getOvulationDay())
                                            * Math.min(1.0, p * (day - referenceOffsets.getPeriodStart()))), pastOffsets.getPeriodEnd());
                            for (int i = startD; i <= endD; i++) {
                                if (i < pastWeights.length) {
                                    total += pastWeights[i];
                                }
                            }
                        }
                    } else if (referenceOffsets.getFertileDays() != 0
                            && day <= referenceOffsets.getFertileDays()) {
                        double p;
                        if (referenceOffsets.getPeriodEnd() != 0) {
                            p = 1.0f / (referenceOffsets.getFertileDays()
                                    - referenceOffsets.getPeriodEnd());
                            p = BigDecimal.valueOf(p).setScale(2, 4).doubleValue();
                        } else if (referenceOffsets.getPeriodStart() != 0) {
                            p = 1.0f / (referenceOffsets.getFertileDays()
                                    - referenceOffsets.getPeriodStart());
                            p = BigDecimal.valueOf(p).setScale(2, 4).doubleValue();
                        } else {
                            p = 1.0f / (referenceOffsets.getFertileDays()
                                    - referenceOffsets.getOvulationDay());
                            p = BigDecimal.valueOf(p).setScale(2, 4).doubleValue();
                        }
                        if (pastOffsets.getPeriodEnd() != 0) {
                            int startD = Math.min(pastOffsets.getPeriodEnd() + 1
                                    + (int) Math.round((pastOffsets.getFertileDays() - pastOffsets.getPeriodEnd()) * Math.min(1.0, p * (day - referenceOffsets.getPeriodEnd() - 1))), pastOffsets.getFertileDays());
                            int endD = Math.min(pastOffsets.getPeriodEnd() + 1
                                    + (int) Math.round((pastOffsets.getFertileDays() - pastOffsets.getPeriodEnd()) * Math.min(1.0, p * (day - referenceOffsets.getPeriodEnd()))), pastOffsets.getFertileDays());
                            for (int i = startD; i <= endD; i++) {
                                if (i < pastWeights.length) {
                                    total += pastWeights[i];
                                }
                            }
                        } else if (pastOffsets.getPeriodStart() != 0) {
                            int startD = Math.min(pastOffsets.getPeriodStart() + 1
                                    + (int) Math.round((pastOffsets.getFertileDays() - pastOffsets.getPeriodStart()) * Math.min(1.0, p * (day - referenceOffsets.getPeriodEnd() - 1))), pastOffsets.getFertileDays());
                            int endD = Math.min(pastOffsets.getPeriodStart() + 1
                                    + (int) Math.round((pastOffsets.getFertileDays() - pastOffsets.getPeriodStart()) * Math.min(1.0, p * (day - referenceOffsets.getPeriodEnd()))), pastOffsets.getFertileDays());
                            for (int i = startD; i <= endD; i++) {
                                if (i < pastWeights.length) {
                                    total += pastWeights[i];
                                }
                            }
                        } else {
                            int startD = Math.min(pastOffsets.getOvulationDay() + 1
                                    + (int) Math.round((pastOffsets.getFertileDays() - pastOffsets.getOvulationDay())
                                    * Math.min(1.0, p * (day - referenceOffsets.getPeriodEnd() - 1))), pastOffsets.getFertileDays());
                            int endD = Math.min(pastOffsets.getOvulationDay() + 1
                                    + (int) Math.round((pastOffsets.getFertileDays() - pastOffsets.getOvulationDay())
                                    * Math.min(1.0, p * (day - referenceOffsets.getPeriodEnd()))), pastOffsets.getFertileDays());
                            for (int i = startD; i <= endD; i++) {
                                if (i < pastWeights.length) {
                                    total += pastWeights[i];
                                }
                            }
                        }
                    }
                }
            }
            // The total is the sum of mapped past weights over all included cycles, so one day can
            // exceed the largest single weight.
            results[day] = total;
        }
        // The start window covers days 0 to half. Reference ovulationDay 4 gives (5/2)-1=1, so
        // days 0 and 1; ovulationDay 0 gives -1, and that window is empty.
        int half = (referenceOffsets.getOvulationDay() + 1) / 2;
        half--;
        int startDay;
        // The end window begins halfway through the last reference segment. For periodEnd 20 and
        // fertileDays 27 it is 7/2+20+1=24, covering days 24..27.
        if (referenceOffsets.getPeriodEnd() != 0) {
            startDay = (referenceOffsets.getFertileDays() - referenceOffsets.getPeriodEnd())
                    / 2 + referenceOffsets.getPeriodEnd() + 1;
        } else if (referenceOffsets.getPeriodStart() != 0) {
            startDay = (referenceOffsets.getFertileDays() - referenceOffsets.getPeriodStart())
                    / 2 + referenceOffsets.getPeriodStart();
        } else {
            startDay = (referenceOffsets.getFertileDays()
                    - referenceOffsets.getOvulationDay()) / 2 + referenceOffsets.getOvulationDay();
        }
        // Both flags are read from the raw totals before either window is raised, so one raise
        // cannot trigger the other.
        boolean earlySym = false;
        for (int pre = 0; pre <= half; pre++) {
            if (results[pre] != 0) {
                earlySym = true;
                break;
            }
        }
        boolean lateSym = false;
        for (int i = startDay; i < futureDays; i++) {
            if (results[i] != 0) {
                lateSym = true;
                break;
            }
        }
        // Symptoms at the end of the cycle raise the start, and symptoms at the start raise the end.
        if (lateSym) {
            for (int pre2 = 0; pre2 <= half; pre2++) {
                results[pre2] = results[pre2] + 1;
            }
        }
        if (earlySym) {
            for (; startDay < futureDays; startDay++) {
                results[startDay] = results[startDay] + 1;
            }
        }
        return results;
    }

    /**
     * Returns up to two lists of SympDay rows, one for the current cycle and one for the next. The
     * list is empty for symptom 24 or 62, while pregnant, with too few past cycles, or when a
     * required cycle lacks the symptom. menstruationLen is used here as the day count of each
     * predicted cycle.
     */
    public static ArrayList<ArrayList<SympDay>> buildSymptomDays(Context context, int symptomId, int menstruationLen,
            LinkedHashMap<String, Cell> cells, LinkedHashMap<String, Note> symptoms) {
        ArrayList<ArrayList<SympDay>> symptomDays = new ArrayList<>();
        if (symptomId == 24 || symptomId == 62 || PeriodPrefs.isPregnant(context)) {
            return symptomDays;
        }
        int periodsSize = PeriodPrefs.getPeriods(context).size();
        long now = PeriodPrefs.noteStore.today();
        ArrayList<PeriodCompat> pastCycles = new ArrayList<>();
        ArrayList<CycleOffsets> pastOffsets = new ArrayList<>();
        ArrayList<float[]> cycleDayWeights = new ArrayList<>();
        int actualPastCycles = 0;
        int maxPeriodLen = 0;
        // Collects cycles that are not pregnancies and whose menses ended before today, in the
        // order getPeriods returns them, stopping at four.
        for (int i = 0; i < periodsSize; i++) {
            PeriodCompat cycle = (PeriodCompat) PeriodPrefs.getPeriods(context).get(i);
            if (cycle.isPregnancy()) {
                continue;
            }
            if (cycle.getMensesEnd() < now) {
                actualPastCycles++;
                maxPeriodLen = Math.max(cycle.getPeriod_length(), maxPeriodLen);
                pastCycles.add(cycle);
                if (actualPastCycles == 4) {
                    break;
                }
            }
        }
        int availablePastCycles = pastCycles.size();
        // Four cycles are needed while today is still inside cycle 0's span; otherwise three, and
        // a fourth collected cycle is dropped to keep the lists aligned.
        int requiredPastCycles = (availablePastCycles > 0) && (now <= pastCycles.get(0).getCycleEnd()) ? 4 : 3;
        if (pastCycles.size() == 4 && requiredPastCycles == 3) {
            pastCycles.remove(3);
        }
        if (actualPastCycles >= requiredPastCycles) {
            int adj = PeriodPrefs.noteStore.getLutealLength(context, PeriodPrefs.periodStore);
            boolean foundData = false;
            boolean skipFirstCycle = false;
            // Offsets are stored for every required cycle, but weights only for those with hits.
            // The first index therefore becomes the removed entry when a skip occurs.
            for (int i = 0; i < requiredPastCycles; i++) {
                PeriodCompat cycle = pastCycles.get(i);
                CycleOffsets offsets = computeCycleBoundaries(cycle, adj);
                pastOffsets.add(offsets);
                float[] predictedWeights = computeDayWeightsForCycle(
                        cycle, offsets, requiredPastCycles, skipFirstCycle, i, symptomId, symptoms);
                if (predictedWeights != null) {
                    cycleDayWeights.add(predictedWeights);
                    foundData = true;
                } else {
                    // A cycle without the symptom ends the run, except under the four-cycle rule
                    // while today is not past that cycle's end. There it sets skipFirstCycle and
                    // the loop continues.
                    if (now > cycle.getCycleEnd() || requiredPastCycles != 4) {
                        foundData = false;
                        break;
                    }
                    skipFirstCycle = true;
                }
            }
            if (!foundData) {
                return symptomDays;
            }
            // Removing index 0 from the cycles and offsets makes both lists match the weight list,
            // which never received the skipped cycle.
            if (skipFirstCycle) {
                pastCycles.remove(0);
                pastOffsets.remove(0);
            }
            // The latest entry of getPeriods, including a pregnancy, anchors the dates. If today
            // is before its menses start, nothing is added.
            PeriodCompat lastPeriod = (PeriodCompat) PeriodPrefs.getPeriods(context).get(0);
            int futureMenstruationLen = PeriodPrefs.noteStore.getMensesLength(context);
            if (now >= lastPeriod.getMenses_start()) {
                if (now <= lastPeriod.getCycleEnd()) {
                    // The current cycle is blended at its own length. Passing isPregnancy makes
                    // createSympDay give every day level 0 when that entry is a pregnancy.
                    float[] thisMonthWeights = blendPredictedWeights(lastPeriod.getPeriod_length(),
                            Math.abs(lastPeriod.getMenses_length()) + 1, adj, pastCycles, pastOffsets, cycleDayWeights);
                    ArrayList<SympDay> thisMonthDays = new ArrayList<>();
                    for (int i = 0; i < lastPeriod.getPeriod_length(); i++) {
                        long date = PeriodPrefs.noteStore.addDays(lastPeriod.getMenses_start(), i);
                        String dateKey = PeriodPrefs.noteStore.toDateKey(date);
                        Cell cell = cells.get(dateKey);
                        SympDay day = createSympDay(date, cell, thisMonthWeights, i, lastPeriod.isPregnancy());
                        thisMonthDays.add(day);
                    }
                    symptomDays.add(thisMonthDays);
                    // getMensesLength plus one yields a reference ovulationDay equal to that
                    // menses length, the same rule used for the current cycle.
                    futureMenstruationLen++;
                    float[] nextMonthWeights = blendPredictedWeights(menstruationLen, futureMenstruationLen, adj,
                            pastCycles, pastOffsets, cycleDayWeights);
                    ArrayList<SympDay> nextMonthDays = new ArrayList<>();
                    for (int i = 0; i < menstruationLen; i++) {
                        // Next-cycle dates begin the day after the current cycle's end.
                        long date = PeriodPrefs.noteStore.addDays(lastPeriod.getCycleEnd(), i + 1);
                        String dateKey = PeriodPrefs.noteStore.toDateKey(date);
                        Cell cell = cells.get(dateKey);
                        SympDay day = createSympDay(date, cell, nextMonthWeights, i, false);
                        nextMonthDays.add(day);
                    }
                    symptomDays.add(nextMonthDays);
                } else {
                    // Once today is past the latest cycle, one blend of menstruationLen days
                    // serves both following cycles. The second list reuses the same weight
                    // indices, so it repeats the first list's levels on later dates.
                    float[] nextMonthWeights = blendPredictedWeights(menstruationLen,
                            futureMenstruationLen + 1, adj, pastCycles, pastOffsets, cycleDayWeights);
                    // When getNextPeriod returns null, neither list is added and the result stays
                    // empty.
                    Period period = PeriodPrefs.noteStore.getNextPeriod(context, now);
                    if (period != null) {
                        long start = period.getMenses_start();
                        ArrayList<SympDay> thisMonthDays = new ArrayList<>();
                        for (int i = 0; i < menstruationLen; i++) {
                            long date = PeriodPrefs.noteStore.addDays(start, i);
                            String dateKey = PeriodPrefs.noteStore.toDateKey(date);
                            Cell cell = cells.get(dateKey);
                            SympDay day = createSympDay(date, cell, nextMonthWeights, i, false);
                            thisMonthDays.add(day);
                        }
                        symptomDays.add(thisMonthDays);
                        ArrayList<SympDay> nextMonthDays = new ArrayList<>();
                        for (int i = 0; i < menstruationLen; i++) {
                            // The second list starts menstruationLen days after the predicted
                            // start, immediately following the first.
                            long date = PeriodPrefs.noteStore.addDays(start, i + menstruationLen);
                            String dateKey = PeriodPrefs.noteStore.toDateKey(date);
                            Cell cell = cells.get(dateKey);
                            SympDay d = createSympDay(date, cell, nextMonthWeights, i, false);
                            nextMonthDays.add(d);
                        }
                        symptomDays.add(nextMonthDays);
                    }
                }
            }
        }
        return symptomDays;
    }

    /**
     * Builds one row. At most one cell flag is set, chosen in priority order: excluded, then
     * prediction or note, then mood, otherwise the legacy flag; a missing cell sets none.
     */
    private static SympDay createSympDay(long date, Cell cell, float[] weight, int i, boolean isPregnant) {
        SympDay day = new SympDay();
        day.setDate(date);
        if (cell != null) {
            if (cell.isExcluded()) {
                day.setFlagOne(true);
            } else if (cell.hasPrediction() || cell.hasNote()) {
                day.setFlagTwo(true);
            } else if (cell.hasMood()) {
                day.setFlagThree(true);
            } else {
                day.setLegacyFlag(true);
            }
        }
        // Levels come from the absolute total: 2.5 or more gives 2, 1.5 or more gives 1. A single
        // preferred-cycle hit in a normal cycle (2.0) reaches level 1; adding a non-preferred hit
        // (3.0) reaches level 2.
        if (!isPregnant && i < weight.length) {
            float f = Math.abs(weight[i]);
            if (f >= 2.5f) {
                day.setLevel(2);
            } else if (f >= 1.5f) {
                day.setLevel(1);
            } else {
                day.setLevel(0);
            }
        } else {
            day.setLevel(0);
        }
        return day;
    }

    /**
     * Id 62 is the "good" entry of getSymptomConfig, for which buildSymptomDays returns no
     * prediction.
     */
    public static boolean isEverythingFine(int symp) {
        return symp == 62;
    }

    /**
     * Accepts exactly the 15 keys of getSymptomConfig, including 24 and 62, which buildSymptomDays
     * still declines to predict.
     */
    public static boolean isTrackedSymptom(int symp) {
        return symp == 1 || symp == 2 || symp == 10 || symp == 23 || symp == 24 ||
                symp == 26 || symp == 39 || symp == 61 || symp == 30 || symp == 5 ||
                symp == 20 || symp == 7 || symp == 62 || symp == 25 || symp == 42;
    }
}
