/*
 * Implements zzajs by turning each zzbB call into a zzbyo event for its zzic listener set, holding
 * this object's lock while it does so.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbyp extends zzbzc<zzic> implements zzajs {
    public zzbyp(Set<zzcav<zzic>> set) {
        super(set);
    }

    @Override
    public final synchronized void zzbB(String str, String str2) {
        zzr(new zzbyo(str, str2));
    }
}
