/*
 * Wraps a binder under the ICorrelationIdProvider descriptor and adds no calls beyond those
 * inherited from zzhw.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzabf extends zzhw implements IInterface {
    zzabf(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
