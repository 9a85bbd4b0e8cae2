/*
 * Runnable that calls the callback's zza with a new zzcql built from the value 3.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbqt implements Runnable {
    private final zzefk zza;

    zzbqt(zzefk zza) {
        this.zza = zza;
    }

    @Override
    public final void run() {
        this.zza.zza(new zzcql(3));
    }
}
