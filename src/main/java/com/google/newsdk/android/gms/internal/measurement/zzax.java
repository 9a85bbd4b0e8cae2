/*
 * Defers getGmpAppId on the frontend's zzm with the stored zzt callback; its zzb override delivers
 * null to that same callback's zza.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzax extends zzag.zzb {
   private final zzag zzd;
   private final zzt zzc;

   zzax(final zzag frontend, final zzt callback) {
      frontend.super();
      this.zzd = frontend;
      this.zzc = callback;
   }

   final void zza() throws RemoteException {
      this.zzd.zzm.getGmpAppId(this.zzc);
   }

   protected final void zzb() {
      this.zzc.zza(null);
   }
}
