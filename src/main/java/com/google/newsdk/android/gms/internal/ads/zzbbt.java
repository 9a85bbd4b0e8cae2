/*
 * Creates worker threads whose names carry the given name and a counter kept per factory, so
 * threads from different factories can be told apart.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link ThreadFactory} that names each thread "AdWorker(name) #n",
 * where n counts up from 1.
 */
final class zzbbt implements ThreadFactory {
    final String zza;
    private final AtomicInteger zzb;

    zzbbt(String name) {
        zza = name;
        zzb = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement is atomic, so concurrent calls never share a number, and the first
        // thread gets 1.
        int count = zzb.getAndIncrement();
        // 23 covers the 12 fixed characters plus up to 11 for an int; it only presizes the buffer.
        StringBuilder nameBuilder =
                new StringBuilder(zza.length() + 23).append("AdWorker").append("(")
                        .append(zza).append(")").append(" #").append(count);
        Thread thread = new Thread(runnable, nameBuilder.toString());
        return thread;
    }
}
