/*
 * Defers endAdUnitExposure on the frontend's zzm for the stored ad unit id, passing the inherited
 * zzb value rather than zza.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzau extends zzag.zzb {
   private final zzag zzd;
   private final String zzc;

   zzau(final zzag frontend, final String adUnitId) {
      frontend.super();
      this.zzd = frontend;
      this.zzc = adUnitId;
   }

   @Override
   final void zza() throws RemoteException {
      this.zzd.zzm.endAdUnitExposure(this.zzc, this.zzb);
   }
}
