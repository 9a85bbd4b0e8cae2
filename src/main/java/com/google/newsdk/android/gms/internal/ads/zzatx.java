/*
 * Client-side proxy for the IOfflineUtils binder interface: each method fills a parcel from zza
 * and hands it to zzbj under transaction code 1, 2 or 3, the same codes that zzaty's zzbA
 * dispatches on.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzatx extends zzhw implements zzatz {
  zzatx(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.ads.internal.offline.IOfflineUtils");
  }

  @Override
  public final void zze(Intent intent) throws RemoteException {
    Parcel data = zza();
    zzhy.zzd(data, intent);
    zzbj(1, data);
  }

  @Override
  public final void zzf(IObjectWrapper iObjectWrapper, String first, String second)
      throws RemoteException {
    Parcel data = zza();
    zzhy.zzf(data, iObjectWrapper);
    // The two strings follow the wrapper in the same order that zzaty reads them back.
    data.writeString(first);
    data.writeString(second);
    zzbj(2, data);
  }

  @Override
  public final void zzg() throws RemoteException {
    zzbj(3, zza());
  }
}
