/*
 * Defers setConsentThirdParty on the frontend's zzm, passing the stored Bundle and the inherited
 * zza value when zza runs.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

final class zzar extends zzag.zzb{
   private final zzag zzd;
   private final Bundle zzc;

   zzar(final zzag frontend, final Bundle bundle){
      frontend.super();
      this.zzd = frontend;
      zzc = bundle;
   }

   @Override
   final void zza() throws RemoteException {
      this.zzd.zzm.setConsentThirdParty(zzc, zza);
   }
}
