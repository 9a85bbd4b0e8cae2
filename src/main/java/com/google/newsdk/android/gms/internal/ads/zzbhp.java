/*
 * Exposes one accessor returning a zzbbq; zzbhj reads its zza field.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbhp {
    zzbbq zzt();
}
