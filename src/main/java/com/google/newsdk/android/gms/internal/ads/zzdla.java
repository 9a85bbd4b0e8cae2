package com.google.newsdk.android.gms.internal.ads;

/** Forwards the request's index for injection. */
public final class zzdla implements zzeyl<Integer> {

  private final zzdky zza;

  public zzdla(zzdky requestInfo) {
    this.zza = requestInfo;
  }

  @Override
  public final Integer zzb() {
    // Returns the index given to zzdky, boxed as Integer.
    return zza.zzf();
  }
}
