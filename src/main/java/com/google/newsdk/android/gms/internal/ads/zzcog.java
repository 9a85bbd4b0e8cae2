/*
 * Interface of three callbacks, where only zza takes an argument, a zzys.
 */
package com.google.newsdk.android.gms.internal.ads;

interface zzcog {
    void zza(zzys adRequest);

    void zzb();

    void zzc();
}
