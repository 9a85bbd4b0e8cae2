/*
 * A Callable that waits on three futures (details, signals and response) and packs their results
 * into a zzctj in that order.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

final class zzcsw implements Callable {
    private final zzefw zza;
    private final zzefw zzb;
    private final zzefw zzc;
    
    zzcsw(zzefw requestFuture, zzefw signalsFuture, zzefw responseFuture) {
        this.zza = requestFuture;
        this.zzb = signalsFuture;
        this.zzc = responseFuture;
    }
    
    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        zzefw requestFuture = this.zza;
        zzefw signalsFuture = this.zzb;
        zzefw responseFuture = this.zzc;
        // Each get() blocks in the order written; a failure in any future throws
        // ExecutionException and no zzctj is built, and an interrupt during a wait throws
        // InterruptedException.
        zzctn details = (zzctn)requestFuture.get();
        JSONObject signals = (JSONObject)signalsFuture.get();
        zzawf response = (zzawf)responseFuture.get();
        return new zzctj(details, signals, response);
    }
}
