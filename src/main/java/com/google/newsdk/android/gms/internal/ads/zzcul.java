/*
 * Builds a new zzcuk on each zzb() call from a fresh zzcug and the zzefx executor, so each runner
 * holds its own helper instance.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcul implements zzeyl<zzcuk> {
    private final zzeyw<zzcug> zza;

    private final zzeyw<zzefx> zzb;

    @Override
    public final zzcuk zzb()
    {
        // The provider must be the zzcuh, whose zzb() is called directly; any other type throws
        // ClassCastException.
        zzcuh dbHelperFactory = (zzcuh) this.zza;
        zzcug database = dbHelperFactory.zzb();
        zzefx executor = this.zzb.zzb();
        zzcuk dbRunner = new zzcuk(database, executor);
        return dbRunner;
    }
    public zzcul(zzeyw<zzcug> databaseProvider,
                 zzeyw<zzefx> executorProvider)
    {
        this.zza = databaseProvider;
        this.zzb = executorProvider;
    }
}
