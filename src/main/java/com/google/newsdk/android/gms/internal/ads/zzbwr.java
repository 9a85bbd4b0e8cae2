/*
 * Keeps at most one pending zzbwq task on a scheduled executor; when it fires, that task passes
 * zzbws::zza to zzr. zze cancels any unfinished task, schedules a new one and records its deadline
 * in zzd. zza pauses by cancelling and saving the time left, zzb resumes with that time, zzc fires
 * at once, and zzd only ever shortens the wait. Every method synchronizes on this, so the
 * deadline, pause flag and future change together.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.common.util.Clock;

import java.util.Collections;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class zzbwr extends zzbzc<zzbws> {
    private final Clock zzc;
    private final ScheduledExecutorService zzb;
    // Elapsed-realtime timestamp at which the pending task fires.
    private long zzd;
    // Whether scheduling is paused.
    private boolean zzf;
    private ScheduledFuture<?> zzg;
    // Delay still left when paused, or -1 if nothing was pending.
    private long zze;

    public zzbwr(ScheduledExecutorService scheduledExecutorService, Clock clock) {
        super(Collections.emptySet());
        this.zzd = -1;
        this.zze = -1;
        this.zzf = false;
        this.zzb = scheduledExecutorService;
        this.zzc = clock;
    }

    /**
     * The deadline is stored before scheduling so that zza can later derive the time left from it.
     */
    private final synchronized void zze(long afterMillis) {
        if (this.zzg != null && !this.zzg.isDone()) {
            this.zzg.cancel(true);
        }
        this.zzd = this.zzc.elapsedRealtime() + afterMillis;
        this.zzg = this.zzb.schedule(new zzbwq(this, null), afterMillis, TimeUnit.MILLISECONDS);
    }

    public final synchronized void zza() {
        if (!this.zzf) {
            // Nothing was scheduled or it was already cancelled, so -1 is saved and zzb will not
            // reschedule.
            if (this.zzg == null || this.zzg.isCancelled()) {
                this.zze = -1;
            } else {
                this.zzg.cancel(true);
                // For example, deadline 10000 and now 7000 saves 3000 ms; a task that already ran
                // gives a value of 0 or less, which zzb skips.
                this.zze = this.zzd - this.zzc.elapsedRealtime();
            }
            this.zzf = true;
        }
    }

    public final synchronized void zzb() {
        if (this.zzf) {
            // zze is above 0 only when zza took the else branch, so zzg is non-null here; a saved
            // value of 0 or less resumes without scheduling.
            if (this.zze > 0 && this.zzg.isCancelled()) {
                zze(this.zze);
            }
            this.zzf = false;
        }
    }

    public final synchronized void zzc() {
        // Clears the pause and replaces any pending task with one that runs at once.
        this.zzf = false;
        zze(0);
    }

    /**
     * Delays of 0 or less are ignored. While paused, only the saved time is shortened: saved 5000
     * with 3 s gives 3000, saved 2000 stays 2000, and -1 stays -1. Otherwise it reschedules if the
     * deadline has passed (always the case at the initial -1) or lies further off than the new
     * delay, e.g. 8000 ms left with 3 s requested reschedules for 3000.
     */
    public final synchronized void zzd(int delaySeconds) {
        if (delaySeconds > 0) {
            long delayMillis = TimeUnit.SECONDS.toMillis((long) delaySeconds);
            if (this.zzf) {
                long remainingDelayMillis = this.zze;
                this.zze = (remainingDelayMillis <= 0 || delayMillis >= remainingDelayMillis) ? remainingDelayMillis : delayMillis;
            } else if (this.zzc.elapsedRealtime() > this.zzd || this.zzd - this.zzc.elapsedRealtime() > delayMillis) {
                zze(delayMillis);
            }
        }
    }
}
