/*
 * Proxy for IInAppPurchaseListener; it declares no calls and only binds the remote binder to that
 * descriptor.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;

public final class zzauq extends zzhw implements zzaus
{
    zzauq( IBinder iBinder )
    {
        super( iBinder, "com.google.newsdk.android.gms.ads.internal.purchase.client.IInAppPurchaseListener" );
    }
}
