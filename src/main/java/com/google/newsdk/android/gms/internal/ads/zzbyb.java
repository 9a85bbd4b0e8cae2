/*
 * Generic callback that performs one action on the listener it is given.
 */
package com.google.newsdk.android.gms.internal.ads;

interface zzbyb<T> {
    void zza(T listener);
}
