/*
 * Declares a single generic method that takes one value of type T.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzah<T> {
    void zza(T t);
}
