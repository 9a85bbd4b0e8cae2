// Stand-in for the ads SDK's internal class BinderStub, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
  protected BinderStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    return false;
  }

  protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    return false;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Both hooks return false here, so every call reaches Binder.onTransact, which answers only
    // Binder's own reserved transaction codes.
    return dispatchTransaction(code, data, reply, flags) || dispatchTransact(code, data, reply, flags)
        || super.onTransact(code, data, reply, flags);
  }
}
