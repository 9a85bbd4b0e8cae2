/*
 * Tells whoever started a sync whether it succeeded or why it failed.
 */
package com.seltavio.periodtracker.merge;

public interface SyncCallback {
    void onSuccess();
    void onFailure(String error);
}
