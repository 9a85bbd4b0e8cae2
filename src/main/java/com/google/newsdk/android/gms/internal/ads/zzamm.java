/*
 * Receiving side of the adapter-initialization callback. It maps incoming transactions onto zze
 * and zzf, and zzb wraps any binder as that interface.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzamm extends zzhx implements zzamn {

  public zzamm() {
    super("com.google.newsdk.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
  }

  @Override
  protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case 2:
        zze();
        reply.writeNoException();
        return true;
      case 3:
        zzf(data.readString());
        reply.writeNoException();
        return true;
      default:
        return false;
    }
  }

  /**
   * Returns null for a null binder, the object itself when the binder lives in this process, and
   * otherwise a zzaml proxy around it.
   */
  public static zzamn zzb(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface =
        iBinder.queryLocalInterface(
            "com.google.newsdk.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    if (queryLocalInterface instanceof zzamn) {
      return (zzamn) queryLocalInterface;
    }
    return new zzaml(iBinder);
  }
}
