/*
 * Binder interface for IPlayStorePurchaseListener; it declares no methods.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;

public interface zzauv extends IInterface
{
}
