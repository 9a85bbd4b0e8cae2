/*
 * Builds a zzawh for one Context, reusing the previous result from the map held by zzawk while it
 * is fresh, then stores the new result back with a new timestamp.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Callable;

final class zzawi implements Callable {
    final zzawk zzb;
    final Context zza;

    @Override
    public final Object call() throws Exception {
        zzawj cached = zzb.zza.get(zza);
        zzawh newInfo;
        // Fresh means stored time plus the configured long is at least now; for example, stored
        // 1000 with offset 500 at now 1400 takes the reuse path.
        if (cached != null && cached.zza + zzafv.zza.zze().longValue()
                >= com.google.newsdk.android.gms.ads.internal.zzs.zzj().currentTimeMillis()) {
            newInfo = new zzawg(zza, cached.zzb).zza();

        } else {
            newInfo = new zzawg(zza).zza();
        }
        this.zzb.zza.put(this.zza, new zzawj(this.zzb, newInfo));
        return newInfo;
    }

    zzawi(zzawk cache, Context context) {
        this.zzb = cache;
        this.zza = context;
    }
}
