/*
 * Receiving side of IMuteThisAdReason, plus a factory that turns an IBinder into a zzabt. zzb
 * prefers an in-process implementation and otherwise wraps the binder in the zzabr proxy. zzbA
 * maps transaction codes 1 and 2 onto zze and zzf, the same codes zzabr sends.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzabs extends zzhx implements zzabt {
    public zzabs() {
        super("com.google.newsdk.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    public static zzabt zzb(IBinder iBinder) {
        // A null binder yields null, so callers must handle a missing reason.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IMuteThisAdReason");
        // queryLocalInterface returns an object only when the binder is local and was registered
        // under this descriptor; such an object is used directly with no marshalling.
        if (queryLocalInterface instanceof zzabt) {
            return (zzabt) queryLocalInterface;
        }
        return new zzabr(iBinder);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzhx
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                String description = zze();
                // The no-exception header is written before the string, the layout a binder reply
                // uses: header first, then result.
                reply.writeNoException();
                reply.writeString(description);
                return true;
            case 2:
                String id = zzf();
                reply.writeNoException();
                reply.writeString(id);
                return true;
            // Any other code returns false, reporting the transaction as not handled; reply is
            // left untouched.
            default:
                return false;
        }
    }
}
