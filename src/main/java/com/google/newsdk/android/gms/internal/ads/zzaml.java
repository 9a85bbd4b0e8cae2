/*
 * Forwards the two adapter-initialization callbacks to a remote binder: zze as transaction 2 with
 * no arguments, and zzf as transaction 3 carrying one string.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzaml extends zzhw implements zzamn {
  zzaml(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
  }

  @Override
  public final void zze() throws RemoteException {
    zzbj(2, zza());
  }

  @Override
  public final void zzf(String str) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeString(str);
    zzbj(3, parcel);
  }
}
