/*
 * zza passes a message to zze.zzd only while the zzagi.zzb flag is true, and zzb returns that same
 * flag.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.util.zze;

public final class zzayq {
    public static void zza(String message) {
        if (zzagi.zzb.zze().booleanValue()) {
            zze.zzd(message);
        }
    }

    public static boolean zzb() {
        return zzagi.zzb.zze().booleanValue();
    }
}
