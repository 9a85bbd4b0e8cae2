/*
 * Builds a new ResumableScheduler on each get() from a ScheduledExecutorService and a Clock, both
 * read from their providers at call time.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.common.util.Clock;

import java.util.concurrent.ScheduledExecutorService;

public final class TimedExecutorProvider implements Factory<ResumableScheduler> {

    private final Provider<ScheduledExecutorService> serviceProvider;
    private final Provider<Clock> clockProvider;

    @Override
    public final ResumableScheduler get() {
        // The service is fetched before the clock, and an exception from either provider
        // propagates before any scheduler is created.
        ScheduledExecutorService service = serviceProvider.get();
        Clock clock = clockProvider.get();
        return new ResumableScheduler(service, clock);
    }

    public TimedExecutorProvider(Provider<ScheduledExecutorService> serviceProvider, Provider<Clock> clockProvider) {
        this.serviceProvider = serviceProvider;
        this.clockProvider = clockProvider;
    }
}
