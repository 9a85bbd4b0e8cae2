/*
 * Both constructors pass zzdt.zzf to zzetd; the zzcm argument is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzds extends zzetd<zzdt, zzds> implements zzeup
{
    private zzds() {
        super(zzdt.zzf);
    }
    
    zzds(final zzcm unused) {
        super(zzdt.zzf);
    }
}
