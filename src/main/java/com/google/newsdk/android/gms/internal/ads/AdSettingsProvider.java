/*
 * Returns the module's AdSettings2 through both get() and getSettings, which callers holding this
 * concrete type can use. Each call goes back to the module and fails on null via
 * Preconditions2.checkNotNull.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class AdSettingsProvider implements Factory {

    private final AppOpenModule module;

    public final AdSettings2 getSettings() {
        AdSettings2 adSettings = module.provideSettings();
        Preconditions2.checkNotNull(adSettings);
        return adSettings;
    }

    @Override
    public final Object get() {
        AdSettings2 adSettings = module.provideSettings();
        Preconditions2.checkNotNull(adSettings);
        return adSettings;
    }

    public AdSettingsProvider(AppOpenModule module) {
        this.module = module;
    }

}
