/*
 * Builder for zzyd, seeded from zzyd.zzh. The zzun argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzyc extends zzetd<zzyd, zzyc> implements zzeup {
    private zzyc() {
        super(zzyd.zzh);
    }

    zzyc(zzun token) {
        super(zzyd.zzh);
    }
}
