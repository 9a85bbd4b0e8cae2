/*
 * Extends zzbtn for zzboa with two methods that each return a zzbnz.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbnz extends zzbtn<zzboa> {
    zzbnz zza(zzbtr genericFrameworkModule);

    zzbnz zzb(zzbzf publisherRequestModule);
}
