/*
 * Callback that, on success, calls the received zzbgf's zze with the string fixed in the
 * constructor and the stored map; failures are ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

final class zzcjh implements zzefk {
    final Map zzb;
    final String zza;

    @Override
    public final void zza(Throwable th) {
    }

    @Override
    public final void zzb(Object obj) {
        ((zzbgf) obj).zze(this.zza, this.zzb);
    }

     zzcjh(zzcjo configData, String action, Map params) {
        this.zza = "sendMessageToNativeJs";
        this.zzb = params;
    }
}
