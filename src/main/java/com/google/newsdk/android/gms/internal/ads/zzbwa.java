/*
 * Passes zzK calls to zzbwc listeners through the inherited zzr.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbwa extends zzbzc<zzbwc> {
    public zzbwa(Set<zzcav<zzbwc>> set) {
        super(set);
    }

    /**
     * Being synchronized, concurrent zza calls on one instance run one after another.
     */
    public final synchronized void zza() {
        super.zzr(zzbwc::zzK);
    }
}
