/*
 * Delivers request outcomes on a Handler's thread. zza calls zzp on the request, tags it
 * "post-response" and posts a zzs carrying the request, response and runnable. zzb tags the
 * request "post-error", wraps the error through zzai.zzb and posts it with no runnable.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class zzt {
    private final Executor zza;

    public zzt(Handler handler) {
        this.zza = new zzr(this, handler);
    }

    /**
     * Posting goes through the zzr's handler field directly rather than through Executor.execute.
     */
    public final void zza(zzac<?> request, zzai<?> response, Runnable runnable) {
        request.zzp();
        request.zzc("post-response");
        Executor executor = this.zza;
        ((zzr) executor).zza.post(new zzs(request, response, runnable));
    }

    public final void zzb(zzac<?> request, zzal error) {
        request.zzc("post-error");
        Executor executor = this.zza;
        zzai result = zzai.zzb(error);
        ((zzr) executor).zza.post(new zzs(request, result, null));
    }
}
