/*
 * Defers logEvent on the frontend's zzm with origin, name, the params Bundle, the internal and
 * realtime flags, and an event time chosen when zza runs.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

final class zzbn extends zzag.zzb {
   private final Long zzc;
   private final String zzd;
   private final String zze;
   private final Bundle zzf;
   private final boolean zzg;
   private final boolean zzh;
   private final zzag zzi;

   zzbn(final zzag frontend, final Long timestamp, final String origin, final String name, final Bundle params, final boolean internal, final boolean realtime) {
      frontend.super();
      this.zzi = frontend;
      this.zzc = timestamp;
      this.zzd = origin;
      this.zze = name;
      this.zzf = params;
      this.zzg = internal;
      this.zzh = realtime;
   }

   final void zza() throws RemoteException {
      // A time given at construction wins, and a null Long falls back to the inherited zza value:
      // 1500L is sent as 1500, while null sends zza. Unboxing in the else branch cannot throw,
      // since null has been ruled out.
      long eventTime;
      Long time = this.zzc;
      if(time == null) {
         eventTime = this.zza;
      } else{
         eventTime = time;
      }

      zzi.zzm.logEvent(this.zzd, this.zze, this.zzf, this.zzg, this.zzh, eventTime);
   }
}
