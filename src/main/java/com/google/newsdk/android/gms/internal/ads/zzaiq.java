/*
 * Receiving side of the publisher-ad-view loaded listener. zzb resolves an IBinder to a local
 * zzair or a zzaip proxy. zzbA serves only code 1, reading two binders and rebuilding each into
 * its interface type before calling the subclass's zze.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzaiq extends zzhx implements zzair {
    public zzaiq() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    public static zzair zzb(IBinder iBinder) {
        // A null binder yields null.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        // The in-process object is used when available; otherwise a zzaip proxy wraps the binder.
        return queryLocalInterface instanceof zzair ? (zzair) queryLocalInterface : new zzaip(iBinder);
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // Both arguments are rebuilt in write order: the first through zzaat.zzac and the second
        // through IObjectWrapper.Stub.asInterface.
        zze(zzaat.zzac(data.readStrongBinder()), IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }
}
