/*
 * Callback through which each sync step reports success or an error message.
 */
package com.seltavio.periodtracker.merge;

public interface MergeCallback {
    void onSuccess();
    void onError(String error);
}
