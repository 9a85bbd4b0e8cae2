/*
 * Stores a decision and its timestamp through zzg, gated by flags read from zzaaa.zzc(). zza
 * ignores the call when flag zzak is set or when the timestamp is older than the stored one.
 * Otherwise it writes the decision, or -1 when flag zzal is off, together with the timestamp, and
 * then calls zzb, which triggers zzazt.zza only under zzal.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.util.zze;
import com.google.newsdk.android.gms.ads.internal.util.zzg;
import com.google.newsdk.android.gms.common.util.Clock;

final class zzayu {
    private final Clock zza;
    private final zzg zzb;
    private final zzazt zzc;

    public final void zza(int decision, long timestamp) {
        if (zzaaa.zzc().zzb(zzaeq.zzak).booleanValue()) {
            return;
        }
        // Equal times are accepted: with 1000 stored, a timestamp of 1000 gives 0 and passes,
        // while 999 gives -1 and is ignored.
        if (timestamp - this.zzb.zzD() < 0L) {
            zze.zza("Receiving npa decision in the past, ignoring.");
            return;
        }
        if (!zzaaa.zzc().zzb(zzaeq.zzal).booleanValue()) {
            this.zzb.zzC(-1);
            this.zzb.zzE(timestamp);
        } else {
            this.zzb.zzC(decision);
            this.zzb.zzE(timestamp);
        }
        zzb();
    }

    public final void zzb() {
        if (zzaaa.zzc().zzb(zzaeq.zzal).booleanValue()) {
            this.zzc.zza();
        }
    }

    zzayu(Clock clock, zzg util, zzazt settings) {
        this.zza = clock;
        this.zzb = util;
        this.zzc = settings;
    }
}
