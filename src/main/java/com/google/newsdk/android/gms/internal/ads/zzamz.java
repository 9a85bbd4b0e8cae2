/*
 * Proxy for the instream ad callback that sends zze as transaction 1 with no data and zzf as
 * transaction 2 with one int.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzamz extends zzhw implements zzanb {
  zzamz(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.ads.internal.instream.client.IInstreamAdCallback");
  }

  @Override
  public final void zze() throws RemoteException {
    zzbj(1, zza());
  }

  @Override
  public final void zzf(int i) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(i);
    zzbj(2, parcel);
  }
}
