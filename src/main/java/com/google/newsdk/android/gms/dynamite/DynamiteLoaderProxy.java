/*
 * Client-side binder proxy that sends module-loading and version requests to a remote loader as
 * parcel transactions. Each call fills a request parcel from obtainRequestParcel in a fixed field
 * order and sends it under its own transaction code through transactForReply. It then reads one
 * value from the reply and recycles the reply before returning. The remote side has to read the
 * fields in the same order under the same codes, or the reply is misread.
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
 * Proxy for the remote IDynamiteLoader interface.
 */
public final class DynamiteLoaderProxy extends BaseProxy implements IInterface {

  DynamiteLoaderProxy(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.dynamite.IDynamiteLoader");
  }

  public final IObjectWrapper createModuleContext(IObjectWrapper iObjectWrapper, String str, int i) throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelHelper.putInterface(data, iObjectWrapper);
    data.writeString(str);
    data.writeInt(i);
    // Codes 2 and 4 carry identical payloads (wrapper, name, int), so only the code tells the
    // remote side which operation to run.
    Parcel reply = transactForReply(2, data);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    // The binder is read out before the reply is recycled, since a recycled parcel may be reused
    // for other data.
    reply.recycle();
    return result;
  }

  /**
   * Sends the wrapper, the name and the boolean under code 3 and returns the single int in the
   * reply; getModuleVersionLocal sends the same payload under code 5.
   */
  public final int getModuleVersion(IObjectWrapper iObjectWrapper, String str, boolean z) throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelHelper.putInterface(data, iObjectWrapper);
    data.writeString(str);
    ParcelHelper.putBoolean(data, z);
    Parcel reply = transactForReply(3, data);
    int readInt = reply.readInt();
    reply.recycle();
    return readInt;
  }

  public final IObjectWrapper createModuleContextWithVersion(IObjectWrapper iObjectWrapper, String str, int i) throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelHelper.putInterface(data, iObjectWrapper);
    data.writeString(str);
    data.writeInt(i);
    Parcel reply = transactForReply(4, data);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  public final int getModuleVersionLocal(IObjectWrapper iObjectWrapper, String str, boolean z) throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelHelper.putInterface(data, iObjectWrapper);
    data.writeString(str);
    ParcelHelper.putBoolean(data, z);
    Parcel reply = transactForReply(5, data);
    int readInt = reply.readInt();
    reply.recycle();
    return readInt;
  }

  public final int getVersion() throws RemoteException {
    // Sends a request holding only what obtainRequestParcel puts in it, under code 6, and returns
    // the int read from the reply.
    Parcel reply = transactForReply(6, obtainRequestParcel());
    int readInt = reply.readInt();
    reply.recycle();
    return readInt;
  }

  /**
   * The only call here that carries a long, written after the boolean, and sent under code 7.
   */
  public final IObjectWrapper createModuleContextWithTimeout(IObjectWrapper iObjectWrapper, String str, boolean z, long j)
      throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelHelper.putInterface(data, iObjectWrapper);
    data.writeString(str);
    ParcelHelper.putBoolean(data, z);
    data.writeLong(j);
    Parcel reply = transactForReply(7, data);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  public final IObjectWrapper createModuleContextWithCallback(IObjectWrapper iObjectWrapper, String str, int i, IObjectWrapper iObjectWrapper2)
      throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelHelper.putInterface(data, iObjectWrapper);
    data.writeString(str);
    data.writeInt(i);
    // The second wrapper goes last, so the payload order under code 8 is wrapper, name, int,
    // wrapper.
    ParcelHelper.putInterface(data, iObjectWrapper2);
    Parcel reply = transactForReply(8, data);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
