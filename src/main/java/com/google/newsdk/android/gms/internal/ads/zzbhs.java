/*
 * No-argument callback; zzbht.zzx accepts an instance of this type.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbhs {
    public void zzb();
}
