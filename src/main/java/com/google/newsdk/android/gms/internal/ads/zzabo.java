/*
 * Receiving side of IMuteThisAdListener, plus a static helper that turns a binder into a zzabp.
 * zzbA accepts only code 1 and calls zze; any other code returns false with no reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzabo extends zzhx implements zzabp {
    public zzabo() {
        super("com.google.newsdk.android.gms.ads.internal.client.IMuteThisAdListener");
    }

    /**
     * Null gives null. A binder in this process whose local object implements zzabp is returned
     * directly, and any other binder is wrapped in a new zzabn so zze calls go across it.
     */
    public static zzabp zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IMuteThisAdListener");
        if (queryLocalInterface instanceof zzabp) {
            return (zzabp) queryLocalInterface;
        }
        return new zzabn(iBinder);
    }

    @Override
    protected final boolean zzbA(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        zze();
        parcel2.writeNoException();
        return true;
    }
}
