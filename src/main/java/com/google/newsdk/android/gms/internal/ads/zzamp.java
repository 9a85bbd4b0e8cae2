/*
 * Receiving side of the initialization callback. It unpacks transaction 1 into a zzamj list for
 * zzb, and zzc wraps a binder as that interface.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzamp extends zzhx implements zzamq {

  public zzamp() {
    super("com.google.newsdk.android.gms.ads.internal.initialization.IInitializationCallback");
  }

  @Override
  protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code != 1) {
      return false;
    }
    // The list is read with zzamj.CREATOR, matching the typed list that zzamo writes.
    zzb(data.createTypedArrayList(zzamj.CREATOR));
    reply.writeNoException();
    return true;
  }

  /**
   * Returns null for a null binder, the local object when it is in this process, and otherwise a
   * zzamo proxy.
   */
  public static zzamq zzc(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface =
        iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.initialization.IInitializationCallback");
    if (queryLocalInterface instanceof zzamq) {
      return (zzamq) queryLocalInterface;
    }
    return new zzamo(iBinder);
  }
}
