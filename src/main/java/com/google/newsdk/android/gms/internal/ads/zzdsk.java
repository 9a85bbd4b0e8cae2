/*
 * Provides a Context by casting its injected provider to zzbii and calling zza. Both zzb and the
 * typed zza return that same value, and any provider that is not a zzbii fails with
 * ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzdsk implements zzeyl
{
    private final zzeyw<Context> zzb;
    private final zzdsi zza;
    
    @Override
    public final Object zzb() {
        return ((zzbii) zzb).zza();
    }
    
    public final Context zza() {
        return ((zzbii) this.zzb).zza();
    }

    public zzdsk(final zzdsi module, final zzeyw<Context> provider) {
        this.zza = module;
        this.zzb = provider;
    }
}
