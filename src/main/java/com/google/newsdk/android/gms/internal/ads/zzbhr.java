/*
 * Listener receiving one boolean; zzbht.zzw accepts an instance of it.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbhr {
    void zza(boolean visible);
}
