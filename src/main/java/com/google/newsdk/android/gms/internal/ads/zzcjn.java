/*
 * zzakp adapter whose target is held only by a WeakReference, so the adapter does not keep the
 * target reachable; while the target lives, each call forwards it with the map to the wrapped
 * listener.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.lang.ref.WeakReference;
import java.util.Map;

final class zzcjn<T> implements zzakp<Object> {
    private final zzakp<T> zzd;
    private final WeakReference<T> zzb;
    private final String zzc;
    final zzcjo zza;

    // Unregisters itself once the weakly held target has been collected.
    @Override
    public final void zza(Object obj, Map<String, String> map) {
        // Reading the reference once keeps the target strongly reachable for the rest of the call.
        T t = this.zzb.get();
        if (t == null) {
            this.zza.zze(this.zzc, this);
        } else {
            this.zzd.zza(t, map);
        }
    }

     zzcjn(zzcjo configData, WeakReference weakReference, String rewardListenerId, zzakp listener, zzcje destroyBridgeCallback) {
        this.zza = configData;
        this.zzb = weakReference;
        this.zzc = rewardListenerId;
        this.zzd = listener;
    }
}
