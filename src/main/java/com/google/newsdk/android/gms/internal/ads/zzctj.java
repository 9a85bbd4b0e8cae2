/*
 * Holds details, signals JSON and a response; the static zzd, a zzcti, turns an instance into
 * JSON.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

public final class zzctj {
    public static final zzaox<zzctj> zzd = new zzcti();
    public final zzctn zza;
    public final JSONObject zzb;
    public final zzawf zzc;
    
    public zzctj(zzctn details, JSONObject signals, zzawf response) {
        this.zza = details;
        this.zzb = signals;
        this.zzc = response;
    }
}
