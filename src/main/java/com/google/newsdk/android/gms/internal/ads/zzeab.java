/*
 * Callback for events given by type and cost, with a second form that adds a message.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzeab {
    void zza(int eventType, long cost);

    void zzb(int eventType, long cost, String message);
}
