/*
 * Holds an int and, on zza, passes it to zzbt of the listener, cast to zzp from the overlay
 * package.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbwd implements zzbzb {
    private final int zza;

    @Override
    public final void zza(Object listener) {
        ((com.google.newsdk.android.gms.ads.internal.overlay.zzp) listener).zzbt(zza);
    }

    zzbwd(int orientation) {
        this.zza = orientation;
    }
}
