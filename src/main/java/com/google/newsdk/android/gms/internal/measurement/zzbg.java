/*
 * Defers getTestFlag on the frontend's zzm with the zzt callback and the stored int, in that
 * order; zzb gives the callback null.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzbg extends zzag.zzb {
   private final zzag zze;
   private final zzt zzc;
   private final int zzd;

   zzbg(zzag frontend, zzt callback, int flag) {
      frontend.super();
      this.zze = frontend;
      this.zzc = callback;
      this.zzd = flag;
   }

   final void zza() throws RemoteException {
      this.zze.zzm.getTestFlag(this.zzc, this.zzd);
   }

   protected final void zzb() {
      this.zzc.zza(null);
   }
}
