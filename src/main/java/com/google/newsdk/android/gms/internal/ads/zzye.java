/*
 * Builder for zzyf, seeded from zzyf.zzg. The zzun argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzye extends zzetd<zzyf, zzye> implements zzeup {
    private zzye() {
        super(zzyf.zzg);
    }

    zzye(zzun token) {
        super(zzyf.zzg);
    }
}
