/*
 * Receiving stub for zzahs. zzbA decodes transactions 1 to 3 into zzb, zzc and zzd calls on the
 * subclass. The static zze turns a raw binder into a zzahs, using the local object when one exists
 * and a zzahq proxy otherwise.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzahr extends zzhx implements zzahs {
    public zzahr() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    /**
     * Null gives null; a binder from this process with the same descriptor is returned as is.
     */
    public static zzahs zze(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
        if (localInterface instanceof zzahs) {
            return (zzahs) localInterface;
        }
        return new zzahq(binder);
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                zzb(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 2:
                zzc();
                break;
            case 3:
                zzd(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
