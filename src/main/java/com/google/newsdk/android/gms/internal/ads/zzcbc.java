package com.google.newsdk.android.gms.internal.ads;

import java.util.List;

/**
 * Sends the list taken from zzdqo.zzo to zzdwg.zza once; the zzc flag turns later zza calls into
 * no-ops.
 */
public final class zzcbc {

  private final List<String> zza;
  private final zzdwg zzb;
  private boolean zzc;

  public final void zza() {
    // The flag is set only after the send returns, so a throwing send is retried next call.
    if (!zzc) {
      zzb.zza(zza);
      zzc = true;
    }
  }

  public zzcbc(zzdqo params, zzdwg s) {
    zza = params.zzo;
    zzb = s;
  }
}
