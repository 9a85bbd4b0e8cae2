/*
 * Setters over the zzcb held in the inherited zza: each writes one value through a static zzcb
 * accessor and returns this so calls chain. Before writing, if the inherited zzb flag is set, zzae
 * runs and the flag is cleared. Both constructors start from zzcb.zzr.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbv extends zzetd<zzcb, zzbv> implements zzeup {
    private zzbv() {
        super(zzcb.zzr);
    }

    public final zzbv zza(String value) {
        // Because zzb is cleared at once, a chain such as zza(s).zzb(5L) runs zzae only in the
        // first setter, until something sets the flag again.
        if (this.zzb) {
            zzae();
            this.zzb = false;
        }
        zzcb.access$2700((zzcb) this.zza, value);
        return this;
    }

    public final zzbv zzb(long value) {
        if (this.zzb) {
            zzae();
            this.zzb = false;
        }
        zzcb.access$3200((zzcb) this.zza, value);
        return this;
    }

    public final zzbv zzc(String value) {
        if (this.zzb) {
            zzae();
            this.zzb = false;
        }
        zzcb.access$2800((zzcb) this.zza, value);
        return this;
    }

    public final zzbv zzd(String value) {
        if (this.zzb) {
            zzae();
            this.zzb = false;
        }
        zzcb.access$2900((zzcb) this.zza, value);
        return this;
    }

    public final zzbv zze(String value) {
        if (this.zzb) {
            zzae();
            this.zzb = false;
        }
        zzcb.access$3300((zzcb) this.zza, value);
        return this;
    }

    public final zzbv zzf(String value) {
        if (this.zzb) {
            zzae();
            this.zzb = false;
        }
        zzcb.access$3400((zzcb) this.zza, value);
        return this;
    }

    public final zzbv zzg(zzca format) {
        if (this.zzb) {
            zzae();
            this.zzb = false;
        }
        zzcb.access$3000((zzcb) this.zza, format);
        return this;
    }

    /**
     * The zzbu argument is ignored; this constructor does the same as the private one but is
     * reachable from inside the package.
     */
    zzbv(zzbu unused) {
        super(zzcb.zzr);
    }
}
