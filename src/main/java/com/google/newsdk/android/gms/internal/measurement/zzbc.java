/*
 * Defers performAction on the frontend's zzm with the stored Bundle, the zzt callback and the
 * inherited zza value; zzb answers that callback with null.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

final class zzbc extends zzag.zzb {
   private final Bundle  zzc;
   private final zzag zze;
   private final zzt zzd;

   zzbc(final zzag frontend, final Bundle bundle, final zzt callback) {
      frontend.super();
      this.zze = frontend;
      this.zzc = bundle;
      this.zzd = callback;
   }

   final void zza() throws RemoteException {
      this.zze.zzm.performAction(this.zzc, this.zzd, this.zza);
   }

   protected final void zzb() {
      this.zzd.zza(null);
   }
}
