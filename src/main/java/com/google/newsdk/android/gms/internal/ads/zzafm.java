/*
 * Callback contract with one method, zza, which takes no arguments and returns nothing.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzafm {
    void zza();
}
