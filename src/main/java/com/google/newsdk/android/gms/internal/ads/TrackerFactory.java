/*
 * Builds a new AdTracker from the executor, clock and event-hub providers on each get() call; the
 * logger provider must be a ClockFactory, because get() casts it.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class TrackerFactory implements Factory {

    private final Provider<Executor2> executor;
    private final Provider<Clock2> logger;
    private final Provider<EventHub> scheduler;

    public TrackerFactory(Provider<Executor2> executor, Provider<EventHub> scheduler, Provider<Clock2> logger) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.logger = logger;
    }

    @Override
    public final Object get() {
        return new AdTracker(this.executor.get(), ((ClockFactory) this.logger).get(), this.scheduler.get());
    }
}
