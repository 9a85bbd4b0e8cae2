/*
 * Callback interface whose zza receives a Map of string keys to string values.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public interface zzblr {
    void zza(Map<String, String> value);
}
