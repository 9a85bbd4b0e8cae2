/*
 * Declares one callback, zza, that takes a zzbql.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbvv {
    void zza(zzbql component);
}
