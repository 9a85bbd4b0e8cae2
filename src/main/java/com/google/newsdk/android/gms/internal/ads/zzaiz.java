/*
 * Receiving side of the unconfirmed-click listener: zzbA routes code 1 to zze and code 2 to zzf.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzaiz extends zzhx implements zzaja {
    public zzaiz() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // For example, code 1 reads one string and calls zze, code 2 calls zzf, and code 3 returns
        // false without writing to the reply.
        if (code == 1) {
            zze(data.readString());
        } else if (code != 2) {
            return false;
        } else {
            zzf();
        }
        // Reached only for codes 1 and 2, so success is reported only for calls that were handled.
        reply.writeNoException();
        return true;
    }
}
