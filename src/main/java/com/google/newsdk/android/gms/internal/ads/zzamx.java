/*
 * Receiving side of an instream ad. It decodes transactions 3 to 7 into calls on the zzamy methods
 * and writes any result into the reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzamx extends zzhx implements zzamy {

  public zzamx() {
    super("com.google.newsdk.android.gms.ads.internal.instream.client.IInstreamAd");
  }

  @Override
  protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case 3:
        // Codes 3 and 7 return an object written as a binder through zzhy.zzf; codes 4 to 6 return
        // nothing.
        zzacj videoController = zzb();
        reply.writeNoException();
        zzhy.zzf(reply, videoController);
        return true;
      case 4:
        zzc();
        reply.writeNoException();
        return true;
      case 5:
        // Code 5 reads two strong binders in order, first the wrapped object and then the
        // callback; the callback stays null when the sender passed none.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        IBinder readStrongBinder = data.readStrongBinder();
        zzanb instreamAdCallback = null;
        if (readStrongBinder != null) {
          IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(
              "com.google.newsdk.android.gms.ads.internal.instream.client.IInstreamAdCallback");
          // A callback that lives in this process is used directly; a remote one is wrapped in a
          // zzamz proxy.
          if (queryLocalInterface instanceof zzanb) {
            instreamAdCallback = (zzanb) queryLocalInterface;
          } else {
            instreamAdCallback = new zzamz(readStrongBinder);
          }
        }
        zzd(asInterface, instreamAdCallback);
        reply.writeNoException();
        return true;
      case 6:
        zze(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case 7:
        zzahh mediaContent = zzf();
        reply.writeNoException();
        zzhy.zzf(reply, mediaContent);
        return true;
      default:
        return false;
    }
  }
}
