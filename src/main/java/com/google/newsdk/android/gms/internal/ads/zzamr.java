/*
 * Immutable AdapterStatus holding a state, a description and a latency. Each getter returns its
 * value exactly as it was passed to the constructor.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.initialization.AdapterStatus;

public final class zzamr implements AdapterStatus {

  private final State zza;

  private final String zzb;

  private final int zzc;

  public zzamr(State state, String description, int latency) {
    this.zza = state;
    this.zzb = description;
    this.zzc = latency;
  }

  @Override
  public final String getDescription() {
    return this.zzb;
  }

  @Override
  public final State getInitializationState() {
    return this.zza;
  }

  @Override
  public final int getLatency() {
    return this.zzc;
  }
}
