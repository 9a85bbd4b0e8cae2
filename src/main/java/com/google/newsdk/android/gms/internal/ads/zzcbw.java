package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Module holding a zzccx and a zzbgf. It builds zzcav wrappers that pair a listener with zzbbw.zzf
 * or with a given executor, and returns the view's zzG result.
 */
public class zzcbw {

  public static final zzcav<zzcan> zzh(zzcdc listenerSource) {
    return new zzcav<>(listenerSource, zzbbw.zzf);
  }

  private final zzccx zza;
  private final zzbgf zzb;

  public zzcbw(zzccx dependencies, zzbgf v) {
    this.zza = dependencies;
    zzb = v;
  }

  public final zzccx zza() {
    return zza;
  }

  public final zzbgf zzb() {
    return zzb;
  }

  /**
   * zzc and zzd behave alike: null when no zzbgf was given, else its zzG().
   */
  public final View zzc() {
    if (zzb == null) {
      return null;
    }
    return zzb.zzG();
  }

  public final View zzd() {
    if (zzb == null) {
      return null;
    } else {
      return zzb.zzG();
    }
  }

  public Set<zzcav<zzbuf>> zze(zzbtf finalProvider) {
    // Each set holds one wrapper and cannot be modified.
    return Collections.singleton(new zzcav<>(finalProvider, zzbbw.zzf));
  }

  public Set<zzcav<zzcan>> zzf(zzbtf finalProvider) {
    return Collections.singleton(new zzcav<>(finalProvider, zzbbw.zzf));
  }

  public final zzcav<zzbyi> zzg(Executor executor) {
    // A null zzbgf is accepted here but makes the callback's zza throw NullPointerException later.
    return new zzcav<>(new zzcbv(zzb), executor);
  }
}
