/*
 * Binder interface for IInAppPurchaseListener; it declares no methods.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;

public interface zzaus extends IInterface
{
}
