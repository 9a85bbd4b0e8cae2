/*
 * Callback contract that receives a single zzal value through zza.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzag {
    void zza(zzal value);
}
