/*
 * Forwards zzbww calls to its listener set by wrapping each argument in a zzbwt or zzbwu event and
 * handing it to the inherited zzr.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbwv extends zzbzc<zzbww> implements zzbww {
    public zzbwv(Set<zzcav<zzbww>> set) {
        super(set);
    }

    @Override
    public final void zzj(zzawc value) {
        zzr(new zzbwt(value));
    }

    @Override
    public final void zzq(zzdra value) {
        zzr(new zzbwu(value));
    }
}
