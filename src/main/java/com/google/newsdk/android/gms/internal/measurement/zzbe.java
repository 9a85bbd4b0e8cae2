/*
 * Defers getMaxUserProperties on the frontend's zzm for the stored app id with the zzt callback;
 * the zzb override passes null to that callback.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzbe extends zzag.zzb {
   private final zzag zze;
   private final String zzc;
   private final zzt  zzd;

   zzbe(zzag frontend, String appId, zzt callback) {
      frontend.super();
      this.zze = frontend;
      this.zzc = appId;
      this.zzd = callback;
   }

   final void zza() throws RemoteException {
      this.zze.zzm.getMaxUserProperties(this.zzc, this.zzd);
   }

   protected final void zzb() {
      this.zzd.zza(null);
   }
}
