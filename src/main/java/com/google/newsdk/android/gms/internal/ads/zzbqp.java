/*
 * Provider that wraps the map from its zzeyw in a new zzbqn on each zzb call.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public final class zzbqp<AdT> implements zzeyl {
    private final zzeyw<Map<String, zzcvw<AdT>>> zza;

    public zzbqp(zzeyw<Map<String, zzcvw<AdT>>> zza) {
        this.zza = zza;
    }

    @Override
    public final Object zzb() {
        // The cast means zza must be a zzeyp, or a ClassCastException is thrown here.
        Map map = ((zzeyp) this.zza).zzb();
        return new zzbqn<>(map);
    }
}
