/*
 * Serves the IAdapterCreator binder contract. A subclass supplies the four zzaqb methods, and zzbA
 * decodes each incoming transaction code, reads the string argument, calls the matching method and
 * writes the reply. The static zzg turns a received IBinder into a zzaqb. It prefers a
 * same-process implementation and otherwise falls back to the zzapz proxy.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzaqa extends zzhx implements zzaqb {
    public zzaqa() {
        super("com.google.newsdk.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    /**
     * Returns null for a null binder. Otherwise it returns the local zzaqb when the binder is in
     * this process, or a new zzapz proxy around it.
     */
    public static zzaqb zzg(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.IAdapterCreator");
        if (queryLocalInterface instanceof zzaqb) {
            return (zzaqb) queryLocalInterface;
        }
        return new zzapz(iBinder);
    }

    @Override
    protected final boolean zzbA(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 maps to zzb, 2 to zzc, 3 to zzf and 4 to zzd, matching the codes zzapz sends.
        if (i == 1) {
            zzaqe mediationAdapter = zzb(parcel.readString());
            // The no-exception marker is written before the result because the calling side reads
            // the reply in that same order.
            parcel2.writeNoException();
            zzhy.zzf(parcel2, mediationAdapter);
        } else if (i == 2) {
            boolean supported = zzc(parcel.readString());
            parcel2.writeNoException();
            zzhy.zzb(parcel2, supported);
        } else if (i != 3) {
            if (i != 4) {
                // An unknown code returns false, which reports the transaction as unhandled
                // instead of writing a reply.
                return false;
            }
            boolean checked = zzd(parcel.readString());
            parcel2.writeNoException();
            zzhy.zzb(parcel2, checked);
        } else {
            zzasi signalsProvider = zzf(parcel.readString());
            parcel2.writeNoException();
            zzhy.zzf(parcel2, signalsProvider);
        }
        return true;
    }
}
