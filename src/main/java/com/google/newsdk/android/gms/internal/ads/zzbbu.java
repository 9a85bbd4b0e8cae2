package com.google.newsdk.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor that performs actions on the Main thread.
 * If the current thread is the Main thread, action is performed inline and any
 * throwable is reported before it is rethrown.
 * Otherwise action is posted to run on the main thread.
 */
final class zzbbu implements Executor {

    private final Handler zza = new com.google.newsdk.android.gms.ads.internal.util.zzf(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
        // Compares threads rather than posting, so a call already on the main thread runs at once
        // instead of after queued messages.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            try {
                runnable.run();
            } catch (Throwable t) {
                // The throwable is reported first, then rethrown unchanged so the caller still
                // sees it.
                com.google.newsdk.android.gms.ads.internal.zzs.zzc();
                com.google.newsdk.android.gms.ads.internal.util.zzr
                        .zzM(com.google.newsdk.android.gms.ads.internal.zzs.zzg().zzm(), t);
                throw t;
            }
        } else {
            // Off the main thread, the runnable is queued and its exceptions are not caught here.
            this.zza.post(runnable);
        }
    }
}
