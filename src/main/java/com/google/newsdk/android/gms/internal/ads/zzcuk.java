package com.google.newsdk.android.gms.internal.ads;

import android.database.sqlite.SQLiteDatabase;

public final class zzcuk {
    private final zzcug zza;
    private final zzefx zzb;

    // Opens the database on the executor, then runs the task on it.
    public final void zza(zzdui<SQLiteDatabase, Void> task)
    {
        // The same executor is passed for both the open and the callback; errors are only logged,
        // so the caller gets nothing to wait on.
        zzefo.zzo(this.zzb.zzb(zzcui.zza(this.zza)), new zzcuj(this, task), this.zzb);
    }
    public zzcuk(zzcug offlineSignalDatabase,
                 zzefx listeningExecutor)
    {
        this.zza = offlineSignalDatabase;
        this.zzb = listeningExecutor;
    }
}
