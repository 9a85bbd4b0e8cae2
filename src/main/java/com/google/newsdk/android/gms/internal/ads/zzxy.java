/*
 * Builder for zzxz, seeded from zzxz.zzh. The zzun argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxy extends zzetd<zzxz, zzxy> implements zzeup {
    private zzxy() {
        super(zzxz.zzh);
    }

    zzxy(zzun token) {
        super(zzxz.zzh);
    }
}
