/*
 * Event that casts its listener to zzri and calls its zzc with the stored zzrh signal, for
 * delivery through zzbzc.zzr.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcaw implements zzbzb {

    private final zzrh zza;

    @Override
    public final void zza(Object listener) {
        zzrh signal = this.zza;
        zzri signalListener = (zzri) listener;
        signalListener.zzc(signal);
    }

    zzcaw(zzrh signal) {
        this.zza = signal;
    }

}
