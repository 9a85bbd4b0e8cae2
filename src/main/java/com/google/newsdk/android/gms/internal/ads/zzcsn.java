/*
 * Reads a whole stream into the request's zzj string and returns that request through zzefo.zza.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;

final class zzcsn implements zzeev {
    private final zzawc zza;
    
    zzcsn(zzawc adRequestParcel) {
        this.zza = adRequestParcel;
    }
    
    @Override
    public final zzefw zza(Object obj) throws IOException {
        zzawc adRequestParcel = this.zza;
        // Decodes with charset zzebz.zzc and changes the parcel in place, so every holder of it
        // sees the new zzj; read failures surface as IOException.
        adRequestParcel.zzj = new String(zzeec.zza((InputStream) obj), zzebz.zzc);
        return zzefo.zza(adRequestParcel);
    }
}
