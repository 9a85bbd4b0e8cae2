/*
 * Defers resetAnalyticsData on the frontend's zzm; it carries no data of its own beyond the
 * inherited zza value it passes.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzaq extends zzag.zzb {
   private final zzag zzc;

   zzaq(final zzag frontend){
      frontend.super();
      this.zzc = frontend;
   }

   @Override
   final void zza() throws RemoteException {
      this.zzc.zzm.resetAnalyticsData(this.zza);
   }
}
