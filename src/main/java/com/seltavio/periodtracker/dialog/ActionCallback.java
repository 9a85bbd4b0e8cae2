/*
 * Single callback interface whose one method, onAction, takes no arguments.
 */
package com.seltavio.periodtracker.dialog;

public interface ActionCallback {
    public void onAction();
}
