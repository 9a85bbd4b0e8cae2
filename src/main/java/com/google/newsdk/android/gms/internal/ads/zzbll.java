/*
 * Holds one shared zzblm instance, created when this class is initialised.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbll {
    static final zzblm zza = new zzblm();
}
