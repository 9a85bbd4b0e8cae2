package com.google.newsdk.android.gms.internal.ads;

/** Module that holds an instance of zzafl. */
public final class zzdbl {

  private final zzafl zza;

  public zzdbl(zzafl adConfig) {
    this.zza = adConfig;
  }

  final zzafl zza() {
    return this.zza;
  }
}
