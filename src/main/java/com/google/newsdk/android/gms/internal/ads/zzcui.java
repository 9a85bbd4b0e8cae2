/*
 * Callable that returns getWritableDatabase() of the zzcug it wraps; zzcuk submits it to its
 * executor, so the open runs there.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Callable;

final class zzcui implements Callable {
    private final zzcug zza;

    static Callable zza(zzcug databaseReference)
    {
        zzcui callable = new zzcui(databaseReference);
        return callable;
    }

    @Override
    public final Object call()
    {
        return this.zza.getWritableDatabase();
    }
    private zzcui(zzcug database1)
    {
        this.zza = database1;
    }
}
