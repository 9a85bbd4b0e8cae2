/*
 * Builds a new AdSession2 on each get() call by pulling one value from each of seven injected
 * providers. The context, signal-source and settings providers are cast to concrete factory types,
 * and their provide methods are called instead of get(), so any other Provider implementation
 * there throws ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

/**
 * Creates new ad sessions.
 */
public final class AdSessionFactory implements Factory {

    private final Provider<Context> context;
    private final Provider<RequestInfo2> requestInfo;
    private final Provider<AdContext2> signalSource;
    private final Provider<Clock3> clock;
    private final Provider<EventHub> scheduler;
    private final Provider<AdConfig5> settings;
    private final Provider<String> tag;

    /**
     * Settings comes fourth here but is passed to AdSession2 after the signal source and before
     * clock and scheduler, so argument order differs between the two.
     */
    public AdSessionFactory(Provider<Context> context, Provider<RequestInfo2> requestInfo, Provider<AdContext2> signalSource, Provider<AdConfig5> settings, Provider<Clock3> clock, Provider<EventHub> scheduler, Provider<String> tag) {
        this.context = context;
        this.requestInfo = requestInfo;
        this.signalSource = signalSource;
        this.settings = settings;
        this.clock = clock;
        this.scheduler = scheduler;
        this.tag = tag;
    }

    @Override
    public final Object get() {
        // Some providers are known concrete factories and are queried directly.
        return new AdSession2(((ContextFactory) this.context).provideContext(), this.requestInfo.get(),
                ((AdContextFactory) this.signalSource).provideAdContext(),
                ((SettingsFactory) this.settings).provideSettings(),
                this.clock.get(), this.scheduler.get(), this.tag.get());
    }
}
