/*
 * Holds the single shared zzclz instance, created on class initialization.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcly {
    static final zzclz zza = new zzclz();
}
