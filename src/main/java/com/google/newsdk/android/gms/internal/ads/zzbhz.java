/*
 * Base stub for zzbia, plus zzb, which turns an IBinder into a zzbia. A null binder gives null. A
 * same-process implementation found by queryLocalInterface is returned directly, and any other
 * binder is wrapped in a zzbhy proxy.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzbhz
        extends zzhx
        implements zzbia {
    protected zzbhz() {
        super("com.google.newsdk.android.gms.ads.measurement.IMeasurementManager");
    }

    public static zzbia zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.measurement.IMeasurementManager");
        if (queryLocalInterface instanceof zzbia) {
            return (zzbia) queryLocalInterface;
        }
        return new zzbhy(iBinder);
    }
}
