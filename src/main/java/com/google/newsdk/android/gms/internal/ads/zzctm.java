/*
 * An immutable record of url, status code, header map and body; the constructor stores the map
 * reference as given.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public final class zzctm {
    public final String zza;
    public final int zzb;
    public final Map<String, String> zzc;
    public final String zzd;
    
    public zzctm(String url, int responseCode, Map<String, String> headers, String body) {
        this.zza = url;
        this.zzb = responseCode;
        this.zzc = headers;
        this.zzd = body;
    }
}
