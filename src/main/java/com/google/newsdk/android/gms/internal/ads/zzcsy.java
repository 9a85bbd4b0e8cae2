/*
 * Turns a Bundle into a future: it converts the Bundle with zzs.zzc().zzh and passes the result to
 * the object returned by zza.zza(); input that is not a Bundle throws ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;

import org.json.JSONException;

final class zzcsy implements zzeev {
    private final zzdjr zza;
    
    zzcsy(zzdjr generator) {
        this.zza = generator;
    }
    
    @Override
    public final zzefw zza(Object obj) throws JSONException {
        return this.zza.zza().zza(com.google.newsdk.android.gms.ads.internal.zzs.zzc().zzh((Bundle)obj));
    }
}
