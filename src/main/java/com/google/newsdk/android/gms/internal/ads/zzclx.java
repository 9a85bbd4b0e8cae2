/*
 * Provider that creates a new zzcmr on each call from the three zzui values for will-update,
 * did-update and failed-to-update signals. zza returns the shared instance in zzclw.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzclx implements zzeyl {
    @Override
    public final Object zzb() {
        return new zzcmr(zzui.REQUEST_WILL_UPDATE_SIGNALS, zzui.REQUEST_DID_UPDATE_SIGNALS, zzui.REQUEST_FAILED_TO_UPDATE_SIGNALS);
    }

    public static zzclx zza() {
        return zzclw.zza;
    }
}
