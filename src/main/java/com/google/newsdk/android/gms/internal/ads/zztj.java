/*
 * Starts an app-open ad load. zza builds a request with zzyx.zzd() and obtains a zzaau from
 * zzzy.zzb().zza using the context, ad unit id and zzg. If that result is non-null, it sets zzzd
 * options from the orientation and registers a zzsw that forwards to the load callback. It then
 * calls zze with what zzh builds from the context and zzd. A RemoteException is only logged.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.newsdk.android.gms.ads.appopen.AppOpenAd;

public final class zztj {
    private final int zze;
    private final Context zzb;
    private final String zzc;
    private final zzacq zzd;
    private final AppOpenAd.AppOpenAdLoadCallback zzf;
    private zzaau zza;
    private final zzyw zzh;
    private final zzapy zzg = new zzapy();

    public zztj(Context context, String adUnitId, zzacq adRequestInfo, int orientation, AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        this.zzb = context;
        this.zzc = adUnitId;
        this.zzd = adRequestInfo;
        this.zze = orientation;
        this.zzf = loadCallback;
        this.zzh = zzyw.zza;
    }

    public final void zza() {
        try {
            zzyx request = zzyx.zzd();
            this.zza = zzzy.zzb().zza(this.zzb, request, this.zzc, this.zzg);
            zzzd options = new zzzd(this.zze);
            // A null zzaau skips the load entirely, and the load callback is never notified.
            if (this.zza != null) {
                this.zza.zzH(options);
                // The callback is set before zze starts the load, so any result reported from that
                // call has somewhere to go.
                this.zza.zzI(new zzsw(this.zzf, this.zzc));
                this.zza.zze(this.zzh.zza(this.zzb, this.zzd));
            }
            return;
        }
        catch (RemoteException e) {
            zzbbk.zzl("#007 Could not call remote method.", e);
            return;
        }
    }
}
