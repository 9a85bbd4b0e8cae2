/*
 * Callback that hands a received zzamj list to its owner's zzd.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.List;

final class zzcpt extends zzamp {
  final zzcpv zza;

  zzcpt(zzcpv owner) {
    this.zza = owner;
  }

  @Override
  public final void zzb(List<zzamj> itemList) {
    this.zza.zzd(itemList);
  }
}
