/*
 * Defers setSessionTimeoutDuration on the frontend's zzm with the long stored at construction; it
 * passes no inherited value.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzat extends zzag.zzb {
   private final zzag zzd;
   private final long zzc;

   zzat(final zzag frontend, final long timeout){
      frontend.super();
      this.zzd = frontend;
      this.zzc = timeout;
   }

   @Override
   final void zza() throws RemoteException {
      this.zzd.zzm.setSessionTimeoutDuration(this.zzc);
   }
}
