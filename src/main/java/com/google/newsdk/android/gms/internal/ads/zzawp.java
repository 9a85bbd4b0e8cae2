/*
 * Immutable pair of a string and an int, served to remote callers through the zzawr binder stub as
 * transactions 1 and 2.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.common.internal.Objects;

public final class zzawp extends zzawr {
    private final String zza;
    private final int zzb;

    public zzawp(String type, int amount) {
        this.zza = type;
        this.zzb = amount;
    }

    @Override
    public final boolean equals(Object other) {
        // Both fields must match; Objects.equal tolerates a null string, and the int is boxed for
        // the comparison.
        return other != null && other instanceof zzawp && Objects.equal(this.zza, ((zzawp) other).zza) &&
                Objects.equal(this.zzb, ((zzawp) other).zzb);
    }

    @Override
    public final String zzb() {
        return this.zza;
    }

    @Override
    public final int zzc() {
        return this.zzb;
    }
}
