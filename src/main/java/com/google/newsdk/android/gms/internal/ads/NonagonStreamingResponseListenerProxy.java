/*
 * Serves as the sending side of the listener across processes. Each callback writes its argument
 * into a parcel from obtainParcel and sends it through transact. File descriptors use code 1 and
 * responses use code 2, matching NonagonStreamingResponseListenerStub. AdRequestServiceStub builds
 * this proxy when the listener binder is not in its own process.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.newsdk.android.gms.ads.internal.util.ResponseParcel;

public final class NonagonStreamingResponseListenerProxy extends BinderProxy
    implements NonagonStreamingResponseListener {


  NonagonStreamingResponseListenerProxy(IBinder base) {
    super(base, "com.google.newsdk.android.gms.ads.internal.request.INonagonStreamingResponseListener");
  }

  @Override
  public final void onFileReceived(ParcelFileDescriptor fileDescriptor) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, fileDescriptor);
    // Code 1 must stay in step with case 1 in NonagonStreamingResponseListenerStub.
    transact(1, data);
  }

  @Override
  public final void onResponseReceived(ResponseParcel response) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, response);
    // Code 2 matches the stub's case 2, which reads a ResponseParcel.
    transact(2, data);
  }

}
