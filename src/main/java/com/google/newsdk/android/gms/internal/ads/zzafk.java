/*
 * Converts a raw IBinder into a zzafl. A null binder gives null. An object in the same process
 * that implements zzafl is returned as is. Any other binder is wrapped in a zzafj proxy.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzafk extends zzhx implements zzafl {
    public static zzafl zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
        // queryLocalInterface returns non-null only for an in-process binder registered under this
        // descriptor, and instanceof is false for null, so a remote binder falls through to the
        // proxy.
        if (queryLocalInterface instanceof zzafl) {
            return (zzafl) queryLocalInterface;
        }
        return new zzafj(iBinder);
    }

    protected zzafk() {
        super("com.google.newsdk.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
    }
}
