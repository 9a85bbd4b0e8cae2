/*
 * Defers setEventInterceptor on the frontend's zzm, passing the zzag.zza instance stored at
 * construction; no inherited value is sent.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzbf extends zzag.zzb {
   private final zzag.zza zzc;
   private final zzag zzd;

   zzbf(zzag frontend, zzag.zza interceptor) {
      frontend.super();
      this.zzd = frontend;
      this.zzc = interceptor;
   }

   final void zza() throws RemoteException {
      this.zzd.zzm.setEventInterceptor(this.zzc);
   }
}
