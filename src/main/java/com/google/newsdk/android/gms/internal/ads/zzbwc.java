/*
 * Declares one no-argument callback, zzK; zzbwl implements it.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbwc {
    void zzK();
}
