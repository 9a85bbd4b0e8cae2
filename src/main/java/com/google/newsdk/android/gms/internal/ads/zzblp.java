/*
 * Sends each content entry of a zzdra to a listener picked by the entry's zza key. A JSON listener
 * gets the entry's JSONObject unchanged, while a map listener gets a flat Map built from the
 * object's top-level keys. A key found in both maps goes only to the JSON listener, and a key
 * found in neither is skipped. An exception thrown by a listener ends the loop, so later entries
 * are not delivered.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class zzblp {

    private final Map<String, zzbls> zza;
    private final Map<String, zzblr> zzb;

    zzblp(
        Map<String, zzbls> jsonListeners,
        Map<String, zzblr> mapListeners) {
        this.zza = jsonListeners;
        this.zzb = mapListeners;
    }

    public final void zza(zzdra settings) throws Exception {
        for (zzdqy onContent : settings.zzb.zzc) {
            if (zza.containsKey(onContent.zza)) {
                zza.get(onContent.zza).zza(onContent.zzb);
            } else if (zzb.containsKey(onContent.zza)) {
                zzblr stringMap = zzb.get(onContent.zza);
                JSONObject content = onContent.zzb;
                Map<String, String> result = new HashMap<>();
                Iterator<String> keys = content.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each value is converted with optString, so a number such as 1 arrives as "1"
                    // and a nested object arrives as its JSON text.
                    String value = content.optString(key);
                    if (value != null) {
                        result.put(key, value);
                    }
                }
                stringMap.zza(result);
            }
        }
    }
}
