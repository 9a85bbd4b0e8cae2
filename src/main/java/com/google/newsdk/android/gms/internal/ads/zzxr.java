/*
 * A single zzetl check that accepts an int only when zzxs.zza returns non-null for it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzxr implements zzetl {
    static final zzetl zza = new zzxr();

    private zzxr() {}

    @Override
    public final boolean zza(int value) {
        return zzxs.zza(value) != null;
    }
}
