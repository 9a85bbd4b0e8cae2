/*
 * Builder for zzxk that sets zzxk's three int fields one at a time. Each setter records a bit in
 * the target's zzb and returns this, so calls can be chained.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxj extends zzetd<zzxk, zzxj> implements zzeup {
    private zzxj() {
        super(zzxk.zzh);
    }

    public final zzxj zza(int value) {
        // While the inherited flag zzb is set, zzae runs once and the flag clears before the
        // write, so zzae runs at most once per flag setting.
        if (zzb) {
            zzae();
            zzb = false;
        }
        ((zzxk) zza).zzb |= 1;
        ((zzxk) zza).zze = value;
        return this;
    }

    public final zzxj zzb(int value) {
        if (zzb) {
            zzae();
            zzb = false;
        }
        ((zzxk) zza).zzb |= 2;
        ((zzxk) zza).zzf = value;
        return this;
    }

    public final zzxj zzc(int value) {
        if (zzb) {
            zzae();
            zzb = false;
        }
        ((zzxk) zza).zzb |= 4;
        ((zzxk) zza).zzg = value;
        return this;
    }

    zzxj(zzun token) {
        super(zzxk.zzh);
    }
}
