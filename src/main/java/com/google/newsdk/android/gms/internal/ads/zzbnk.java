/*
 * Returns the View held by the zzbnj given at construction, on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbnk implements zzeyl {
    private final zzbnj zza;

    public zzbnk(zzbnj viewParams) {
        this.zza = viewParams;
    }

    @Override
    public final Object zzb() {
        return this.zza.zzb();
    }
}
