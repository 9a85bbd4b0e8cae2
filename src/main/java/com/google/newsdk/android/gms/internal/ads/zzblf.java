/*
 * Holds one shared zzblg instance, created when this class is initialised.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzblf {
    static final zzblg zza = new zzblg();
}
