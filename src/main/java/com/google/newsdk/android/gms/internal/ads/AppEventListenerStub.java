/*
 * Receiving side of the app event callback: asInterface picks a local implementation or a proxy,
 * and dispatchTransaction unpacks code 1 into onAppEvent for the subclass.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppEventListenerStub extends BinderStub implements AppEventListener {
    public static AppEventListener asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAppEventListener");
        if (queryLocalInterface instanceof AppEventListener) {
            return (AppEventListener) queryLocalInterface;
        }
        return new AppEventListenerProxy(iBinder);
    }

    public AppEventListenerStub() {
        super("com.google.newsdk.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Any code other than 1 returns false without reading the parcel.
        if (i != 1) {
            return false;
        }
        onAppEvent(parcel.readString(), parcel.readString());
        // The no-exception header is written only after onAppEvent returns; if it throws, the
        // exception leaves this method before any reply is written.
        parcel2.writeNoException();
        return true;
    }
}
