/*
 * Implements the overlay zzp interface by forwarding two events to a zzbvk. zzbo calls zzc, while
 * zzbt first records in an AtomicBoolean that it ran and then calls zza. The other three callbacks
 * do nothing. zzf reports whether zzbt has been called at least once.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.overlay.zzp;
import java.util.concurrent.atomic.AtomicBoolean;

public final class zzbrf implements zzp {
    private final zzbvk zza;
    private final AtomicBoolean zzb;

    public zzbrf(zzbvk zza) {
        this.zzb = new AtomicBoolean(false);
        this.zza = zza;
    }

    @Override
    public final void zzbo() {
        this.zza.zzc();
    }

    @Override
    public final void zzbJ() {
    }

    @Override
    public final void zzbr() {
    }

    @Override
    public final void zzbs() {
    }

    @Override
    public final void zzbt(int i) {
        // The flag is set before zza is notified, so zzf already returns true while zza runs; the
        // int argument is ignored.
        this.zzb.set(true);
        this.zza.zza();
    }

    public final boolean zzf() {
        return this.zzb.get();
    }
}
