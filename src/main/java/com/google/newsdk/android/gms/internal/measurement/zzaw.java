/*
 * Asks the frontend's zzm for the cached app instance id, handing it the stored zzt callback.
 */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.RemoteException;

final class zzaw extends zzag.zzb{
   private final zzag zzd;
   private final zzt zzc;

   zzaw(final zzag frontend, final zzt callback){
      frontend.super();
      this.zzd = frontend;
      this.zzc = callback;
   }

   @Override
   final void zza() throws RemoteException {
      this.zzd.zzm.getCachedAppInstanceId(zzc);
   }

   /**
    * zzb, declared by the base class, here answers the same callback with null.
    */
   @Override
   protected final void zzb(){
      zzc.zza(null);
   }
}
