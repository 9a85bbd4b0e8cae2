/*
 * Adapts a zzbvk to the overlay zzw interface: the static zza factory wraps it, and each zzf call
 * forwards to zzbvk.zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcjk implements com.google.newsdk.android.gms.ads.internal.overlay.zzw {
    private final zzbvk zza;

    private zzcjk(zzbvk target) {
        this.zza = target;
    }

    static com.google.newsdk.android.gms.ads.internal.overlay.zzw zza(zzbvk stateStore) {
        return new zzcjk(stateStore);
    }

    @Override
    public final void zzf() {
        this.zza.zzb();
    }
}
