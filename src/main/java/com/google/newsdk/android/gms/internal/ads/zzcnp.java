/*
 * Turns a map of values into a string with zzf.zza and always passes that string to zze.zza.
 * Instances selected at construction also submit it to the executor as a zzcno task. Selection is
 * fixed once per instance, so each zzb call on one instance either dispatches or never does. zzc
 * only builds the string.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.util.zze;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class zzcnp {
    protected final String zza;
    protected final Executor zzc;
    protected final Map<String, String> zzb;
    protected final zzbbp zzd;
    protected final boolean zze_2;
    private final zzdvy zzf;

    protected zzcnp(Executor executor, zzbbp sink, zzdvy encoder) {
        this.zza = zzafy.zzb.zze();
        this.zzb = new HashMap<>();
        this.zzc = executor;
        this.zzd = sink;
        // Either the configured override decides, or a random draw is compared against the configured rate.
        if (zzaaa.zzc().zzb(zzaeq.zzbj).booleanValue()) {
            this.zze_2 = zzaaa.zzc().zzb(zzaeq.zzbk).booleanValue();
        } else {
            // Example: with a configured rate of 0.25, a draw of 0.1 selects this instance and a
            // draw of 0.3 does not.
            this.zze_2 = zzzy.zze().nextFloat() <= zzafy.zza.zze().doubleValue();
        }
        this.zzf = encoder;
    }

    public final void zzb(Map<String, String> updates) {
        String message = this.zzf.zza(updates);
        if (this.zze_2) {
            this.zzc.execute(new zzcno(this, message));
        }
        zze.zza(message);
    }

    protected final String zzc(Map<String, String> updates) {
        return this.zzf.zza(updates);
    }
}
