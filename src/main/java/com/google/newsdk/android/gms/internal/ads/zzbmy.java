/*
 * Produces, on each zzb call, a set holding at most one zzcav, which pairs the provider's zzbmv
 * with the shared zzbbw.zza executor.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class zzbmy implements zzeyl {
    private final zzeyw<zzbmv> zza;
    private final zzeyw<Executor> zzb;
    private final zzeyw<JSONObject> zzc;

    public zzbmy(zzeyw<zzbmv> listenerProvider, zzeyw<Executor> executorProvider, zzeyw<JSONObject> jsonProvider) {
        this.zza = listenerProvider;
        this.zzb = executorProvider;
        this.zzc = jsonProvider;
    }

    @Override
    public final Object zzb() {
        // The listener is fetched before the JSON check, so its provider runs even when the
        // returned set ends up empty.
        zzbmv listener = this.zza.zzb();
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        // Empty when there is no JSON to work with.
        Set set = ((JSONObject) this.zzc.zzb()) == null ? Collections.emptySet() : Collections.singleton(new zzcav<>(listener, executor));
        zzeyr.zzb(set);
        // Both possible sets are unmodifiable, and with non-null JSON the single element is a new
        // zzcav built on this call.
        return set;
    }
}
