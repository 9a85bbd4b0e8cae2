/*
 * Merge strategy preferring the first value, falling back to the second only when the first is
 * null.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzaez extends zzafb {
    @Override
    public final String zza(String first, String second) {
        if(first != null) {
            second = first;
        }

        return second;
    }
}
