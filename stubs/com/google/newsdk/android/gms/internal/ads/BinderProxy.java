// Stand-in for the ads SDK's internal class BinderProxy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.internal.common.BaseProxy;

public class BinderProxy extends BaseProxy {
  protected BinderProxy(IBinder remote, String descriptor) {
    super(remote, descriptor);
  }

  protected final Parcel newRequestParcel() {
    return obtainRequestParcel();
  }

  protected final Parcel obtainParcel() {
    return obtainRequestParcel();
  }

  protected final Parcel transactWithReply(int code, Parcel data) throws RemoteException {
    return transactForReply(code, data);
  }

  protected final Parcel transact(int code, Parcel data) throws RemoteException {
    return transactForReply(code, data);
  }

  protected final void transactWithoutReply(int code, Parcel data) throws RemoteException {
    transactForReply(code, data).recycle();
  }
}
