/*
 * Converts binders into zzaus for the IInAppPurchaseListener interface.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzaur extends zzhx implements zzaus
{
    /**
     * A null binder gives null. An object in the same process registered under the descriptor is
     * returned as is; any other binder is wrapped in a zzauq proxy.
     */
    public static zzaus zzb( IBinder iBinder )
    {
        if ( iBinder == null )
        {
            return null;
        }
        // queryLocalInterface matches only this exact descriptor string, so it must stay equal to
        // zzauq's.
        IInterface iInterface = iBinder.queryLocalInterface( "com.google.newsdk.android.gms.ads.internal.purchase.client.IInAppPurchaseListener" );
        if ( iInterface instanceof zzaus )
        {
            return (zzaus) iInterface;
        }
        return new zzauq( iBinder );
    }

    protected zzaur()
    {
        super( "com.google.newsdk.android.gms.ads.internal.purchase.client.IInAppPurchaseListener" );
    }
}
