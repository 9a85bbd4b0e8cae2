/*
 * Forwards an activity-started event to the zzm of the frontend held by the zzag.zzc callbacks,
 * wrapping the Activity with ObjectWrapper.wrap and passing the inherited zzb value.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.app.Activity;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

final class zzbo extends zzag.zzb {
   private final Activity zzc;
   private final zzag.zzc zzd;

   zzbo(final zzag.zzc callbacks, final Activity activity){
      // The enclosing zzag instance comes from the callbacks' frontend field, not from a direct
      // argument.
      callbacks.frontend.super();
      this.zzd = callbacks;
      this.zzc = activity;
   }

   final void zza() throws RemoteException {
      zzd.frontend.zzm.onActivityStarted(ObjectWrapper.wrap(this.zzc), this.zzb);
   }
}
