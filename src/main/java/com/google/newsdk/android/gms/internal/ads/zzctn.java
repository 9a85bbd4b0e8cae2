/*
 * Mutable details read by zzcti: code zza, headers zzb, body zzc, latency zzd.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

public final class zzctn {
    public int zza;
    public Map<String, List<String>> zzb;
    public String zzc;
    public long zzd;
}
