/*
 * Signal source that runs zzdlg on its executor to build the video decoder signal.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdlh
    implements zzdiz<zzdli> {

  private final zzefx zza;

  public zzdlh(zzefx executor) {
    this.zza = executor;
  }

  @Override
  public final zzefw<zzdli> zza() {
      return zza.zzb(zzdlg.zza);
  }
}
