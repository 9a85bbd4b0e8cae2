/*
 * Implements zzbyi by passing zzbyi::zza to the inherited zzr for its listener set.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbyg extends zzbzc<zzbyi> implements zzbyi {
    public zzbyg(Set<zzcav<zzbyi>> set) {
        super(set);
    }

    @Override
    public final void zza() {
        zzr(zzbyi::zza);
    }
}
