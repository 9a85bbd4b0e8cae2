/*
 * Returns the constant string "app_open_ad" on every zzb call; the shared instance comes from
 * zzbns.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbnt implements zzeyl {
    public static zzbnt zza() {
        return zzbns.zza;
    }

    @Override
    public final Object zzb() {
        return "app_open_ad";
    }
}
