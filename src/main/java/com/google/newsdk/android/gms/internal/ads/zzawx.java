/*
 * Base for local listener stubs, whose static zzb turns a raw binder into a zzawy.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzawx extends zzhx implements zzawy {
    public static zzawy zzb(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface queriedInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
            // A local zzawy is returned as is, any other binder is wrapped in the zzaww proxy, and
            // null stays null.
            return (queriedInterface instanceof zzawy) ? (zzawy) queriedInterface : new
                    zzaww(binder);
        }
    }

    protected zzawx() {
        super("com.google.newsdk.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }
}
