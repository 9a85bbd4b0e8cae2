/*
 * Receiving side of IVideoLifecycleCallbacks. zzbA maps codes 1 to 5 onto zze, zzf, zzg, zzh and
 * zzi, decoding code 5's boolean with zzhy.zza. Handled cases break to one shared writeNoException
 * and return true. Unknown codes return false before anything is written to reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzacl extends zzhx implements zzacm {
    public zzacl() {
        super("com.google.newsdk.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzhx
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                zze();
                break;
            case 2:
                zzf();
                break;
            case 3:
                zzg();
                break;
            case 4:
                zzh();
                break;
            case 5:
                zzi(zzhy.zza(data));
                break;
            default:
                return false;
        }
        // Shared by all five handled cases, so any new case must break rather than return to get
        // the no-exception header.
        reply.writeNoException();
        return true;
    }
}
