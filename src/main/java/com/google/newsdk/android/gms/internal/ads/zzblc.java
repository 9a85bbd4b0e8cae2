/*
 * Wraps the String its source supplies in a new zzbbp, reading the string again on every zzb call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzblc implements zzeyl {
    private final zzeyw<String> zza;

    public zzblc(zzeyw<String> stringProvider) {
        this.zza = stringProvider;
    }

    @Override
    public final Object zzb() {
        // Get string from provider
        String str = zza.zzb();

        return new zzbbp(str);
    }
}
