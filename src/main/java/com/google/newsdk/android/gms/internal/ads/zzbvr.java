/*
 * Declares one callback, zzbD, that takes no arguments.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbvr {
    void zzbD();
}
