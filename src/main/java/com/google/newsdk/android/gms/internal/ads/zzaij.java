/*
 * Receiving side of the custom-click listener. zzb picks a local object or a zzaii proxy for an
 * incoming binder. zzbA unpacks a code-1 transaction into the ad and the asset name, then hands
 * both to the subclass's zze. The ad arrives as a binder and is turned back into a zzaia, either
 * the caller's own object or a zzahy proxy.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzaij extends zzhx implements zzaik {
    public zzaij() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    public static zzaik zzb(IBinder iBinder) {
        // A null binder yields null.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        return queryLocalInterface instanceof zzaik ? (zzaik) queryLocalInterface : new zzaii(iBinder);
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled; any other code returns false without reading the
        // parcel.
        if (code != 1) {
            return false;
        }
        IBinder iBinder = data.readStrongBinder();
        zzaia nativeCustomTemplateAd;
        // A null binder is passed through as a null ad rather than being wrapped.
        if (iBinder == null) {
            nativeCustomTemplateAd = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            // Same-process callers get their own object back; remote ones are wrapped in a zzahy
            // proxy.
            nativeCustomTemplateAd = queryLocalInterface instanceof zzaia ? (zzaia) queryLocalInterface : new zzahy(iBinder);
        }
        // The string is read after the binder, matching the write order in zzaii; reading them in
        // the other order would misread the parcel.
        zze(nativeCustomTemplateAd, data.readString());
        // Marks success in the reply so the calling side sees no remote exception.
        reply.writeNoException();
        return true;
    }
}
