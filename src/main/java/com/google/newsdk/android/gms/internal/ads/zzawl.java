/*
 * Adapts a zzawm to zzecb: apply casts its input to JSONObject, hands it to zzc and returns null.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

final class zzawl implements zzecb {
    private final zzawm zza;

    zzawl(zzawm listener) {
        this.zza = listener;
    }

    @Override
    public final Object apply(Object obj) {
        this.zza.zzc((JSONObject) obj);
        return null;
    }
}
