package com.google.newsdk.android.gms.internal.ads;

/** Checks whether a value with the given number is known. */
final class zzdl implements zzetl {

  static final zzetl zza = new zzdl();

  private zzdl() {}

  @Override
  public final boolean zza(int value) {
    // A number is known only when zzdm.zzb maps it to a non-null value.
    return zzdm.zzb(value) != null;
  }
}
