/*
 * Declares one callback, zzi, that takes a zzym.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbut {
    void zzi(zzym error);
}
