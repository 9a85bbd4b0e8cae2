/*
 * Responds to zzK and zzbp by passing the zzZ of its zzdqo to zzbwn listeners through zzr, gated
 * by the config's zzb status. zzK acts only for status 1 and zzbp only for 2, 4, 5 or 6. Both
 * share zzc and its AtomicBoolean, so over both callbacks at most one call gets past the
 * compareAndSet.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class zzbwl extends zzbzc<zzbwn> implements zzbux, zzbwc {
    private final zzdqo zzb;
    /**
     * Starts false; once compareAndSet sets it, it is never reset, so every later zzc call returns
     * early.
     */
    private final AtomicBoolean zzc = new AtomicBoolean();

    public zzbwl(Set<zzcav<zzbwn>> set, zzdqo config) {
        super(set);
        this.zzb = config;
    }

    // Notifies listeners at most once, only while the flag is on and the value's type is 3.
    private final void zzc() {
        zzaei<Boolean> flag = zzaeq.zzfa;
        // The flag is read first, so calls made while it is off leave zzc false and keep the one
        // chance; the first call with the flag on uses that chance even if zzZ then fails the
        // check.
        if (zzaaa.zzc().zzb(flag).booleanValue() && this.zzc.compareAndSet(false, true)) {
            zzyz value = this.zzb.zzZ;
            if (value == null || value.zza != 3) {
                return;
            }
            // The lambda reads zzb.zzZ again when it runs rather than reusing the checked local.
            zzr(listener -> listener.zzk(zzb.zzZ));
        }
    }

    @Override
    public final void zzK() {
        // Example: with zzb equal to 1, zzK reaches zzc but zzbp does not; with 3, neither does.
        if (this.zzb.zzb == 1) {
            zzc();
        }
    }

    @Override
    public final void zzbp() {
        int status = this.zzb.zzb;
        if (status == 2 || status == 5 || status == 4 || status == 6) {
            zzc();
        }
    }
}
