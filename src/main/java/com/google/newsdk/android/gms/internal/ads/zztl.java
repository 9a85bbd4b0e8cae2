/*
 * Boolean result handler for a zzto. True calls its zzl(), and false calls zzto.access$2700, the
 * same step zztk runs.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zztl implements zzsb {
    final zzto zza;

    @Override
    public final void zza(boolean result) {
        if (result) {
            this.zza.zzl();
            return;
        }
        zzto.access$2700(this.zza);
    }

    zztl(zzto owner) {
        this.zza = owner;
    }
}
