/*
 * Client proxy for the IOfflineUtilsCreator binder interface: zze sends a wrapper and an adapter
 * creator under code 1, then turns the returned binder into a zzatz.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzaua extends zzhw implements zzauc {
  zzaua(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.ads.internal.offline.IOfflineUtilsCreator");
  }

  @Override
  public final zzatz zze(
      IObjectWrapper iObjectWrapper, zzaqb adapterCreator, int i) throws RemoteException {
    zzatz result;
    Parcel data = zza();
    zzhy.zzf(data, iObjectWrapper);
    zzhy.zzf(data, adapterCreator);
    // The int argument is ignored; a fixed value is sent.
    data.writeInt(210890000);
    // zzbi returns a reply parcel, which is recycled below once its binder has been read.
    Parcel reply = zzbi(1, data);
    IBinder strongBinder = reply.readStrongBinder();
    // A null binder yields null, an in-process implementation is used directly, and otherwise a
    // zzatx proxy wraps it.
    if (strongBinder == null) {
      result = null;
    } else {
      IInterface localInterface =
          strongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.offline.IOfflineUtils");
      if (localInterface instanceof zzatz) {
        result = (zzatz) localInterface;
      } else {
        result = new zzatx(strongBinder);
      }
    }
    reply.recycle();
    return result;
  }
}
