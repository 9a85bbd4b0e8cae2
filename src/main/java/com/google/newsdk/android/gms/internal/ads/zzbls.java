/*
 * Callback interface whose zza receives a JSONObject.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

public interface zzbls {
    void zza(JSONObject json);
}
