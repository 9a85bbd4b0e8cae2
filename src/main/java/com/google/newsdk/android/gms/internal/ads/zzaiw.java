/*
 * Receiving side of the delay-banner-rendering listener. zzc maps an IBinder to a local zzaix or a
 * zzaiv proxy. zzbA serves code 2 by unwrapping the argument, asking the subclass's zzb for a
 * decision and writing that boolean into the reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzaiw extends zzhx implements zzaix {
    public zzaiw() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
    }

    public static zzaix zzc(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
        // Returns the local zzaix when the binder is in-process, and a zzaiv proxy otherwise.
        return queryLocalInterface instanceof zzaix ? (zzaix) queryLocalInterface : new zzaiv(iBinder);
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 2 is served, matching the code zzaiv sends.
        if (code != 2) {
            return false;
        }
        boolean shouldDelayBannerRendering = zzb(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        // The boolean is written after writeNoException, the order zzaiv expects when it reads the
        // reply.
        zzhy.zzb(reply, shouldDelayBannerRendering);
        return true;
    }
}
