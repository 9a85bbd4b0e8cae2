package com.google.newsdk.android.gms.internal.ads;

/**
 * A {@link zzbcb} that holds a fixed value and completes with it when {@link #zzb()} is called.
 */
public final class zzbca<T> extends zzbcb<T> {
    private final T zza;

    private zzbca(T value) {
        this.zza = value;
    }

    /**
     * This is the only way to build one, because the constructor is private.
     */
    public static <T> zzbca<T> zza(T value) {
        return new zzbca<T>(value);
    }

    public final void zzb() {
        zzc(this.zza);
    }
}
