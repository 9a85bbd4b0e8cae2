/*
 * Merge strategy that ignores the first value and always returns the second.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzaey extends zzafb {
    @Override
    public final String zza(String first, String second) {
        return second;
    }
}
