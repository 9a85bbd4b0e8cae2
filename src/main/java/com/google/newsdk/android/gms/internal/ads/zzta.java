/*
 * Server-side stub for IAppOpenAd. zzbA decodes an incoming transaction by code and calls the
 * matching abstract zztb method. It then writes the no-exception header and any result into the
 * reply. Code 2 maps to zze, 3 to zzj, 4 to zzf, 5 to zzg, 6 to zzh and 7 to zzi; any other code
 * returns false without a reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzta extends zzhx implements zztb {
    public zzta() {
        super("com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenAd");
    }

    @Override
    protected final boolean zzbA(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        zztf presentationCallback = null;
        zzti fullScreenContentCallback = null;
        switch (n) {
            default: {
                return false;
            }
            case 5: {
                zzacg result = this.zzg();
                parcel2.writeNoException();
                // The result is written after writeNoException because the caller reads the
                // exception header before the payload.
                zzhy.zzf(parcel2, result);
                return true;
            }
            case 4: {
                // The first binder is converted with IObjectWrapper.Stub.asInterface; the second
                // is the full-screen callback.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                // A null binder leaves the callback null. A same-process binder returns its local
                // zzti, and any other binder is wrapped in a zztg proxy.
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
                    fullScreenContentCallback = iInterface instanceof zzti ? (zzti) iInterface : new zztg(binder);
                }
                this.zzf(wrapper, fullScreenContentCallback);
                parcel2.writeNoException();
                return true;
            }
            case 6: {
                this.zzh(zzhy.zza(parcel));
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                zzaau result = this.zze();
                parcel2.writeNoException();
                zzhy.zzf(parcel2, result);
                return true;
            }
            case 7: {
                this.zzi(zzacc.zzb(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            }
            // Every other case returns, so only code 3 leaves the switch and reaches the
            // presentation-callback decoding below.
            case 3: 
        }
        IBinder iBinder = parcel.readStrongBinder();
        if (iBinder != null) {
            IInterface iInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenAdPresentationCallback");
            // As with code 4, a local zztf is used directly and a remote binder gets a new proxy.
            presentationCallback = iInterface instanceof zztf ? (zztf) iInterface : new zztf(iBinder);
        }
        this.zzj(presentationCallback);
        parcel2.writeNoException();
        return true;
    }
}
