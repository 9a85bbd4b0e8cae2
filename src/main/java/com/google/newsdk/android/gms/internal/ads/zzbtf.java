/*
 * Decides when the zzbuv listener's zza() is called, based on the request's zzS mode. With mode 0
 * or 1, zzc notifies at once. With mode 2 and the zzba flag on, zza notifies at once if the delay
 * zzp is 0; otherwise it attaches a zzbte to the Boolean future and schedules a timer that
 * completes the future after zzp ms. zzb completes the future early and zzi fails it. The timer
 * and the synchronized callbacks share state through the future and the timer field.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class zzbtf implements zzbuf, zzcan, zzbyn, zzbut {
  private final zzege<Boolean> zze;
  private final zzdqo zzb;
  private final ScheduledExecutorService zzc;
  private final Executor zzd;
  /**
   * Null until zza schedules the timer, which is why zzb and zzi check it before cancelling.
   */
  private ScheduledFuture<?> zzf;
  final zzbuv zza;

  public zzbtf(zzbuv listener, zzdqo requestInfo, ScheduledExecutorService executorService, Executor executor) {
    this.zze = zzege.zza();
    this.zza = listener;
    this.zzb = requestInfo;
    this.zzc = executorService;
    this.zzd = executor;
  }

  @Override
  public final void zza() {
    zzaei<Boolean> flag = zzaeq.zzba;
    // Only mode 2 with the flag on takes this path; modes 0 and 1 are handled in zzc.
    if (zzaaa.zzc().zzb(flag).booleanValue() && this.zzb.zzS == 2) {
      // Example: a zzp of 0 notifies now, while a zzp of 500 notifies when the future succeeds,
      // which is at the latest when the 500 ms timer completes it.
      if (this.zzb.zzp == 0) {
        this.zza.zza();
      } else {
        zzefo.zzo(this.zze, new zzbte(this), this.zzd);
        // Completes the result after the configured delay unless it is already done.
        this.zzf = this.zzc.schedule(() -> {
          // Inside the lambda, this is the zzbtf, the same monitor used by zzb and zzi, so the
          // timer and those callbacks cannot both complete the future.
          synchronized (this) {
            if (this.zze.isDone()) {
              return;
            }
            this.zze.zzh(true);
          }
        }, this.zzb.zzp, TimeUnit.MILLISECONDS);
      }
    }
  }

  @Override
  public final void zzf(zzaws rewardItem, String str, String str2) {
  }

  @Override
  public final synchronized void zzb() {
    if (this.zze.isDone()) {
      return;
    }
    ScheduledFuture<?> scheduledFuture = this.zzf;
    if (scheduledFuture != null) {
      scheduledFuture.cancel(true);
    }
    this.zze.zzh(true);
  }

  @Override
  public final synchronized void zzi(zzym adErrorParcel) {
    if (this.zze.isDone()) {
      return;
    }
    ScheduledFuture<?> scheduledFuture = this.zzf;
    if (scheduledFuture != null) {
      scheduledFuture.cancel(true);
    }
    // A failed future never reaches the listener, because zzbte ignores failures.
    this.zze.zzi(new Exception());
  }

  @Override
  public final void zzd() {
  }

  @Override
  public final void zze() {
  }

  @Override
  public final void zzg() {
  }

  @Override
  public final void zzh() {
  }

  @Override
  public final void zzj() {
  }

  @Override
  public final void zzk() {
  }

  @Override
  public final void zzc() {
    int mode = this.zzb.zzS;
    if (mode != 0 && mode != 1) {
      return;
    }
    this.zza.zza();
  }
}
