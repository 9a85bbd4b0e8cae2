/*
 * Holds one shared zzbiu instance in a static, package-private field.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbit {
    static final zzbiu zza = new zzbiu();
}
