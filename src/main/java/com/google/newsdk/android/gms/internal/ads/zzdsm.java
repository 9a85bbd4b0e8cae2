/*
 * Single-method callback that zzdsn invokes from its zzb method.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzdsm
{
    void zza();
}
