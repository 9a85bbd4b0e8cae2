/*
 * Binder stub that turns incoming transaction codes into calls on the zzafi methods. Codes 1 and 2
 * return the zzb and zzc strings, 3 passes an object wrapper read from the parcel to zzd, 4 runs
 * zze and 5 runs zzf. Any other code returns false and is left unhandled here.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzafh extends zzhx implements zzafi {
    public zzafh() {
        super("com.google.newsdk.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code != 1) {
            if(code != 2) {
                if(code != 3) {
                    if(code != 4) {
                        if(code != 5) {
                            // Codes outside 1 to 5 fall out here, so new codes must be added
                            // before this return.
                            return false;
                        }

                        this.zzf();
                        reply.writeNoException();
                    }
                    else {
                        this.zze();
                        reply.writeNoException();
                    }
                }
                else {
                    this.zzd(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                }
            }
            else {
                String result = this.zzc();
                // The no-exception header is written before the string, the order a reading proxy
                // expects; swapping them would corrupt the reply.
                reply.writeNoException();
                reply.writeString(result);
            }
        }
        else {
            String result = this.zzb();
            reply.writeNoException();
            reply.writeString(result);
        }

        // Reached only after one of codes 1 to 5 ran, marking the transaction handled.
        return true;
    }
}
