/*
 * Process-wide holder for the current zzagp flag provider, which is set through zzb and read
 * through zza. AtomicReference makes a provider set on one thread visible to readers on other
 * threads.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class zzagq {
    private static final AtomicReference<zzagp> zzb = new AtomicReference<>();
    static final AtomicBoolean zza = new AtomicBoolean();

    static zzagp zza() {
        // Returns null until zzb has been called.
        return zzb.get();
    }

    public static void zzb(zzagp flagProvider) {
        zzb.set(flagProvider);
    }
}
