/*
 * Defers getAppInstanceId on the frontend's zzm with the stored zzt callback; its zzb override
 * answers that callback with null.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzbh extends zzag.zzb {
   private final zzag zzd;
   private final zzt zzc;

   zzbh(zzag frontend, zzt callback) {
      frontend.super();
      this.zzd = frontend;
      this.zzc = callback;
   }

   final void zza() throws RemoteException {
      this.zzd.zzm.getAppInstanceId(this.zzc);
   }

   protected final void zzb() {
      this.zzc.zza(null);
   }
}
