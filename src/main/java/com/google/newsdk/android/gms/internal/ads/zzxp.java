/*
 * Builder for zzxt, seeded from zzxt.zzf. The zzun argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxp extends zzetd<zzxt, zzxp> implements zzeup {
    private zzxp() {
        super(zzxt.zzf);
    }

    zzxp(zzun token) {
        super(zzxt.zzf);
    }
}
