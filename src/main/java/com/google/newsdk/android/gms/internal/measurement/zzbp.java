/*
 * Forwards an activity-created event, with a reduced copy of its saved state, to the frontend's
 * zzm, reached through the zzag.zzc callbacks.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

final class zzbp extends zzag.zzb {
   private final Bundle  zzc;
   private final Activity zzd;
   private final zzag.zzc zze;

   zzbp(zzag.zzc callbacks, Bundle savedState, Activity activity) {
      callbacks.frontend.super();
      this.zze = callbacks;
      this.zzc = savedState;
      this.zzd = activity;
   }

   final void zza() throws RemoteException {
      // Only the screen service bundle of the saved state is forwarded.
      Object state;
      // A null saved state stays null; any other gets a fresh Bundle, so the activity's other
      // saved entries never reach zzm.
      if(this.zzc != null) {
         state = new Bundle();
         if(this.zzc.containsKey("com.google.newsdk.app_measurement.screen_service")) {
            Object bundle = this.zzc.get("com.google.newsdk.app_measurement.screen_service");
            // Only a Bundle value is copied: a String under the key, or no key at all, leaves the
            // fresh Bundle empty but still non-null.
            if(bundle instanceof Bundle) {
               ((Bundle)state).putBundle("com.google.newsdk.app_measurement.screen_service", (Bundle)bundle);
            }
         }
      } else {
         state = null;
      }

      this.zze.frontend.zzm.onActivityCreated(ObjectWrapper.wrap(this.zzd), (Bundle)state, this.zzb);
   }
}
