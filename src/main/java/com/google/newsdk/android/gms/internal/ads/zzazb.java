/*
 * Calls zzs.zzA().zzf or zzg with the context and namespace whenever a stored boolean changes. zzc
 * feeds zzrh.zzj into zza, which runs its check and update under the zzb lock.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.newsdk.android.gms.ads.internal.zzs;

public final class zzazb implements zzri {
    private final Context zza;
    private final String zzc;
    private boolean zzd;
    private final Object zzb;

    public zzazb(Context context, String namespace) {
        // The given context is kept only when getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        this.zza = context;
        this.zzc = namespace;
        this.zzd = false;
        this.zzb = new Object();
    }

    public final void zza(boolean enabled) {
        // When zzs.zzA().zzb rejects the context, the state is not updated at all.
        if (!zzs.zzA().zzb(this.zza)) {
            return;
        }
        synchronized (this.zzb) {
            // A repeated value does nothing; because the state starts false, a first call with
            // false makes no call.
            if (this.zzd == enabled) {
                return;
            }
            this.zzd = enabled;
            // The state is already stored at this point, so an empty namespace still tracks
            // changes but never calls zzf or zzg.
            if (TextUtils.isEmpty(this.zzc)) {
                return;
            }
            if (this.zzd) {
                zzs.zzA().zzf(this.zza, this.zzc);
            } else {
                zzs.zzA().zzg(this.zza, this.zzc);
            }
        }
    }

    @Override
    public final void zzc(zzrh signalEvent) {
        zza(signalEvent.zzj);
    }

    public final String zzb() {
        return this.zzc;
    }
}
