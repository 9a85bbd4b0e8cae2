/*
 * Each zzb call builds a new zzcon from the zzcoq provider and a fresh zzcol.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcoo implements zzeyl {
    private final zzeyw<zzcoq> zza;
    private final zzeyw<zzcol> zzb;

    @Override
    public final Object zzb() {
        // The cast requires the second provider to be a zzcom; any other type throws
        // ClassCastException here.
        return new zzcon(this.zza.zzb(), ((zzcom) this.zzb).zzb());
    }

    public zzcoo(zzeyw<zzcoq> dependency, zzeyw<zzcol> session) {
        this.zza = dependency;
        this.zzb = session;
    }
}
