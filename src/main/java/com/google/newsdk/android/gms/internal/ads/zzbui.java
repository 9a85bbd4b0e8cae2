/*
 * Declares a single callback, zzbC, that receives a zzym.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbui {
    void zzbC(zzym error);
}
