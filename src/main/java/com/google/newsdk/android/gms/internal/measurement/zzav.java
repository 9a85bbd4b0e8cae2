/*
 * Defers beginAdUnitExposure on the frontend's zzm for the stored unit id together with the
 * inherited zzb value; zzau makes the matching end call.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzav extends zzag.zzb {
   private final zzag zzd;
   private final String zzc;

   zzav(final zzag frontend, final String unitId) {
      frontend.super();
      this.zzd = frontend;
      this.zzc = unitId;
   }

   @Override
   final void zza() throws RemoteException {
      this.zzd.zzm.beginAdUnitExposure(zzc, this.zzb);
   }
}
