/*
 * Builder for zzxo, seeded from zzxo.zzh. The zzun argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxn extends zzetd<zzxo, zzxn> implements zzeup {
    private zzxn() {
        super(zzxo.zzh);
    }

    zzxn(zzun token) {
        super(zzxo.zzh);
    }
}
