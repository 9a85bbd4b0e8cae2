/*
 * Interface exposing two accessors, one returning a zzcos and one a zzcow.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzcoi {
    zzcos zza();

    zzcow zzb();
}
