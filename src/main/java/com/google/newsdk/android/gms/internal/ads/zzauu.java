/*
 * Converts binders into zzauv for the IPlayStorePurchaseListener interface.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzauu extends zzhx implements zzauv
{
    /**
     * A null binder gives null. A same-process object registered under the descriptor is returned
     * directly; any other binder is wrapped in a zzaut proxy.
     */
    public static zzauv zzb( IBinder iBinder )
    {
        if ( iBinder == null )
        {
            return null;
        }
        // The descriptor must match the one zzaut passes, or local lookup fails and a proxy is
        // used.
        IInterface iInterface = iBinder.queryLocalInterface( "com.google.newsdk.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener" );
        if ( iInterface instanceof zzauv )
        {
            return (zzauv) iInterface;
        }
        return new zzaut( iBinder );
    }

    protected zzauu()
    {
        super( "com.google.newsdk.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener" );
    }
}
