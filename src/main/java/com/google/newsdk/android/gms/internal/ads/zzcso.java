/*
 * Adapts a zzcsd to the zzcst interface by forwarding zzb unchanged; instances come only from the
 * static zza factory, because the constructor is private.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcso implements zzcst {
    private final zzcsd zza;
    
    private zzcso(zzcsd delegate) {
        this.zza = delegate;
    }
    
    static zzcst zza(zzcsd delegate) {
        return new zzcso(delegate);
    }
    
    @Override
    public final zzefw zzb(zzawc adRequestParcel) {
        return this.zza.zzb(adRequestParcel);
    }
}
