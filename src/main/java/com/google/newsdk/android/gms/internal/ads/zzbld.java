/*
 * Holds one shared zzble instance, created when this class is initialised.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbld {
    static final zzble zza = new zzble();
}
