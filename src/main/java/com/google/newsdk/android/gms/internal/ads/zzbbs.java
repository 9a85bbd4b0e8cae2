package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * A {@link ScheduledThreadPoolExecutor} with a fixed core pool size of three threads.
 * The int argument of the constructor is not used.
 */
final class zzbbs extends ScheduledThreadPoolExecutor {

    /**
     * With three core threads, a fourth task submitted at the same time waits in the queue.
     */
    private static final int THREAD_POOL_SIZE = 3;

    zzbbs(int type, ThreadFactory threadFactory) {
        super(THREAD_POOL_SIZE, threadFactory);
    }
}
