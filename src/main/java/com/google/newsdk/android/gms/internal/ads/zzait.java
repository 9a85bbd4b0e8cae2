/*
 * Receiving side of the unified-native-ad loaded listener. zzb maps an IBinder to a local zzaiu or
 * a zzais proxy. zzbA handles code 1 only: it rebuilds the incoming binder into a zzajd, as the
 * local object or a zzajb proxy, and passes it to the subclass's zze.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzait extends zzhx implements zzaiu {
    public zzait() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    public static zzaiu zzb(IBinder iBinder) {
        // A null binder yields null.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
        return queryLocalInterface instanceof zzaiu ? (zzaiu) queryLocalInterface : new zzais(iBinder);
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other codes return false unhandled.
        if (code != 1) {
            return false;
        }
        IBinder iBinder = data.readStrongBinder();
        zzajd unifiedNativeAd;
        // A null binder is passed on as a null ad.
        if (iBinder == null) {
            unifiedNativeAd = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
            // The local object is reused when the descriptor resolves in-process; otherwise a
            // zzajb proxy is created.
            unifiedNativeAd = queryLocalInterface instanceof zzajd ? (zzajd) queryLocalInterface : new zzajb(iBinder);
        }
        zze(unifiedNativeAd);
        // Signals success in the reply after zze completes.
        reply.writeNoException();
        return true;
    }
}
