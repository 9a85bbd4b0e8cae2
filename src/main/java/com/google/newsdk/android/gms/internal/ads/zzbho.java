/*
 * Exposes a single accessor that returns a zzfh instance.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbho {
    zzfh zzU();
}
