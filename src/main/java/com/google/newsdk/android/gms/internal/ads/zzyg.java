/*
 * Builder for zzyh that sets its boolean and int fields, records a bit in zzyh.zzb for each write,
 * and reads the boolean back.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzyg extends zzetd<zzyh, zzyg> implements zzeup {
    private zzyg() {
        super(zzyh.zzg);
    }

    /**
     * Reads the boolean from the object being built through zzyh.zza.
     */
    public final boolean zza() {
        return ((zzyh) zza).zza();
    }

    public final zzyg zzb(boolean value) {
        if (zzb) {
            zzae();
            zzb = false;
        }
        ((zzyh) zza).zzb |= 1;
        ((zzyh) zza).zze = value;
        return this;
    }

    public final zzyg zzc(int value) {
        if (zzb) {
            zzae();
            zzb = false;
        }
        ((zzyh) zza).zzb |= 2;
        ((zzyh) zza).zzf = value;
        return this;
    }

    zzyg(zzun token) {
        super(zzyh.zzg);
    }
}
