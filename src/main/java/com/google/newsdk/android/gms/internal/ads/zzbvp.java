/*
 * Implements zzbvr by passing the zzbD method reference to the inherited zzr, together with the
 * set given to the superclass.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbvp extends zzbzc<zzbvr> implements zzbvr {
    public zzbvp(Set<zzcav<zzbvr>> set) {
        super(set);
    }

    @Override
    public final void zzbD() {
        zzr(zzbvr::zzbD);
    }
}
