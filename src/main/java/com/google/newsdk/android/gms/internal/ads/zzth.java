/*
 * Stub that decodes full-screen content codes 1 to 4 into zzc, zzd, zze with the error read
 * through zzym.CREATOR, and zzf. Unknown codes return false before the reply header is written.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzth
extends zzhx
implements zzti {
    public zzth() {
        super("com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
    }

    @Override
    protected final boolean zzbA(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        switch (n) {
            default: {
                return false;
            }
            case 4: {
                this.zzf();
                break;
            }
            case 3: {
                this.zze(zzhy.zzc(parcel, zzym.CREATOR));
                break;
            }
            case 2: {
                this.zzd();
                break;
            }
            // Case 1 is last in the switch, so it needs no break; any case added after it would
            // need one.
            case 1: {
                this.zzc();
            }
        }
        parcel2.writeNoException();
        return true;
    }
}
