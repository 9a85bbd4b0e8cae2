package com.google.newsdk.android.gms.internal.ads;

/**
 * Consumer of a {@link zzbci}'s successful result.
 *
 * @param <T> The type of input this interface can consume.
 */
public interface zzbcf<T> {

    /**
     * Called with the result of a successful completion.
     *
     * @param value The result.
     */
    void zza(T value);

}
