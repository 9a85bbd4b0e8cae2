/*
 * Builder for zzxx, seeded from zzxx.zzj. The zzun argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxw extends zzetd<zzxx, zzxw> implements zzeup {
    private zzxw() {
        super(zzxx.zzj);
    }

    zzxw(zzun token) {
        super(zzxx.zzj);
    }
}
