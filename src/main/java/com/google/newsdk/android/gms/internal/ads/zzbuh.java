/*
 * Implements zzbui by wrapping each zzbC error in a new zzbug and handing it to the inherited zzr.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbuh extends zzbzc<zzbui> implements zzbui {
    public zzbuh(Set<zzcav<zzbui>> set) {
        super(set);
    }

    @Override
    public final void zzbC(zzym error) {
        zzr(new zzbug(error));
    }
}
