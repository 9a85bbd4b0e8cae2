/*
 * Adapts a zzyi to zzaad: each call to zzb forwards to the listener's onAdClicked.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzyj extends zzaad {
    private final zzyi zza;

    public zzyj(zzyi listener) {
        this.zza = listener;
    }

    @Override
    public final void zzb() {
        zza.onAdClicked();
    }
}
