/*
 * Builder for zzxm, seeded from zzxm.zzu. The zzun argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxl extends zzetd<zzxm, zzxl> implements zzeup {
    private zzxl() {
        super(zzxm.zzu);
    }

    zzxl(zzun token) {
        super(zzxm.zzu);
    }
}
