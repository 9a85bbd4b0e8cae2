/*
 * Holds the single shared zzclx instance, created on class initialization.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzclw {
    static final zzclx zza = new zzclx();
}
