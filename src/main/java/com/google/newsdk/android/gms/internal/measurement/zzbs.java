/*
 * Forwards an activity save-instance-state event to the frontend's zzm via the zzag.zzc callbacks,
 * passing the wrapped Activity, the stored zzt and the inherited zzb value, in that order.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.app.Activity;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

final class zzbs extends zzag.zzb {
   private final Activity zzc;
   private final zzt  zzd;
   private final zzag.zzc zze;

   zzbs(zzag.zzc callbacks, Activity activity, zzt outState) {
      callbacks.frontend.super();
      this.zze = callbacks;
      this.zzc = activity;
      this.zzd = outState;
   }

   final void zza() throws RemoteException {
      this.zze.frontend.zzm.onActivitySaveInstanceState(ObjectWrapper.wrap(this.zzc), this.zzd, this.zzb);
   }
}
