/*
 * Receiving side of the ISignalsCallback contract: subclasses implement zze, zzf and zzg, and zzbA
 * reads each argument in the same order that zzasj wrote it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzask extends zzhx implements zzasl {
  public zzask() {
    super("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
  }

  // Dispatches an incoming transaction to the matching callback method by code.
  @Override
  protected final boolean zzbA(int code, Parcel data, Parcel reply,
                               int flags) throws RemoteException {
    switch (code) {
      case 1: {
        String param1 = data.readString();
        zze(param1);
        break;
      }
      case 2: {
        String param1 = data.readString();
        zzf(param1);
        break;
      }
      case 3: {
        zzym param1 = zzhy.zzc(data, zzym.CREATOR);
        zzg(param1);
        break;
      }
      // An unknown code returns false and writes no reply, so the transaction is reported as not
      // handled.
      default:
        return false;
    }
    // Runs only after the callback returns normally, so an exception thrown by the callback skips
    // this write.
    reply.writeNoException();
    return true;
  }
}
