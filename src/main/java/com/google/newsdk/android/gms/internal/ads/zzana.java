package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzana extends zzhx implements zzanb {

  public zzana() {
    super("com.google.newsdk.android.gms.ads.internal.instream.client.IInstreamAdCallback");
  }

  @Override
  protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Both codes only acknowledge; the int sent with code 2 is consumed and not used.
    if (code != 1) {
      if (code != 2) {
        return false;
      }
      data.readInt();
    }
    reply.writeNoException();
    return true;
  }
}
