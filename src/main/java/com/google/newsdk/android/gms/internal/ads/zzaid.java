/*
 * Base for local implementations of the app-install-ad loaded listener, plus a factory that turns
 * a raw IBinder into a usable zzaie.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzaid extends zzhx implements zzaie {
    public static zzaie zzb(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
        // If the binder lives in this process, its own object is returned directly; otherwise
        // calls go through a zzaic proxy.
        return queryLocalInterface instanceof zzaie ? (zzaie) queryLocalInterface : new zzaic(iBinder);
    }

    protected zzaid() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }
}
