/*
 * Provider that creates a new zzcmr on each call from the three zzui render values: will, did and
 * failed. zza returns the shared instance in zzcly.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzclz implements zzeyl {
    @Override
    public final Object zzb() {
        return new zzcmr(zzui.REQUEST_WILL_RENDER, zzui.REQUEST_DID_RENDER, zzui.REQUEST_FAILED_TO_RENDER);
    }

    public static zzclz zza() {
        return zzcly.zza;
    }
}
