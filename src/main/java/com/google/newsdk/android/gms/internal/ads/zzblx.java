/*
 * zza wraps the given zzcpz in a new zzblw, giving public access to zzblw's package-private
 * constructor.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzblx implements zzeyl {
    public static zzblw zza(zzcpz gestureController) {
        return new zzblw(gestureController);
    }

    @Override
    public final Object zzb() {
        throw null;
    }
}
