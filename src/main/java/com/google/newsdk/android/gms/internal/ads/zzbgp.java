/*
 * Callback that ignores its boolean argument and calls zzb on the zzbca it was built with.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbgp implements zzbhr {
    private final zzbca zza;

    @Override
    public final void zza(boolean ignore) {
        zza.zzb();
    }

    zzbgp(zzbca result) {
        this.zza = result;
    }
}
