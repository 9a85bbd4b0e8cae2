/*
 * Sends Context callbacks to zzbuy listeners through the inherited zzr. Its zza, zzb and zzc wrap
 * the Context in zzbuz, zzbva and zzbvb, which call zzbq, zzb and zzbn respectively, so the names
 * do not line up.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.Set;

public final class zzbvc extends zzbzc<zzbuy> {
    public zzbvc(Set<zzcav<zzbuy>> set) {
        super(set);
    }

    public final void zza(Context context) {
        zzr(new zzbuz(context));
    }

    public final void zzb(Context context) {
        zzr(new zzbva(context));
    }

    public final void zzc(Context context) {
        zzr(new zzbvb(context));
    }
}
