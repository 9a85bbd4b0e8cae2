/*
 * Defers setDataCollectionEnabled on the frontend's zzm; the flag is a primitive boolean, so
 * unlike zzap there is no null case.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzbj extends zzag.zzb {
   private final boolean zzc;
   private final zzag zzd;

   zzbj(zzag frontend, boolean enabled) {
      frontend.super();
      this.zzd = frontend;
      this.zzc = enabled;
   }

   final void zza() throws RemoteException {
      this.zzd.zzm.setDataCollectionEnabled(this.zzc);
   }
}
