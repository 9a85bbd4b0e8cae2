/*
 * Proxy for IUpdateUrlsCallback. zze sends a list of Uris as transaction 1 and zzf sends one
 * string as transaction 2, and neither reads a value from a reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class zzauw extends zzhw implements zzauy
{
    public final void zze( List<Uri> urls ) throws RemoteException
    {
        Parcel p = zza();
        // writeTypedList pairs with createTypedArrayList in zzaux; a null list is written as a
        // marker and arrives as null.
        p.writeTypedList( urls );
        zzbj( 1, p );
    }

    public final void zzf( String clickUrl ) throws RemoteException
    {
        Parcel p = zza();
        p.writeString( clickUrl );
        zzbj( 2, p );
    }

    zzauw( IBinder iBinder )
    {
        super( iBinder, "com.google.newsdk.android.gms.ads.internal.query.IUpdateUrlsCallback" );
    }
}
