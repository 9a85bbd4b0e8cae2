/*
 * Forwards decisions to a zzayu handler. zzb and zzc both record -1 stamped with the clock's
 * current time, zzd passes a caller's decision and time, and zze reruns the handler's zzb step.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import com.google.newsdk.android.gms.common.util.Clock;

public final class zzayw {
    private final Clock zza;
    private final zzayu zzb;

    /**
     * The instance comes from the component that zzazu.zzd returns, and zzaza builds a new one on
     * each call.
     */
    public static zzayw zza(Context context) {
        return zzazu.zzd(context).zzb();
    }

    public final void zzb() {
        this.zzb.zza(-1, this.zza.currentTimeMillis());
    }

    public final void zzc(zzads adSettingsParcel) {
        this.zzb.zza(-1, this.zza.currentTimeMillis());
    }

    public final void zzd(int decision, long timestamp) {
        this.zzb.zza(decision, timestamp);
    }

    public final void zze() {
        this.zzb.zzb();
    }

    zzayw(Clock clock, zzayu handler) {
        this.zza = clock;
        this.zzb = handler;
    }
}
