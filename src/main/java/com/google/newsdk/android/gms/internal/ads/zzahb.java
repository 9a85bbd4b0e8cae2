/*
 * Receiving side of IAttributionInfo: subclasses supply zzb and zzc, and zzbA maps incoming
 * transaction codes 2 and 3 onto them, writing the no-exception marker before each result. zzj
 * gives callers a zzahc for any binder.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class zzahb extends zzhx implements zzahc {
    public zzahb() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.IAttributionInfo");
    }

    /**
     * Null in gives null out. A binder in the same process that already implements zzahc is
     * returned as is; otherwise calls go through a zzaha proxy.
     */
    public static zzahc zzj(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IAttributionInfo");
        if (queryLocalInterface instanceof zzahc) {
            return (zzahc) queryLocalInterface;
        }
        return new zzaha(iBinder);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzhx
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 2) {
            if (code != 3) {
                return false;
            }
            List<zzahk> images = zzc();
            reply.writeNoException();
            reply.writeList(images);
            return true;
        }
        String text = zzb();
        reply.writeNoException();
        reply.writeString(text);
        return true;
    }
}
