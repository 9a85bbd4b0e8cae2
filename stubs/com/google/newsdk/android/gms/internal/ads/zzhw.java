// Stand-in for the ads SDK's internal class zzhw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.internal.common.BaseProxy;

public class zzhw extends BaseProxy {
  protected zzhw(IBinder remote, String descriptor) {
    super(remote, descriptor);
  }

  protected final Parcel zza() {
    return obtainRequestParcel();
  }

  protected final Parcel zzbi(int code, Parcel data) throws RemoteException {
    return transactForReply(code, data);
  }

  protected final void zzbj(int code, Parcel data) throws RemoteException {
    transactForReply(code, data).recycle();
  }

  protected final void zzbk(int code, Parcel data) throws RemoteException {
    transactOneway(code, data);
  }
}
