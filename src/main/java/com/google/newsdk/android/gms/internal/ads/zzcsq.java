/*
 * A shared function that takes a stream, neither reads nor closes it, and returns zzefo.zza(null);
 * input that is not a stream throws ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.io.InputStream;

final class zzcsq implements zzeev {
    static final zzeev zza = new zzcsq();
    
    private zzcsq() {
    }
    
    @Override
    public final zzefw zza(Object obj) {
        InputStream inputStream = (InputStream)obj;
        return zzefo.zza(null);
    }
}
