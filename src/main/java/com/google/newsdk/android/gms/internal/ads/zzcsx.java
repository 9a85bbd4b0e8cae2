/*
 * A Callable that builds a zzctj from a details future and one future of a zzcth pair, which
 * supplies both the signals and the response.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

final class zzcsx implements Callable {
    private final zzefw zza;
    private final zzefw zzb;
    
    zzcsx(zzefw requestFuture, zzefw pairFuture) {
        this.zza = requestFuture;
        this.zzb = pairFuture;
    }
    
    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        zzefw requestFuture = this.zza;
        zzefw pairFuture = this.zzb;
        zzctn details = (zzctn)requestFuture.get();
        // The pair future is read twice; once it is done, both get() calls return the same zzcth,
        // whose zzb becomes the signals and whose zza becomes the response.
        JSONObject signals = ((zzcth)pairFuture.get()).zzb;
        zzawf response = ((zzcth)pairFuture.get()).zza;
        return new zzctj(details, signals, response);
    }
}
