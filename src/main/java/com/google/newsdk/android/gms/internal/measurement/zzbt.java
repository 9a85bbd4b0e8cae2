/*
 * Forwards an activity-stopped event to the frontend's zzm, reached through the zzag.zzc
 * callbacks, wrapping the Activity with ObjectWrapper.wrap and passing the inherited zzb value.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.app.Activity;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

final class zzbt extends zzag.zzb {
   private final Activity zzc;
   private final zzag.zzc zzd;

   zzbt(zzag.zzc callbacks, Activity activity) {
      callbacks.frontend.super();
      this.zzd = callbacks;
      this.zzc = activity;
   }

   final void zza() throws RemoteException {
      this.zzd.frontend.zzm.onActivityStopped(ObjectWrapper.wrap(this.zzc), this.zzb);
   }
}
