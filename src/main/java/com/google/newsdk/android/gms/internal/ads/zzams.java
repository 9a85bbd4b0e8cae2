/*
 * InitializationStatus that returns the very map it was built with, without copying it, so later
 * changes to that map show through.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.initialization.AdapterStatus;
import com.google.newsdk.android.gms.ads.initialization.InitializationStatus;

import java.util.Map;

public final class zzams implements InitializationStatus {
  private final Map<String, AdapterStatus> zza;

  public zzams(Map<String, AdapterStatus> map) {
    this.zza = map;
  }

  @Override
  public final Map<String, AdapterStatus> getAdapterStatusMap() {
    return this.zza;
  }
}
