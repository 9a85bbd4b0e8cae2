/*
 * Returns a new zzctp on each call, so no two callers share one.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbiy implements zzeyl {
    @Override
    public final Object zzb() {
        return new zzctp();
    }
}
