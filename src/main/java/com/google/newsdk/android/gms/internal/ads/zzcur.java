/*
 * Measures renderer timing while flag zzaeq.zzeo is on. A RENDERER event to zzbF records
 * elapsedRealtime() as the start, and a later zzbG or zzbH stores the time since that start in the
 * shared zzcuo. Other signal types, and every zzbE call, leave the state unchanged.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.zzs;

public final class zzcur
  implements zzdvf
{
  private final zzcuo zza;

  @Override
  public final void zzbF(zzduy signalType, String signalName)
  {
    zzaei<Boolean> throttleEnabled = zzaeq.zzeo;
    Boolean throttleEnabledBool = zzaaa.zzc().zzb(throttleEnabled);
    // A flag that is off, or any type other than RENDERER, returns without touching zzcuo.
    if (!throttleEnabledBool || zzduy.RENDERER != signalType)
    {
      return;
    }
    zzcuo signalTimingState = this.zza;
    long l = zzs.zzj().elapsedRealtime();
    // Each zzbF overwrites the start, so later elapsed values measure from the latest one.
    signalTimingState.zze(l);
  }

  @Override
  public final void zzbE(zzduy signalType, String param)
  {
  }

  @Override
  public final void zzbG(zzduy signalType, String event, Throwable throwable)
  {
    zzaei<Boolean> throttleEnabled = zzaeq.zzeo;
    Boolean throttleEnabledBool = zzaaa.zzc().zzb(throttleEnabled);
    if (!throttleEnabledBool || zzduy.RENDERER != signalType)
    {
      return;
    }
    long l1 = this.zza.zzf();
    // Zero is zzcuo's initial start, so if zzbF has not run yet nothing is stored.
    if (l1 == 0L) {
      return;
    }
    long l2 = zzs.zzj().elapsedRealtime();
    l1 = this.zza.zzf();
    // A start of 1000 and a current time of 1250 store 250; the start is not cleared, so a later
    // end event measures from it again.
    l2 -= l1;
    this.zza.zzg(l2);
  }

  @Override
  public final void zzbH(zzduy signalType, String event)
  {
    zzaei<Boolean> throttleEnabled = zzaeq.zzeo;
    Boolean throttleEnabledBool = zzaaa.zzc().zzb(throttleEnabled);
    if (!throttleEnabledBool || zzduy.RENDERER != signalType)
    {
      return;
    }
    long l1 = this.zza.zzf();
    // An event without a Throwable is timed exactly as in zzbG.
    if (l1 == 0L) {
      return;
    }
    long l2 = zzs.zzj().elapsedRealtime();
    l1 = this.zza.zzf();
    l2 -= l1;
    this.zza.zzg(l2);
  }

  zzcur(zzcuo timingState)
  {
    this.zza = timingState;
  }
}
