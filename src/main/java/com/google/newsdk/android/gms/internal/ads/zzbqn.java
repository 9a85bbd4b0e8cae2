/*
 * Looks up a zzcvw by its string key in the map passed to the constructor; the int argument is
 * ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public final class zzbqn<AdT> implements zzbqo<AdT> {
    private final Map<String, zzcvw<AdT>> zza;

    zzbqn(Map<String, zzcvw<AdT>> zza) {
        this.zza = zza;
    }

    @Override
    public final zzcvw<AdT> zza(int i, String str) {
        // For a key with no entry, Map.get returns null.
        return this.zza.get(str);
    }
}
