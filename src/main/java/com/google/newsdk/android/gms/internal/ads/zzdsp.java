/*
 * zzb makes a new zzdsn on each call; zza returns the shared instance held in zzdso.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdsp implements zzeyl
{
    @Override
    public final Object zzb() {
        return new zzdsn();
    }
    
    public static zzdsp zza() {
        return zzdso.zza;
    }
}
