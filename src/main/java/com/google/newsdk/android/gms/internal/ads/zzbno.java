/*
 * Extends zzbtn for zzbnp with two methods that each return a zzbno.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbno extends zzbtn<zzbnp> {
    zzbno zza(zzbtr genericFrameworkModule);

    zzbno zzb(zzbzf publisherRequestModule);
}
