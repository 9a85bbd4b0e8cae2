/*
 * Runnable that applies one zzbzb event to one listener, keeping both as given at construction.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbza implements Runnable {
    private final zzbzb zza;
    private final Object zzb;

    zzbza(zzbzb listenerEvent, Object listener) {
        this.zza = listenerEvent;
        this.zzb = listener;
    }

    @Override
    public final void run() {
        zzbzb listenerEvent = this.zza;
        Object obj = this.zzb;
        // Any Throwable from the event is caught, reported through zzs.zzg().zzh under the tag
        // EventEmitter.notify, and logged, so it never propagates out of run to the thread
        // executing it.
        try {
            listenerEvent.zza(obj);
        } catch (Throwable th) {
            com.google.newsdk.android.gms.ads.internal.zzs.zzg().zzh(th, "EventEmitter.notify");
            com.google.newsdk.android.gms.ads.internal.util.zze.zzb("Event emitter exception.", th);
        }
    }
}
