/*
 * Deferred action that calls zzbhx.zzq with the stored Context wrapped by ObjectWrapper.wrap, the
 * stored string, and that Context's package name, which is read when zza runs.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

final class zzazl implements zzazs {
    private final Context zza;
    private final String zzb;

    @Override
    public final void zza(zzbhx gmpThread) throws RemoteException {
        Context context = this.zza;
        String str = this.zzb;
        gmpThread.zzq(ObjectWrapper.wrap(context), str, context.getPackageName());
    }

    zzazl(Context context, String screenName) {
        this.zza = context;
        this.zzb = screenName;
    }
}
