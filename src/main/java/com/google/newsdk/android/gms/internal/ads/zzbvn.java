/*
 * Declares one method, zza, which takes a zzbvm callback object.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbvn {
    void zza(zzbvm listener);
}
