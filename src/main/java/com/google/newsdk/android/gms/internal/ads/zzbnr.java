/*
 * zza exposes the shared instance from zzbnq, and each zzb call returns zzuq's APP_OPEN constant.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbnr implements zzeyl {
    public static zzbnr zza() {
        return zzbnq.zza;
    }

    @Override
    public final Object zzb() {
        zzuq format = zzuq.APP_OPEN;
        zzeyr.zzb(format);
        return format;
    }
}
