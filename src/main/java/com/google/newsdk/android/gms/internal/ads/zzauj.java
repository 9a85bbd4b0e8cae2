/*
 * Client proxy for the IAdOverlay binder interface. Each method takes a fresh parcel from zza(),
 * writes its arguments and sends a fixed transaction code. Calls that return nothing go through
 * zzbj, and calls that read a reply go through zzbi and recycle the reply afterwards. These codes
 * and write orders must match the dispatch switch in zzauk.zzbA.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzauj extends zzhw implements zzaul
{
    public final void zze() throws RemoteException
    {
        zzbj( 10, zza() );
    }

    public final void zzf() throws RemoteException
    {
        zzbj( 14, zza() );
    }

    public final boolean zzg() throws RemoteException
    {
        // zzg is the only call whose reply carries a value; the boolean is read before the reply
        // parcel is recycled.
        Parcel p = zzbi( 11, zza() );
        boolean val = zzhy.zza( p );
        p.recycle();
        return val;
    }

    public final void zzh( Bundle icicle ) throws RemoteException
    {
        Parcel p = zza();
        zzhy.zzd( p, icicle );
        zzbj( 1, p );
    }

    public final void zzi() throws RemoteException
    {
        zzbj( 2, zza() );
    }

    public final void zzj() throws RemoteException
    {
        zzbj( 3, zza() );
    }

    public final void zzk() throws RemoteException
    {
        zzbj( 4, zza() );
    }

    public final void zzl() throws RemoteException
    {
        zzbj( 5, zza() );
    }

    public final void zzm( int requestCode, int resultCode, Intent data ) throws RemoteException
    {
        Parcel p = zza();
        // requestCode is written before resultCode and both come before the Intent; zzauk case 12
        // reads them in this same order, so reordering would mix up the values.
        p.writeInt( requestCode );
        p.writeInt( resultCode );
        zzhy.zzd( p, data );
        zzbj( 12, p );
    }

    public final void zzn( IObjectWrapper obj ) throws RemoteException
    {
        Parcel p = zza();
        zzhy.zzf( p, obj );
        zzbj( 13, p );
    }

    public final void zzo( Bundle bundle ) throws RemoteException
    {
        Parcel p = zza();
        zzhy.zzd( p, bundle );
        // The bundle goes out with transaction 6, and the reply can send data back for it.
        Parcel reply = zzbi( 6, p );
        // A nonzero int in the reply means bundle data follows, and it is loaded into the caller's
        // own bundle, so the argument works in both directions. On zero the bundle is left as it
        // was.
        if ( reply.readInt() != 0 )
        {
            bundle.readFromParcel( reply );
        }
        reply.recycle();
    }

    public final void zzp() throws RemoteException
    {
        zzbj( 7, zza() );
    }

    public final void zzq() throws RemoteException
    {
        zzbj( 8, zza() );
    }

    public final void zzs() throws RemoteException
    {
        zzbj( 9, zza() );
    }

    /**
     * Binds the proxy to the remote binder under the IAdOverlay descriptor, which must equal the
     * string zzauk registers.
     */
    zzauj( IBinder iBinder )
    {
        super( iBinder, "com.google.newsdk.android.gms.ads.internal.overlay.client.IAdOverlay" );
    }
}
