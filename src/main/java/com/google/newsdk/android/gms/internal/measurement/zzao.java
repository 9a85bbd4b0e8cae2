/*
 * Defers a setConsent call: zza passes the stored consent Bundle and the inherited zza value to
 * the frontend's zzm.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

final class zzao extends zzag.zzb {
   private final Bundle  zzc;
   private final zzag zzd;

   zzao(final zzag frontend, final Bundle consentBundle) {
      // zzag.zzb is an inner class of zzag, so its constructor must be invoked with the frontend
      // as the enclosing instance.
      frontend.super();
      this.zzd = frontend;
      this.zzc = consentBundle;
   }

   @Override
   final void zza() throws RemoteException {
      this.zzd.zzm.setConsent(this.zzc, this.zza);
   }
}
