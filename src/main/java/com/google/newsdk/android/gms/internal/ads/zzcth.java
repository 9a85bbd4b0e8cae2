/*
 * An immutable pair of a response and its signals JSON; zzcsx reads both fields.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

public final class zzcth {
    public final zzawf zza;
    public final JSONObject zzb;
    
    public zzcth(zzawf response, JSONObject signals) {
        this.zza = response;
        this.zzb = signals;
    }
}
