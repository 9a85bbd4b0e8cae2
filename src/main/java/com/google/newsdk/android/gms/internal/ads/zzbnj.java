/*
 * Holds a view, its zzbgf, the zzdqp slot info, an index and two flags, all fixed at construction
 * and read back through one getter each. The getters return the stored references as they are, so
 * the view and the other objects are shared rather than copied.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

public final class zzbnj {
    private final View zza;
    private final zzbgf zzb;
    private final zzdqp zzc;
    private final int zzd;
    private final boolean zze;
    private final boolean zzf;

    public zzbnj(View view, zzbgf adOwner, zzdqp slotInfo, int index, boolean clickable, boolean visible) {
        this.zza = view;
        this.zzb = adOwner;
        this.zzc = slotInfo;
        this.zzd = index;
        this.zze = clickable;
        this.zzf = visible;
    }

    public final zzbgf zza() {
        return this.zzb;
    }

    public final View zzb() {
        return this.zza;
    }

    public final zzdqp zzc() {
        return this.zzc;
    }

    public final int zzd() {
        return this.zzd;
    }

    public final boolean zze() {
        return this.zze;
    }

    public final boolean zzf() {
        return this.zzf;
    }
}
