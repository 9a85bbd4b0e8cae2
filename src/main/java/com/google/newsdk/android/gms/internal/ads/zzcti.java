/*
 * Serializes a zzctj into nested JSON under the keys request, response and flags.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

final class zzcti implements zzaox {
    zzcti() {
    }
    
    @Override
    public final JSONObject zzb(Object obj) throws JSONException {
        zzctj result = (zzctj)obj;
        JSONObject root = new JSONObject();
        JSONObject request = new JSONObject();
        JSONObject response = new JSONObject();
        // base_url and flags come from the zzawf in zzc, while body, headers, response_code and
        // latency all come from the zzctn in zza; putting a null value leaves that key out.
        request.put("base_url", result.zzc.zzc());
        request.put("signals", result.zzb);
        response.put("body", result.zza.zzc);
        response.put("headers", com.google.newsdk.android.gms.ads.internal.zzs.zzc().zzf(result.zza.zzb));
        response.put("response_code", result.zza.zza);
        response.put("latency", result.zza.zzd);
        root.put("request", request);
        root.put("response", response);
        root.put("flags", result.zzc.zzh());
        return root;
    }
}
