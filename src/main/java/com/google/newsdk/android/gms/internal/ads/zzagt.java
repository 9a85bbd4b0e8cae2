package com.google.newsdk.android.gms.internal.ads;

/**
 * Callback contract with one method, zza, which takes no arguments and returns nothing.
 */
public interface zzagt {
    void zza();
}
