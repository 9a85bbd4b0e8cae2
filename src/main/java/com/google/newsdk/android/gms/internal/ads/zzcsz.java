/*
 * A shared pass-through function that sends a heading and then the signals JSON, indented two
 * spaces per level, to zze.zza; it returns the same object, and a JSONException from toString(2)
 * escapes to the caller.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

final class zzcsz implements zzdui {
    static final zzdui zza = new zzcsz();
    
    private zzcsz() {
    }
    
    @Override
    public final Object zza(Object obj) throws JSONException {
        JSONObject signals = (JSONObject)obj;
        com.google.newsdk.android.gms.ads.internal.util.zze.zza("Ad request signals:");
        com.google.newsdk.android.gms.ads.internal.util.zze.zza(signals.toString(2));
        return signals;
    }
}
