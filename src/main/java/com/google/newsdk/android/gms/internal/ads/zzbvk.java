/*
 * Maps its own methods onto zzbuf callbacks through the inherited zzr, with names that do not line
 * up: zza calls zzd, zzb calls zze, zzc calls zzc, zzd calls zzg and zzf calls zzh. zze wraps its
 * three arguments in a zzbvi, which calls zzf.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbvk extends zzbzc<zzbuf> {
    public zzbvk(Set<zzcav<zzbuf>> set) {
        super(set);
    }

    public final void zza() {
        zzr(zzbuf::zzd);
    }

    public final void zzb() {
        zzr(zzbuf::zze);
    }

    public final void zzc() {
        zzr(zzbuf::zzc);
    }

    public final void zzd() {
        zzr(zzbuf::zzg);
    }

    public final void zze(zzaws reward, String key, String value) {
        zzr(new zzbvi(reward, key, value));
    }

    public final void zzf() {
        zzr(zzbuf::zzh);
    }
}
