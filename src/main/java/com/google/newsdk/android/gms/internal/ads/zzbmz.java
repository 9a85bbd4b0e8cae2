/*
 * Assembles a new zzre on every zzb call from the settings, JSON and type string its providers
 * supply. Each result is tagged with a freshly generated random UUID string, so no two results
 * share an identifier.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.UUID;

import org.json.JSONObject;

public final class zzbmz implements zzeyl {
    private final zzeyw<zzdqo> zza;
    private final zzeyw<zzbbq> zzb;
    private final zzeyw<JSONObject> zzc;
    private final zzeyw<String> zzd;

    public zzbmz(zzeyw<zzdqo> sourceProvider, zzeyw<zzbbq> settingsProvider, zzeyw<JSONObject> jsonProvider, zzeyw<String> typeProvider) {
        this.zza = sourceProvider;
        this.zzb = settingsProvider;
        this.zzc = jsonProvider;
        this.zzd = typeProvider;
    }

    @Override
    public final Object zzb() {
        ((zzbrb) this.zza).zza();
        zzbbq settings = ((zzbir) this.zzb).zza();
        JSONObject json = this.zzc.zzb();
        String type = this.zzd.zzb();
        // Comparing from the literal keeps this null-safe: a null type gives false, and only the
        // exact, case-sensitive "native" gives true.
        boolean equals = "native".equals(type);
        com.google.newsdk.android.gms.ads.internal.zzs.zzc();
        return new zzre(UUID.randomUUID().toString(), settings, type, json, false, equals);
    }
}
