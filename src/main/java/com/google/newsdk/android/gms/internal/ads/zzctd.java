/*
 * Like zzcsy, but it calls the converter directly: the Bundle goes through zzs.zzc().zzh, and that
 * result goes to zza.zza, whose future is returned.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;

import org.json.JSONException;

final class zzctd implements zzeev {
    private final zzdjc zza;
    
    zzctd(zzdjc converter) {
        this.zza = converter;
    }
    
    @Override
    public final zzefw zza(Object obj) throws JSONException {
        return this.zza.zza(com.google.newsdk.android.gms.ads.internal.zzs.zzc().zzh((Bundle)obj));
    }
}
