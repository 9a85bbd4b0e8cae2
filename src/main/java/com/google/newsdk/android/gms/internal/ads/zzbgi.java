/*
 * Holds a URL string and, when run, hands it to zze on the object returned by zzs.zzg().zza().
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbgi implements Runnable {
    private final String zza;

    @Override
    public final void run() {
        String url = this.zza;
        int version = zzbgm.zzb;
        com.google.newsdk.android.gms.ads.internal.zzs.zzg().zza().zze(url);
    }

    zzbgi(String url) {
        this.zza = url;
    }
}
