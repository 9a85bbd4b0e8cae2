/*
 * Each zzb call returns the object that zzs.zzA() gives at that moment. The zzbkz passed to the
 * constructor is kept in zza.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbln implements zzeyl {
    private final zzbkz zza;

    public zzbln(zzbkz holder) {
        this.zza = holder;
    }

    @Override
    public final Object zzb() {
        return com.google.newsdk.android.gms.ads.internal.zzs.zzA();
    }
}
