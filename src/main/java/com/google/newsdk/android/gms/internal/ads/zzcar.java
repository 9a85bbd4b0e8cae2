package com.google.newsdk.android.gms.internal.ads;

final class zzcar implements zzbzb {

  /**
   * Single shared, stateless event. The private constructor prevents other instances.
   */
  static final zzbzb zza =  new zzcar();

  // Only casts the listener; nothing is called on it.
  @Override
  public final void zza(Object object) {
    zzcda listener = (zzcda) object;
  }

  private zzcar() {

  }

}
