/*
 * Stateless singleton check that accepts an int exactly when zzca.zzb returns a non-null value for
 * it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbz implements zzetl {
    static final zzetl zza = new zzbz();

    private zzbz() {
    }

    @Override
    public final boolean zza(int i) {
        return zzca.zzb(i) != null;
    }
}
