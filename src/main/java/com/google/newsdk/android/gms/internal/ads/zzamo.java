/*
 * Sends a list of zzamj entries to a remote initialization callback as transaction 1, written as a
 * typed list.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class zzamo extends zzhw implements zzamq {
  zzamo(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.ads.internal.initialization.IInitializationCallback");
  }

  @Override
  public final void zzb(List<zzamj> list) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeTypedList(list);
    zzbj(1, parcel);
  }
}
