/*
 * A shared, stateless function that unwraps an ExecutionException and hands its cause to
 * zzefo.zzb; any other input type throws ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.ExecutionException;

final class zzcsl implements zzeev {
    static final zzeev zza = new zzcsl();
    
    private zzcsl() {
    }
    
    @Override
    public final zzefw zza(Object obj) {
        return zzefo.zzb(((ExecutionException) obj).getCause());
    }
}
