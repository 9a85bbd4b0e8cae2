/*
 * Thread factory that numbers its threads from 1, naming them "AdWorker(SCION_TASK_EXECUTOR) #1",
 * then #2, and so on; getAndIncrement keeps the numbers distinct across concurrent calls.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class zzazq implements ThreadFactory {
    private final AtomicInteger zza;

    @Override
    public final Thread newThread(Runnable runnable) {
        int andIncrement = this.zza.getAndIncrement();
        StringBuilder stringBuilder = new StringBuilder(42);
        stringBuilder.append("AdWorker(SCION_TASK_EXECUTOR) #");
        stringBuilder.append(andIncrement);
        return new Thread(runnable, stringBuilder.toString());
    }

    zzazq(zzazt settings) {
        this.zza = new AtomicInteger(1);
    }
}
