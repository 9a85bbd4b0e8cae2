/*
 * Turns an IBinder into an AdMetadataListener, preferring an in-process implementation and
 * otherwise wrapping the binder in AdMetadataListenerProxy. Subclasses register under the same
 * descriptor that asInterface queries.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdMetadataListenerStub extends BinderStub implements AdMetadataListener {
    public static AdMetadataListener asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy, so an unset listener passes through as
        // null.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdMetadataListener");
        if (queryLocalInterface instanceof AdMetadataListener) {
            return (AdMetadataListener) queryLocalInterface;
        }
        return new AdMetadataListenerProxy(iBinder);
    }

    protected AdMetadataListenerStub() {
        super("com.google.newsdk.android.gms.ads.internal.client.IAdMetadataListener");
    }
}
