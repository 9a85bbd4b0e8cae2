/*
 * Relays resume, pause and destroy events to the zzbgf given at construction and ignores the
 * Context argument. When that zzbgf is null, every callback does nothing.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzcky implements zzbuy {
    private final zzbgf zza;

    @Override
    public final void zzb(Context context) {
        if(this.zza != null) {
            this.zza.onResume();
        }

    }

    @Override
    public final void zzbn(Context context) {
        if(this.zza != null) {
            this.zza.destroy();
        }

    }

    @Override
    public final void zzbq(Context context) {
        if(this.zza != null) {
            this.zza.onPause();
        }

    }

    zzcky(zzbgf adView) {
        this.zza = adView;
    }

}
