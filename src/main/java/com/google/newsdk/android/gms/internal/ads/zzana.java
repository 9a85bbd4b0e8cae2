/*
 * Receiving side of the instream ad callback, paired with the zzamz proxy. An unknown code returns
 * false before anything is written to the reply; both handled codes end with the same no-exception
 * marker.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzana extends zzhx implements zzanb {

  public zzana() {
    super("com.google.newsdk.android.gms.ads.internal.instream.client.IInstreamAdCallback");
  }

  @Override
  protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Code 1 is zze; code 2 carries the int for zzf.
    if (code != 1) {
      if (code != 2) {
        return false;
      }
      zzf(data.readInt());
    } else {
      zze();
    }
    reply.writeNoException();
    return true;
  }
}
