/*
 * Immutable record that pairs a string key with two nullable zzasv values. zzcld builds one from
 * the two getters of a source object.
 */
package com.google.newsdk.android.gms.internal.ads;

import javax.annotation.Nullable;

public final class zzclc {
    public final String zza;
    @Nullable
    public final zzasv zzb;
    @Nullable
    public final zzasv zzc;

    public zzclc(String name, @Nullable zzasv primary, @Nullable zzasv secondary) {
        this.zza = name;
        this.zzb = primary;
        this.zzc = secondary;
    }
}
