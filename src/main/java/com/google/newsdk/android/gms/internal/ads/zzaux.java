/*
 * Receiving side of IUpdateUrlsCallback. zzb turns an IBinder into a zzauy, using a same-process
 * object when the descriptor matches and the zzauw proxy otherwise. zzbA decodes transactions 1
 * and 2 into calls to the subclass's zze and zzf.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzaux extends zzhx implements zzauy
{
    /**
     * A null binder gives null rather than a proxy around nothing.
     */
    public static zzauy zzb( IBinder iBinder )
    {
        if ( iBinder == null )
        {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface( "com.google.newsdk.android.gms.ads.internal.query.IUpdateUrlsCallback" );
        if ( iInterface instanceof zzauy )
        {
            return (zzauy) iInterface;
        }
        return new zzauw( iBinder );
    }

    public zzaux()
    {
        super( "com.google.newsdk.android.gms.ads.internal.query.IUpdateUrlsCallback" );
    }

    protected final boolean zzbA( int code, Parcel request, Parcel reply, int flags ) throws RemoteException
    {
        switch ( code )
        {
            case 1:
            {
                // Rebuilds the list with Uri.CREATOR, matching the writeTypedList in zzauw.zze.
                zze( request.createTypedArrayList( Uri.CREATOR ) );
                break;
            }
            case 2:
            {
                zzf( request.readString() );
                break;
            }
            default:
                // Unknown codes return false and write nothing to the reply.
                return false;
        }
        // Both known codes finish with an empty reply that signals no exception.
        reply.writeNoException();
        return true;
    }
}
