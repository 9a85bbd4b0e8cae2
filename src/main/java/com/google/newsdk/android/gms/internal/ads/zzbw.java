/*
 * Builder over zzbx with no setters of its own; both constructors start from zzbx.zzg, and the
 * zzbu argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbw extends zzetd<zzbx, zzbw> implements zzeup {
    private zzbw() {
        super(zzbx.zzg);
    }

    zzbw(zzbu unused) {
        super(zzbx.zzg);
    }
}
