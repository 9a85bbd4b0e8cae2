/*
 * A callback that reports an outcome to the zzavy listener: a failure is converted by zzaq.zza and
 * sent to zzf, and a success value is cast to ParcelFileDescriptor and sent to zze.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

final class zzctg implements zzefk {
    final zzavy zza;
    
    zzctg(zzctk parent, zzavy listener) {
        this.zza = listener;
    }
    
    @Override
    public final void zza(Throwable th) {
        try {
            this.zza.zzf(com.google.newsdk.android.gms.ads.internal.util.zzaq.zza(th));
        } catch (RemoteException e) {
            com.google.newsdk.android.gms.ads.internal.util.zze.zzb("Service can't call client", e);
        }
    }
    
    @Override
    public final void zzb(Object obj) {
        try {
            this.zza.zze((ParcelFileDescriptor)obj);
        } catch (RemoteException e) {
            com.google.newsdk.android.gms.ads.internal.util.zze.zzb("Service can't call client", e);
        }
    }
}
