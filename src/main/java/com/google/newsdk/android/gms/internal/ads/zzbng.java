/*
 * Parses the zzy string of the config from its provider into a JSONObject. It returns null instead
 * of throwing when the text is not valid JSON.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzbng implements zzeyl {
    private final zzeyw<zzdqo> zza;

    public zzbng(zzeyw<zzdqo> sourceProvider) {
        this.zza = sourceProvider;
    }

    @Override
    public final Object zzb() {
        zzdqo config = ((zzbrb) this.zza).zza();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(config.zzy);
        } catch (JSONException unused) {
        }
        return jsonObject;
    }
}
