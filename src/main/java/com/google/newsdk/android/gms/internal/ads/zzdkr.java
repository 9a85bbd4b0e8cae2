package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Callable;

/** Builds the experiment ids signal from its owner's list. */
final class zzdkr implements Callable {

  private final zzdks zza;

  zzdkr(zzdks owner) {
    this.zza = owner;
  }

  @Override
  public final Object call() {
    zzdks owner = this.zza;
    // Wraps the owner's list directly, so later changes to it appear.
    return new zzdkt(owner.zzb);
  }
}
