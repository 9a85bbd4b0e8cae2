/*
 * Creates a zzbmq on every zzb call from the zzd value of the provider's zzre, the provider's
 * zzapn and the zzefx returned by zzdts.zza. All three are fetched anew each time.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzbmx implements zzeyl {
    private final zzeyw<zzre> zza;
    private final zzeyw<zzapn> zzb;
    private final zzeyw<Executor> zzc;

    public zzbmx(zzeyw<zzre> requestProvider, zzeyw<zzapn> apnProvider, zzeyw<Executor> executorProvider) {
        this.zza = requestProvider;
        this.zzb = apnProvider;
        this.zzc = executorProvider;
    }

    @Override
    public final Object zzb() {
        zzre request = this.zza.zzb();
        zzapn apn = this.zzb.zzb();
        zzefx executor = zzdts.zza();
        zzeyr.zzb(executor);
        return new zzbmq(request.zzd(), apn, executor);
    }
}
