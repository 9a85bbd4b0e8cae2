/*
 * Shared predicate instance: zza accepts a number only when zzdzy.zzb returns non-null for it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzdzx implements zzetl {
    static final zzetl zza = new zzdzx();

    @Override
    public final boolean zza(int number) {
        return zzdzy.zzb(number) != null;
    }

    private zzdzx() {
    }
}
