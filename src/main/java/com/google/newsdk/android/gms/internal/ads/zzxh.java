/*
 * Builder for zzxi, seeded from zzxi.zzg. The zzun argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxh extends zzetd<zzxi, zzxh> implements zzeup {
    private zzxh() {
        super(zzxi.zzg);
    }

    zzxh(zzun token) {
        super(zzxi.zzg);
    }
}
