/*
 * Sends app events to a remote AppEventListener by writing both strings into a parcel under code
 * 1.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppEventListenerProxy extends BinderProxy implements AppEventListener {
    AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.AppEventListener
    public final void onAppEvent(String str, String str2) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The first string is written first because the stub reads the two arguments back in the
        // same order.
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        transactOneway(1, obtainParcel);
    }
}
