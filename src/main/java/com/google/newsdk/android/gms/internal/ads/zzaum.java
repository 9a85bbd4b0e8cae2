/*
 * Proxy for the IAdOverlayCreator interface with one call. zze writes the wrapper, sends
 * transaction 1 through zzbi and returns the binder read from the reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzaum extends zzhw implements IInterface
{
    public final IBinder zze( IObjectWrapper wrapper ) throws RemoteException
    {
        Parcel obtainParcel = zza();
        zzhy.zzf( obtainParcel, wrapper );
        Parcel p = zzbi( 1, obtainParcel );
        // The binder is read before recycle, because a recycled parcel's contents cannot be used.
        IBinder readStrongBinder = p.readStrongBinder();
        p.recycle();
        return readStrongBinder;
    }

    zzaum( IBinder iBinder )
    {
        super( iBinder, "com.google.newsdk.android.gms.ads.internal.overlay.client.IAdOverlayCreator" );
    }
}
