/*
 * Server-side base for the IOfflineUtils binder interface: zzb turns a raw IBinder into a zzatz,
 * giving null for a null binder, and zzbA unpacks incoming transactions and calls the matching
 * abstract method that subclasses implement.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzaty extends zzhx implements zzatz {
  public static zzatz zzb(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface localInterface =
        iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.offline.IOfflineUtils");
    // An in-process implementation is returned directly, and otherwise a zzatx proxy wraps the
    // remote binder.
    if (localInterface instanceof zzatz) {
      return (zzatz) localInterface;
    }
    return new zzatx(iBinder);
  }

  public zzaty() {
    super("com.google.newsdk.android.gms.ads.internal.offline.IOfflineUtils");
  }

  @Override
  protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    if (code == 1) {
      zze(zzhy.zzc(data, Intent.CREATOR));
    } else if (code == 2) {
      zzf(
          IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
          data.readString(),
          data.readString());
    } else {
      // Codes other than 1 to 3 return false before anything is written to the reply.
      if (code != 3) {
        return false;
      }
      zzg();
    }
    // This point is reached only after one of the three methods has returned normally.
    reply.writeNoException();
    return true;
  }
}
