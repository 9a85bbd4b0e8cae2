/*
 * Proxy for IPlayStorePurchaseListener; it declares no calls and only binds the remote binder to
 * that descriptor.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;

public final class zzaut extends zzhw implements zzauv
{
    zzaut( IBinder iBinder )
    {
        super( iBinder, "com.google.newsdk.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener" );
    }
}
