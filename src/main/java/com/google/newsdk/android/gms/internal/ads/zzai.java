/*
 * Holds an outcome in one of two forms: a value with its zzl, built by zza, or a zzal error, built
 * by zzb. The fields for the unused form stay null. zzc reports success only by checking that no
 * error is set, so a value of null still counts as success.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzai<T> {
    public final zzl zzb;
    /**
     * The only mutable field; it starts false.
     */
    public boolean zzd = false;
    public final zzal zzc;
    public final T zza;

    public static <T> zzai<T> zza(T value, zzl callback) {
        return new zzai<>(value, callback);
    }

    public static <T> zzai<T> zzb(zzal error) {
        return new zzai<>(error);
    }

    private zzai(zzal error) {
        this.zza = null;
        this.zzb = null;
        this.zzc = error;
    }

    private zzai(T value, zzl callback) {
        this.zza = value;
        this.zzb = callback;
        this.zzc = null;
    }

    public final boolean zzc() {
        return this.zzc == null;
    }
}
