/*
 * Exposes one accessor returning a zzbhv type-and-dimensions descriptor.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbhn {
    zzbhv zzP();
}
