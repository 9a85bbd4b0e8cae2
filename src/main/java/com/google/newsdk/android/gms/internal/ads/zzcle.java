/*
 * Holds the single shared zzclf instance, created on class initialization.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcle {
    static final zzclf zza = new zzclf();
}
