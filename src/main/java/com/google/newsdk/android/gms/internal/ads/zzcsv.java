/*
 * A Callable that joins two futures into a zzctq built from a JSON object and a zzawf response.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

final class zzcsv implements Callable {
    private final zzefw zza;
    private final zzefw zzb;
    
    zzcsv(zzefw jsonFuture, zzefw responseFuture) {
        this.zza = jsonFuture;
        this.zzb = responseFuture;
    }
    
    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        zzefw jsonFuture = this.zza;
        zzefw responseFuture = this.zzb;
        // get() blocks, waiting on jsonFuture first, so calling before both are done stalls the
        // thread; a failed future throws ExecutionException and a result of the wrong type throws
        // ClassCastException.
        JSONObject json = (JSONObject)jsonFuture.get();
        zzawf response = (zzawf)responseFuture.get();
        return new zzctq(json, response);
    }
}
