/*
 * Defers getUserProperties on the frontend's zzm with the stored app id, origin, include-internal
 * flag and zzt callback, passed in the same order the constructor received them.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzba extends zzag.zzb{
   private final zzag zzg;
   private final String zzc;
   private final String zzd;
   private final boolean zze;
   private final zzt  zzf;

   zzba(zzag frontend, String appId, String origin, boolean includeInternal, zzt callback) {
      frontend.super();
      this.zzg = frontend;
      this.zzc = appId;
      this.zzd = origin;
      this.zze = includeInternal;
      this.zzf = callback;
   }

   final void zza() throws RemoteException {
      this.zzg.zzm.getUserProperties(this.zzc, this.zzd, this.zze, this.zzf);
   }

   /**
    * zzb hands null to the callback's zza.
    */
   protected final void zzb() {
      this.zzf.zza(null);
   }
}
