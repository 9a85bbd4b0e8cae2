/*
 * Reads "content_vertical_opted_out" from the map and passes it to zzg of the held util.zzg. A
 * missing key, or any value other than "true" ignoring case, becomes false.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public final class zzblv implements zzblr {
    private final com.google.newsdk.android.gms.ads.internal.util.zzg zza;

    public zzblv(com.google.newsdk.android.gms.ads.internal.util.zzg utilService) {
        this.zza = utilService;
    }

    @Override
    public final void zza(Map<String, String> map) {
        zza.zzg(Boolean.parseBoolean(map.get("content_vertical_opted_out")));
    }
}
