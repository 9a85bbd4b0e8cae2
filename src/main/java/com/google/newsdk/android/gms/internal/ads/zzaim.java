/*
 * Receiving side of the custom-template-ad loaded listener. zzb maps an IBinder to a local zzain
 * or a zzail proxy. zzbA decodes a code-1 transaction back into a zzaia and passes it to the
 * subclass's zze. The decoding matches zzaij, except that no asset name follows the ad.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzaim extends zzhx implements zzain {
    public zzaim() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    public static zzain zzb(IBinder iBinder) {
        // A null binder yields null.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
        return queryLocalInterface instanceof zzain ? (zzain) queryLocalInterface : new zzail(iBinder);
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any code other than 1 returns false and leaves the parcels untouched.
        if (code != 1) {
            return false;
        }
        IBinder iBinder = data.readStrongBinder();
        zzaia nativeCustomTemplateAd;
        // A null binder becomes a null ad.
        if (iBinder == null) {
            nativeCustomTemplateAd = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            // The object is reused directly when it is local, and wrapped in a zzahy proxy when it
            // is remote.
            nativeCustomTemplateAd = queryLocalInterface instanceof zzaia ? (zzaia) queryLocalInterface : new zzahy(iBinder);
        }
        zze(nativeCustomTemplateAd);
        // Reports success in the reply once zze returns.
        reply.writeNoException();
        return true;
    }
}
