/*
 * Factory building a new zzcbc on every zzb call; the first provider must be a zzbrb, or the cast
 * throws ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcbd implements zzeyl {

  private final zzeyw<zzdqo> zza;
  private final zzeyw<zzdwg> zzb;

  @Override
  public final Object zzb() {
    return new zzcbc(((zzbrb) this.zza).zza(), this.zzb.zzb());
  }

  public zzcbd(zzeyw<zzdqo> provider, zzeyw<zzdwg> provider2) {
    this.zza = provider;
    this.zzb = provider2;
  }
}
