/*
 * Client-side binder proxy for the second loader interface, offering two calls that each send a
 * wrapper, a module name, an int and a second wrapper, and get back a binder wrapped as an
 * IObjectWrapper. The two methods differ only in their transaction code, 2 or 3, so the remote
 * side picks the behaviour from the code alone.
 */
package com.google.newsdk.android.gms.dynamite;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;
import com.google.newsdk.android.gms.internal.common.BaseProxy;
import com.google.newsdk.android.gms.internal.common.ParcelHelper;

/**
 * Interface class for the second version of the remote Dynamite loader interface.
 */
public final class DynamiteLoaderV2Proxy extends BaseProxy implements IInterface {
  DynamiteLoaderV2Proxy(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.dynamite.IDynamiteLoaderV2");
  }

  public final IObjectWrapper createModuleContextV2(IObjectWrapper iObjectWrapper, String str, int i, IObjectWrapper iObjectWrapper2)
      throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelHelper.putInterface(data, iObjectWrapper);
    data.writeString(str);
    data.writeInt(i);
    ParcelHelper.putInterface(data, iObjectWrapper2);
    Parcel reply = transactForReply(2, data);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  public final IObjectWrapper createModuleContextFallback(IObjectWrapper iObjectWrapper, String str, int i, IObjectWrapper iObjectWrapper2)
      throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelHelper.putInterface(data, iObjectWrapper);
    data.writeString(str);
    data.writeInt(i);
    ParcelHelper.putInterface(data, iObjectWrapper2);
    // The binder is read before the reply is recycled, since a recycled parcel may be reused.
    Parcel reply = transactForReply(3, data);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
