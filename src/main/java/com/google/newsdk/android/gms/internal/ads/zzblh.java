/*
 * Holds one shared zzbli instance, created when this class is initialised.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzblh {
    static final zzbli zza = new zzbli();
}
