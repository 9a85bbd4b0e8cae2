/*
 * Reads "content_url_opted_out" from the map and passes it to zzc of the held util.zzg. A missing
 * key, or any value other than "true" ignoring case, becomes false.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public final class zzblt implements zzblr {
    private final com.google.newsdk.android.gms.ads.internal.util.zzg zza;

    public zzblt(com.google.newsdk.android.gms.ads.internal.util.zzg utilService) {
        this.zza = utilService;
    }

    @Override
    public final void zza(Map<String, String> map) {
        zza.zzc(Boolean.parseBoolean(map.get("content_url_opted_out")));
    }
}
