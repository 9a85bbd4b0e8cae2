/*
 * Holds one shared zzbjb instance in a static, package-private field.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbja {
    static final zzbjb zza = new zzbjb();
}
