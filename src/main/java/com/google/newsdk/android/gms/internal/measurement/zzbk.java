/*
 * Defers unregisterOnMeasurementEventListener on the frontend's zzm for the stored zzag.zzd
 * listener; zzbl makes the matching register call.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzbk extends zzag.zzb{
   private final zzag.zzd zzc;
   private final zzag zzd;

   zzbk(zzag frontend, zzag.zzd listener) {
      frontend.super();
      this.zzd = frontend;
      this.zzc = listener;
   }

   final void zza() throws RemoteException {
      this.zzd.zzm.unregisterOnMeasurementEventListener(this.zzc);
   }
}
