/*
 * Builds a zzdli whose map gives, for each decoder named in the zzaeq.zzF list, the value zzbx.zza
 * returns. The map is filled only when that list is non-empty and the device API level is at least
 * zzaeq.zzG; otherwise it stays empty.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class zzdlg implements Callable {

  static final Callable zza = new zzdlg();

  private zzdlg() {}

  @Override
  public final Object call() {
    Map<String, Object> decoderProperties = new HashMap<>();
    String decoderList = zzaaa.zzc().zzb(zzaeq.zzF);
    if (decoderList != null && !decoderList.isEmpty()) {
      if (Build.VERSION.SDK_INT >= zzaaa.zzc().zzb(zzaeq.zzG)) {
        // A limit of -1 keeps trailing empty entries, so "a,b," gives the keys "a", "b" and "".
        for (String decoder : decoderList.split(",", -1)) {
          decoderProperties.put(decoder, com.google.newsdk.android.gms.ads.internal.util.zzbx.zza(decoder));
        }
      }
    }
    return new zzdli(decoderProperties);
  }
}
