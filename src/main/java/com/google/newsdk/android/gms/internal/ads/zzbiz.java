package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzbiz implements zzeyl<zzawn> {
    private final zzeyw<Context> zza;

    @Override
    public final zzawn zzb() {
        // The provider is cast to zzbii, so any other zeyw implementation here throws
        // ClassCastException.
        Context context = ((zzbii) zza).zza();
        // The ad dictionary call's result is not used; only the SDK constants call is passed on.
        com.google.newsdk.android.gms.ads.internal.zzs.zzp().zza(context, zzbbq.zza())
                .zza("google.afma.request.getAdDictionary", zzapb.zza, zzapb.zza);
        // Each call builds a new zzawm from the context and this zzaou. zzapb.zza goes in as both
        // the second and third argument.
        zzaou sdkConstants = com.google.newsdk.android.gms.ads.internal.zzs.zzp().zza(context, zzbbq.zza())
                .zza("google.afma.sdkConstants.getSdkConstants", zzapb.zza, zzapb.zza);
        return new zzawm(context, sdkConstants);
    }

    public zzbiz(zzeyw<Context> contextProvider) {
        this.zza = contextProvider;
    }
}
