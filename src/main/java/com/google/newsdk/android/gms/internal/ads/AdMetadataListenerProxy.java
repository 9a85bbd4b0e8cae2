/*
 * Forwards metadata-change notifications to a remote AdMetadataListener over Binder.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

public final class AdMetadataListenerProxy extends BinderProxy implements AdMetadataListener {
    AdMetadataListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IAdMetadataListener");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.AdMetadataListener
    public final void onAdMetadataChanged() throws RemoteException {
        // Sent through transactOneway as code 1 with no arguments of its own, and no reply is
        // read.
        transactOneway(1, obtainParcel());
    }
}
