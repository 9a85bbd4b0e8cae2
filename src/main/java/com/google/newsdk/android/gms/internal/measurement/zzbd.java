/*
 * Defers a logHealthData call on the frontend's zzm: zza sends the fixed level 5, the message and
 * three objects, each wrapped with ObjectWrapper.wrap.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

final class zzbd extends zzag.zzb {
   private final String zzd;
   private final int zzc;
   private final Object zze;
   private final zzag zzh;
   private final Object zzf;
   private final Object  zzg;

   // The level is always 5 and only the first object is passed on; the other arguments are ignored.
   zzbd(final zzag frontend, final boolean flag, final int level, final String msg, final Object payload, final Object extra1, final Object extra2){
      // Unlike the other tasks here, it calls the boolean-taking superclass constructor, passing
      // false.
      frontend.super(false);
      this.zzh = frontend;
      this.zzc = 5;
      this.zzd = msg;
      this.zze = payload;
      this.zzf = null;
      this.zzg = null;
   }

   final void zza() throws RemoteException {
      // zzf and zzg are null for every instance, so the last two wrapped objects always wrap null.
      this.zzh.zzm.logHealthData(this.zzc, this.zzd, ObjectWrapper.wrap(this.zze), ObjectWrapper.wrap(this.zzf), ObjectWrapper.wrap(this.zzg));
   }
}
