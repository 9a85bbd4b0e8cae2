/*
 * Exposes the module's SignalLoader through both the typed getSession and the untyped Factory
 * get(). Each call asks the module anew and rejects a null result through
 * Preconditions2.checkNotNull.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class AdSessionProvider implements Factory {

    private final AppOpenModule module;

    public final SignalLoader getSession() {
        SignalLoader session = module.provideSession();
        Preconditions2.checkNotNull(session);
        return session;
    }

    @Override
    public final Object get() {
        SignalLoader session = module.provideSession();
        Preconditions2.checkNotNull(session);
        return session;
    }

    public AdSessionProvider(AppOpenModule module) {
        this.module = module;
    }

}
