/*
 * Takes zzbuj callbacks and passes them on to zzbut listeners through the inherited zzr: zza wraps
 * its error in a new zzbun, while zzd reuses the shared zzbuo.zza.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbup extends zzbzc<zzbut> implements zzbuj {
    public zzbup(Set<zzcav<zzbut>> set) {
        super(set);
    }

    @Override
    public final void zza(zzym error) {
        zzr(new zzbun(error));
    }

    @Override
    public final void zzd() {
        zzr(zzbuo.zza);
    }

    @Override
    public final void zzc(zzccw response) {
    }
}
