/*
 * zza builds a zzblp by passing both listener maps straight to its constructor. The maps are
 * stored as given, not copied, so later changes to them affect routing.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public final class zzblq implements zzeyl {

    public static zzblp zza(Map<String, zzbls> jsonListeners,
                            Map<String, zzblr> mapListeners) {
        return new zzblp(jsonListeners, mapListeners);
    }

    @Override
    public final Object zzb() {
        throw null;
    }
}
