/*
 * Defers registerOnMeasurementEventListener on the frontend's zzm for the stored zzag.zzd
 * listener; zzbk makes the matching unregister call.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzbl extends zzag.zzb{
   private final zzag.zzd zzc;
   private final zzag zzd;

   zzbl(zzag frontend, zzag.zzd listener) {
      frontend.super();
      this.zzd = frontend;
      this.zzc = listener;
   }

   final void zza() throws RemoteException {
      this.zzd.zzm.registerOnMeasurementEventListener(this.zzc);
   }
}
