/*
 * Holds one shared zzblk instance, created when this class is initialised.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzblj {
    static final zzblk zza = new zzblk();
}
