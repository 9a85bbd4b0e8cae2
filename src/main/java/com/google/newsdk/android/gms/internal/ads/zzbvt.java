/*
 * Implements zzbvv by wrapping each zzbql in a new zzbvs for the inherited zzr; its constructor is
 * package-private, so zzbvu builds it.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbvt extends zzbzc<zzbvv> implements zzbvv {
    zzbvt(Set<zzcav<zzbvv>> set) {
        super(set);
    }

    @Override
    public final void zza(zzbql component) {
        zzr(new zzbvs(component));
    }
}
