/*
 * Factory typed as zzeyl<zzbup>, so zzbus can call zzb without casting the result; each call reads
 * the zzbut listener set through zzeyu and wraps it in a new zzbup.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbur implements zzeyl<zzbup> {
    private final zzeyw<Set<zzcav<zzbut>>> zza;

    public zzbur(zzeyw<Set<zzcav<zzbut>>> listenersProvider) {
        this.zza = listenersProvider;
    }

    @Override
    public final zzbup zzb() {
        Set set = ((zzeyu) zza).zzb();
        return new zzbup(set);
    }
}
