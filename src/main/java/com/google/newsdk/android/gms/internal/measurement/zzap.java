/*
 * Defers a measurement-enabled change to the frontend's zzm, passing the inherited zza value
 * along.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzap extends zzag.zzb {
   private final zzag zzd;
   private final Boolean zzc;

   zzap(final zzag frontend, final Boolean enabled) {
      frontend.super();
      this.zzd = frontend;
      this.zzc = enabled;
   }

   @Override
   final void zza() throws RemoteException {
      // There are three cases: TRUE or FALSE go to setMeasurementEnabled, while null calls
      // clearMeasurementEnabled instead.
      if(this.zzc != null) {
         zzd.zzm.setMeasurementEnabled(this.zzc, this.zza);
      } else {
         zzd.zzm.clearMeasurementEnabled(this.zza);
      }
   }
}
