/*
 * Receiving side of the IAdOverlay interface. zzG turns an IBinder into a zzaul, and zzbA decodes
 * each incoming transaction and calls the matching abstract method that a subclass implements.
 * Codes and argument order mirror the writes in the zzauj proxy.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzauk extends zzhx implements zzaul
{
    /**
     * A null binder gives null. If queryLocalInterface finds an object in the same process
     * registered under this descriptor, it is returned directly. Otherwise the binder is wrapped
     * in a zzauj proxy, so calls cross the process.
     */
    public static zzaul zzG( IBinder iBinder )
    {
        if ( iBinder == null )
        {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface( "com.google.newsdk.android.gms.ads.internal.overlay.client.IAdOverlay" );
        if ( iInterface instanceof zzaul )
        {
            return (zzaul) iInterface;
        }
        return new zzauj( iBinder );
    }

    public zzauk()
    {
        super( "com.google.newsdk.android.gms.ads.internal.overlay.client.IAdOverlay" );
    }

    protected final boolean zzbA( int code, Parcel request, Parcel reply, int flags ) throws RemoteException
    {
        // The cases are not in numeric order, but that has no effect, since each one ends in break
        // or return.
        switch ( code )
        {
            case 1:
            {
                zzh( zzhy.zzc( request, Bundle.CREATOR ) );
                break;
            }
            case 2:
            {
                zzi();
                break;
            }
            case 8:
            {
                zzq();
                break;
            }
            case 4:
            {
                zzk();
                break;
            }
            case 10:
            {
                zze();
                break;
            }
            case 5:
            {
                zzl();
                break;
            }
            case 3:
            {
                zzj();
                break;
            }
            case 6:
            {
                // Case 6 reads the bundle, lets zzo change it, then writes it back into the reply,
                // which zzauj.zzo loads into the caller's bundle.
                Bundle extras = zzhy.zzc( request, Bundle.CREATOR );
                zzo( extras );
                reply.writeNoException();
                zzhy.zze( reply, extras );
                return true;
            }
            case 11:
            {
                // Case 11 is the only code that returns a boolean in its reply, matching
                // zzauj.zzg.
                boolean value = zzg();
                reply.writeNoException();
                zzhy.zzb( reply, value );
                return true;
            }
            case 12:
            {
                // Arguments are read and forwarded to zzm()
                int requestCode = request.readInt();
                int resultCode = request.readInt();
                Intent data = zzhy.zzc( request, Intent.CREATOR );
                zzm( requestCode, resultCode, data );
                break;
            }
            case 13:
            {
                // The strong binder is converted back into an IObjectWrapper, matching zzhy.zzf on
                // the proxy side.
                zzn( IObjectWrapper.Stub.asInterface( request.readStrongBinder() ) );
                break;
            }
            case 7:
            {
                zzp();
                break;
            }
            case 14:
            {
                zzf();
                break;
            }
            case 9:
            {
                zzs();
                break;
            }
            default:
                // Unknown codes return false and write no reply, following the Binder onTransact
                // convention.
                return false;
        }
        // Every case that breaks ends here, with an empty reply that only signals no exception.
        reply.writeNoException();
        return true;
    }
}
