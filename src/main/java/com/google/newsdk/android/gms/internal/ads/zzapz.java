/*
 * Implements zzaqb on the calling side of an IAdapterCreator binder. Each method takes a request
 * parcel from zza(), writes its single string argument, and sends it with zzbi under a fixed
 * transaction code. It then reads one value from the reply and recycles the reply. The codes used
 * here must match the ones dispatched by zzaqa.zzbA on the serving side.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzapz extends zzhw implements zzaqb {
    zzapz(IBinder binder) {
        // The descriptor string must be identical to the one zzaqa registers, or the remote side
        // will not accept the transaction.
        super(binder, "com.google.newsdk.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    @Override
    public final zzaqe zzb(String str) throws RemoteException {
        Parcel obtainParcel = zza();
        obtainParcel.writeString(str);
        Parcel transactAndReadException = zzbi(1, obtainParcel);
        IBinder readStrongBinder = transactAndReadException.readStrongBinder();
        zzaqe mediationAdapter = null;
        // A null binder in the reply gives a null result. If the binder belongs to this process,
        // queryLocalInterface returns the real object and later calls skip IPC. Otherwise it is
        // wrapped in a zzaqc proxy.
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.IMediationAdapter");
            if (queryLocalInterface instanceof zzaqe) {
                mediationAdapter = (zzaqe) queryLocalInterface;
            } else {
                mediationAdapter = new zzaqc(readStrongBinder);
            }
        }
        // The reply is recycled only after the binder has been read from it, so the returned
        // adapter no longer depends on the parcel.
        transactAndReadException.recycle();
        return mediationAdapter;
    }

    @Override
    public final boolean zzc(String str) throws RemoteException {
        Parcel obtainParcel = zza();
        obtainParcel.writeString(str);
        Parcel transactAndReadException = zzbi(2, obtainParcel);
        boolean readBoolean = zzhy.zza(transactAndReadException);
        transactAndReadException.recycle();
        return readBoolean;
    }

    @Override
    public final boolean zzd(String str) throws RemoteException {
        Parcel obtainParcel = zza();
        obtainParcel.writeString(str);
        // Uses code 4, not 3. Code 3 belongs to zzf, so the codes do not follow declaration order.
        Parcel transactAndReadException = zzbi(4, obtainParcel);
        boolean readBoolean = zzhy.zza(transactAndReadException);
        transactAndReadException.recycle();
        return readBoolean;
    }

    @Override
    public final zzasi zzf(String str) throws RemoteException {
        Parcel obtainParcel = zza();
        obtainParcel.writeString(str);
        Parcel transactAndReadException = zzbi(3, obtainParcel);
        zzasi asInterface = zzash.zzb(transactAndReadException.readStrongBinder());
        transactAndReadException.recycle();
        return asInterface;
    }
}
