/*
 * Receives Binder transactions for the zzaho interface and turns each transaction code into a call
 * on the abstract zzaho methods that a subclass supplies, writing any result into the reply
 * parcel. The static zzbz works the other way: it gives callers a zzaho for a raw IBinder,
 * returning the in-process object when there is one and a zzahm proxy otherwise. Senders and this
 * stub must agree on the descriptor string passed to zzhx and on the meaning of codes 1 to 9.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzahn extends zzhx implements zzaho {
    public zzahn() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    /**
     * Returns null for a null binder. queryLocalInterface yields an object only when the binder
     * was created in this process under the same descriptor, so local callers skip parceling. Any
     * other binder is wrapped in a zzahm proxy.
     */
    public static zzaho zzbz(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
        if (localInterface instanceof zzaho) {
            return (zzaho) localInterface;
        }
        return new zzahm(binder);
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        zzahh mediaContent;
        switch (code) {
            case 1:
                zzb(data.readString(), IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 2:
                IObjectWrapper asset = zzc(data.readString());
                // The no-exception header is written before the returned wrapper because the
                // reading side checks that header before it reads a result.
                reply.writeNoException();
                zzhy.zzf(reply, asset);
                break;
            case 3:
                zzd(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 4:
                zze();
                reply.writeNoException();
                break;
            case 5:
                // The wrapper and the int are read from the parcel but not passed on.
                IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                data.readInt();
                reply.writeNoException();
                break;
            case 6:
                zzg(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 7:
                zzbw(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 8:
                IBinder binder = data.readStrongBinder();
                if (binder == null) {
                    mediaContent = null;
                } else {
                    // Resolves the binder the same way zzbz does, but for zzahh: null stays null,
                    // a local object is used directly, and any other binder becomes a zzahf proxy.
                    IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IMediaContent");
                    mediaContent = localInterface instanceof zzahh ? (zzahh) localInterface : new zzahf(binder);
                }
                zzbx(mediaContent);
                reply.writeNoException();
                break;
            case 9:
                zzbv(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            default:
                return false;
        }
        return true;
    }
}
