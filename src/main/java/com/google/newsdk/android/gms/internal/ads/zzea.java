/*
 * Task that stores a MessageDigest in zzeb.zzc and counts down zzeb.zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class zzea implements Runnable {
    @Override
    public final void run() {
        try {
            zzeb.zzc = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException ignored) {
        } catch (Throwable th) {
            // Each run counts down exactly once: here before rethrowing, and otherwise below,
            // after success or after a caught NoSuchAlgorithmException, which leaves zzeb.zzc
            // unchanged.
            zzeb.zzb.countDown();
            throw th;
        }

        zzeb.zzb.countDown();
    }

    private zzea() {
    }

    /* synthetic */ zzea(zzdz adsProto) {
    }
}
