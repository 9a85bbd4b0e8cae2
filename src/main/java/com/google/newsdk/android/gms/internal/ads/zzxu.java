/*
 * Builder for zzxv, seeded from zzxv.zzi. The zzun argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxu extends zzetd<zzxv, zzxu> implements zzeup {
    private zzxu() {
        super(zzxv.zzi);
    }

    zzxu(zzun token) {
        super(zzxv.zzi);
    }
}
