/*
 * Builder for zzdzz: each setter writes into the message held in zza and sets that field's bit in
 * zzb (1, 2 or 8).
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdzv extends zzetd<zzdzz, zzdzv>
        implements zzeup {
    private zzdzv() {
        super(zzdzz.zzi);
    }

    public final zzdzv zza(zzdzy value) {
        // While the flag zzb is set, a setter runs zzae() once and clears the flag, so later
        // setters skip zzae() until the flag is set again.
        if (zzb) {
            zzae();
            zzb = false;
        }
        zzdzz msg = (zzdzz) zza;
        msg.zze = value.zza();
        msg.zzb |= 1;
        return this;
    }

    public final zzdzv zzb(String value) {
        if (zzb) {
            zzae();
            zzb = false;
        }
        zzdzz msg = (zzdzz) zza;
        // A null value throws NullPointerException here, before bit 2 or zzf change.
        value.getClass();
        msg.zzb |= 2;
        msg.zzf = value;
        return this;
    }

    public final zzdzv zzc(zzdzs builder) {
        if (zzb) {
            zzae();
            zzb = false;
        }
        zzdzz msg = (zzdzz) zza;
        zzdzt built = (zzdzt) builder.zzah();
        built.getClass();
        msg.zzh = built;
        msg.zzb |= 8;
        return this;
    }

    /* synthetic */ zzdzv(zzdzu unused) {
        // zzdzz.zzb calls this constructor with null, since the no-argument constructor is
        // private.
        super(zzdzz.zzi);
    }
}
