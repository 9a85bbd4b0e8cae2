/*
 * Holds the eight collaborators copied from a zzbqk builder and exposes four of them through
 * getters. It also forwards two calls: zzQ calls zzd.zzbD and then passes this object to zzh.zza,
 * and zzR passes null to zzc.zzc.
 */
package com.google.newsdk.android.gms.internal.ads;

public class zzbql {
    protected final zzdra zza;
    protected final zzdqo zzb;
    private final zzbvc zzc;
    private final zzbvp zzd;
    private final zzdoc zze;
    private final zzbty zzf;
    private final zzbyc zzg;
    private final zzbvt zzh;

    /**
     * The fields copy the builder's references once and are final, so later reassigning a builder
     * field has no effect on this object.
     */
    protected zzbql(zzbqk builder) {
        this.zza = builder.zza;
        this.zzb = builder.zzb;
        this.zzc = builder.zzc;
        this.zzd = builder.zzd;
        this.zze = builder.zze;
        this.zzf = builder.zzf;
        this.zzg = builder.zzg;
        this.zzh = builder.zzh;
    }

    public final zzbvc zzl() {
        return this.zzc;
    }

    public final zzbty zzm() {
        return this.zzf;
    }

    /**
     * Unlike the other getters, this asks zzg for a fresh result on every call.
     */
    public final zzbya zzo() {
        return this.zzg.zzj();
    }

    public void zzQ() {
        this.zzd.zzbD();
        this.zzh.zza(this);
    }

    public void zzR() {
        this.zzc.zzc(null);
    }

    public final zzdoc zzn() {
        return this.zze;
    }
}
