/*
 * Implements zzbyz by forwarding every call to its listener set through the inherited zzr. Each
 * method that takes an argument wraps it in the matching event: zzbyr, zzbys and zzbyt for zzk,
 * zzl and zzm, and zzbyu and zzbyv for zzn and zzo. zzp has no argument, so it passes zzbyz::zzp
 * directly.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbyx extends zzbzc<zzbyz> implements zzbyz {
    public zzbyx(Set<zzcav<zzbyz>> set) {
        super(set);
    }

    @Override
    public final void zzk(zzvd params) {
        zzr(new zzbyr(params));
    }

    @Override
    public final void zzl(zzvd params) {
        zzr(new zzbys(params));
    }

    @Override
    public final void zzm(zzvd params) {
        zzr(new zzbyt(params));
    }

    @Override
    public final void zzn(boolean z) {
        zzr(new zzbyu(z));
    }

    @Override
    public final void zzo(boolean z) {
        zzr(new zzbyv(z));
    }

    @Override
    public final void zzp() {
        zzr(zzbyz::zzp);
    }
}
