/*
 * Broadcaster that is itself a zzcaj: each call is turned into an event and handed to zzbzc.zzr,
 * which runs it for every registered listener on that listener's executor. String arguments are
 * captured in zzcac, zzcad or zzcae.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzcah extends zzbzc<zzcaj>
    implements zzcaj {

  public zzcah(Set<zzcav<zzcaj>> listeners) {
      super(listeners);
    }

    @Override
  public final void zza(String mes) {
    zzr(new zzcac(mes));
  }

    @Override
  public final void zzb(String val) {
    zzr(new zzcad(val) );
  }

    @Override
  public final void zzc(String x, String y) {
    zzr(new zzcae(x, y) );
  }

    @Override
  public final void zzd() {
    zzr(zzcaj::zzd);
  }

    @Override
  public final void zze() {
    zzr(zzcaj::zze);
  }

}
