/*
 * Defers setDefaultEventParameters on the frontend's zzm with the Bundle given at construction; it
 * sends no inherited value and defines no zzb.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

final class zzbi extends zzag.zzb{
   private final Bundle zzc;
   private final zzag zzd;

   zzbi(zzag frontend, Bundle params) {
      frontend.super();
      this.zzd = frontend;
      this.zzc = params;
   }

   final void zza() throws RemoteException {
      this.zzd.zzm.setDefaultEventParameters(this.zzc);
   }
}
