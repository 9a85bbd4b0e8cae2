/*
 * Defers setUserProperty on the frontend's zzm: zza sends origin, name, the value wrapped with
 * ObjectWrapper.wrap, the internal flag and the inherited zza value.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

final class zzbm extends zzag.zzb{
   private final String zzd;
   private final String zzc;
   private final Object zze;
   private final zzag zzg;
   private final boolean zzf;

   /**
    * Origin is stored in zzc and name in zzd, and zza sends zzc first, so the call receives origin
    * before name.
    */
   zzbm(zzag frontend, String origin, String name, Object value, boolean internal) {
      frontend.super();
      this.zzg = frontend;
      this.zzc = origin;
      this.zzd = name;
      this.zze = value;
      this.zzf = internal;
   }

   final void zza() throws RemoteException {
      this.zzg.zzm.setUserProperty(this.zzc, this.zzd, ObjectWrapper.wrap(this.zze), this.zzf, this.zza);
   }
}
