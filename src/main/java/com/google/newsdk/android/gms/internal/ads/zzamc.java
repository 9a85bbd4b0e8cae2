/*
 * Sends a cache request, together with a callback for its reply, to the remote HTTP assets cache
 * service as binder transaction 2.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzamc extends zzhw implements IInterface {
  zzamc(IBinder binder) {
    super(binder, "com.google.newsdk.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
  }

  /**
   * The request is written as a parcelable and the callback as a binder, so the descriptor comes
   * back later through the callback, not as a return value.
   */
  public final void zze(zzalw request, zzamb descriptorCallback)
      throws RemoteException {
    Parcel parcel = zza();
    zzhy.zzd(parcel, request);
    zzhy.zzf(parcel, descriptorCallback);
    zzbk(2, parcel);
  }
}
