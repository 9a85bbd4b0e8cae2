/*
 * Declares one no-argument callback, zzbp; zzbwl implements it.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbux {
    void zzbp();
}
