/*
 * Single callback interface whose one method, onDone, takes no arguments.
 */
package com.seltavio.periodtracker.dialog;

public interface DoneCallback {
    public void onDone();
}
