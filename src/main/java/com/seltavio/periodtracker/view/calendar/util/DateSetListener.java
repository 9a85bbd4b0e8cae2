/*
 * Callback that receives a chosen date as year, month and day.
 */
package com.seltavio.periodtracker.view.calendar.util;

public interface DateSetListener {
    void onDateSet(int year, int month, int day);
}
