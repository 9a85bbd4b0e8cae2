/*
 * Runs one delayed task that can be paused and later resumed with only its remaining delay. zza
 * routes true to resume (zzd) and false to pause (zzc). zzb starts a task and records its deadline
 * on the clock's elapsedRealtime scale. zzg marks the paused state, so a repeated pause or resume
 * does nothing extra. Start, pause and resume all run synchronized on this object.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.common.util.Clock;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class zzbnh implements zzsb {
    private final Clock zzb;
    private final ScheduledExecutorService zza;
    /**
     * zzd is the deadline and zze the delay left at pause; -1 means none is known.
     */
    private long zzd = -1;
    private long zze = -1;
    private ScheduledFuture<?> zzc;
    private Runnable zzf = null;
    private boolean zzg = false;

    public zzbnh(ScheduledExecutorService executor, Clock clock) {
        this.zza = executor;
        this.zzb = clock;
        com.google.newsdk.android.gms.ads.internal.zzs.zzf().zzb(this);
    }

    @Override
    public final void zza(boolean foreground) {
        if (foreground) {
            zzd();
        } else {
            zzc();
        }
    }

    public final synchronized void zzb(int delay, Runnable task) {
        this.zzf = task;
        long currentMs = this.zzb.elapsedRealtime();
        this.zzd = currentMs + ((long) delay);
        this.zzc = this.zza.schedule(task, (long) delay, TimeUnit.MILLISECONDS);
    }

    // Cancels the pending task and remembers how much of its delay was left.
    final synchronized void zzc() {
        if (!this.zzg) {
            ScheduledFuture<?> scheduledFuture = this.zzc;
            if (scheduledFuture == null || scheduledFuture.isDone()) {
                this.zze = -1;
            } else {
                this.zzc.cancel(true);
                // Example: zzb(5000, r) at time 1000 sets the deadline to 6000. Pausing at 4000
                // stores 2000, and resuming at 9000 reschedules r for 2000 ms later, at 11000.
                this.zze = this.zzd - this.zzb.elapsedRealtime();
            }
            this.zzg = true;
        }
    }

    // Reschedules a cancelled task with the delay that was left.
    final synchronized void zzd() {
        if (this.zzg) {
            long remaining = this.zze;
            if (remaining > 0) {
                ScheduledFuture<?> scheduledFuture = this.zzc;
                if (scheduledFuture != null && scheduledFuture.isCancelled()) {
                    this.zzd = this.zzb.elapsedRealtime() + remaining;
                    this.zzc = this.zza.schedule(this.zzf, remaining, TimeUnit.MILLISECONDS);
                }
            }
            this.zzg = false;
        }
    }
}
