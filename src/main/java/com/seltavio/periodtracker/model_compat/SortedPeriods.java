package com.seltavio.periodtracker.model_compat;

import com.seltavio.periodtracker.adapter.PeriodListHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

// ============================================================
// SUPPORTING CLASS: Holds a list of periods and a copy of it
// sorted by start date
// ============================================================
public class SortedPeriods {

    private ArrayList<PeriodCompat> periods = new ArrayList<>();
    private PeriodListHolder store;
    /**
     * This is a separate list rebuilt from periods on each sort, so changes to periods show up
     * here only after setPeriods or updatePeriods.
     */
    private ArrayList<PeriodCompat> sortedPeriods = new ArrayList<>();

    public SortedPeriods() {
    }

    // Sort periods by their start date
    private void sortPeriods() {
        this.sortedPeriods.clear();
        this.sortedPeriods.addAll(this.periods);
        if (this.periods.size() > 0) {
            try {
                // If sorting throws, the exception is only printed and sortedPeriods keeps
                // whatever order the sort left.
                Collections.sort(this.sortedPeriods, new MensesStartComparator());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public PeriodListHolder getStore() {
        return this.store;
    }

    public ArrayList<PeriodCompat> getPeriods() {
        return this.periods;
    }

    public ArrayList<PeriodCompat> getSortedPeriods() {
        return this.sortedPeriods;
    }

    public void setStore(PeriodListHolder store) {
        this.store = store;
    }

    // Re-sorts the current periods; the given list is not stored
    public void updatePeriods(ArrayList<PeriodCompat> periods) {
        sortPeriods();
    }

    public void setPeriods(ArrayList<PeriodCompat> periods) {
        // The caller's list is kept by reference, so later changes to it are seen by getPeriods
        // directly.
        this.periods = periods;
        sortPeriods();
    }

    /**
     * Rebuilds the sorted list from the stored periods plus the given predicted ones. periods is
     * left as it is, so the next call replaces these predictions.
     */
    public void refreshPeriods(ArrayList<PeriodCompat> predictions) {
        sortPeriods();
        this.sortedPeriods.addAll(predictions);
        Collections.sort(this.sortedPeriods, new MensesStartComparator());
    }

    // Helper class used by Collections.sort() to compare periods by start date
    class MensesStartComparator implements Comparator<PeriodCompat> {
        MensesStartComparator() {
        }

        @Override
        public int compare(PeriodCompat lhs, PeriodCompat rhs) {
            // The order is ascending by start. Equal starts keep their input order because
            // Collections.sort is stable.
            return Long.valueOf(lhs.getMenses_start()).compareTo(Long.valueOf(rhs.getMenses_start()));
        }
    }
}
