/*
 * The static zza builds a zzbro, passing its twelve arguments in the same order the zzbro
 * constructor takes them.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzbrp<T> implements zzeyl {
    public static <T> zzbro<T> zza(zzcrt zzcrt, zzdrg zzdrg, zzdve zzdve, zzblp zzblp, zzczp<T> zzczp, zzbyx zzbyx, zzdra zzdra, zzcsu zzcsu, zzbtl zzbtl, Executor executor, zzcsi zzcsi, zzcwb zzcwb) {
        return new zzbro<>(zzcrt, zzdrg, zzdve, zzblp, zzczp, zzbyx, zzdra, zzcsu, zzbtl, executor, zzcsi, zzcwb);
    }

    @Override
    public final Object zzb() {
        throw null;
    }
}
