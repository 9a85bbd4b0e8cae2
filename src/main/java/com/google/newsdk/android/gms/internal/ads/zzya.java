/*
 * Builder for zzyb, seeded from zzyb.zzk. The zzun argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzya extends zzetd<zzyb, zzya> implements zzeup {
    private zzya() {
        super(zzyb.zzk);
    }

    zzya(zzun token) {
        super(zzyb.zzk);
    }
}
