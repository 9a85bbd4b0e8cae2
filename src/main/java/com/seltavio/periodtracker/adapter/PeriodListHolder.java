/*
 * Offers a constructor and setters for a period list and a selected index, with empty bodies that
 * keep no state.
 */
package com.seltavio.periodtracker.adapter;

import com.seltavio.periodtracker.model_compat.PeriodCompat;

import java.util.ArrayList;

public class PeriodListHolder {
    public PeriodListHolder(ArrayList<PeriodCompat> periodCompats){

    }

    public void setSelectedIndex(int index) {

    }

    public void setPeriods(ArrayList<PeriodCompat> periodCompats){

    }
}
