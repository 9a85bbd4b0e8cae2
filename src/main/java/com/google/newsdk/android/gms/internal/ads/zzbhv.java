/*
 * Immutable descriptor pairing a private type code with two public int dimensions. The factories
 * fix the code: zzb gives 0, zzc gives 1 with the passed sizes, zzd gives 4 and zze gives 5. zza
 * derives a code from a zzyx, and the boolean queries test it.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbhv {
    public final int zzb;

    public final int zza;
    private final int zzc;

    private zzbhv(int type, int width, int height) {
        this.zzc = type;
        this.zzb = width;
        this.zza = height;
    }

    /**
     * Flags are checked in the order zzd, zzi, zzh. If both zzd and zzi are true the type is 3,
     * because zzd wins. If all three are false the type is 1, with sizes zzf and zzc.
     */
    public static zzbhv zza(zzyx request) {
        if (request.zzd) {
            return new zzbhv(3, 0, 0);
        }
        if (request.zzi) {
            return new zzbhv(2, 0, 0);
        }
        if (request.zzh) {
            return zzb();
        }
        return zzc(request.zzf, request.zzc);
    }

    public static zzbhv zzb() {
        return new zzbhv(0, 0, 0);
    }

    public static zzbhv zzc(int width, int height) {
        return new zzbhv(1, width, height);
    }

    public static zzbhv zzd() {
        return new zzbhv(4, 0, 0);
    }

    public static zzbhv zze() {
        return new zzbhv(5, 0, 0);
    }

    public final boolean zzf() {
        return zzc == 2;
    }

    public final boolean zzg() {
        return zzc == 3;
    }

    public final boolean zzh() {
        return zzc == 0;
    }

    public final boolean zzi() {
        return zzc == 4;
    }

    public final boolean zzj() {
        return zzc == 5;
    }
}
