/*
 * Base for local content-ad listener implementations, with a factory that turns an IBinder into a
 * zzaih.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzaig extends zzhx implements zzaih {
    public static zzaih zzb(IBinder iBinder) {
        // A null binder gives back null, not a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        // The in-process object is returned when the descriptor matches locally; otherwise a zzaif
        // proxy wraps the binder.
        return queryLocalInterface instanceof zzaih ? (zzaih) queryLocalInterface : new zzaif(iBinder);
    }

    protected zzaig() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }
}
