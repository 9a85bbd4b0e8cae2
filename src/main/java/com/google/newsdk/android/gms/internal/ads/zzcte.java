/*
 * Passes the incoming stream to zzdsa.zza and returns that result through zzefo.zza; an
 * IOException from that call propagates to the caller.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;

final class zzcte implements zzeev {
    private final zzctk zza;
    
    zzcte(zzctk parent) {
        this.zza = parent;
    }
    
    @Override
    public final zzefw zza(Object obj) throws IOException {
        return zzefo.zza(zzdsa.zza((InputStream)obj));
    }
}
