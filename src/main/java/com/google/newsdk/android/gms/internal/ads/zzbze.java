/*
 * Collects listener and executor pairs for a fixed set of listener types, plus one zzdoc
 * configuration, and then builds a zzbzf from them. Each add method wraps the pair in a new zzcav,
 * puts it in the matching HashSet and returns this, so calls can be chained. zzm passes this
 * builder to zzbzf's constructor, which keeps these set objects as they are rather than copying
 * them.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.overlay.zzp;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class zzbze {

  /**
   * Because zzbzf keeps these same set objects, a pair added after zzm is still seen through the
   * built zzbzf.
   */
  final Set<zzcav<zzbvv>> zza = new HashSet<>();
  final Set<zzcav<zzbww>> zzb = new HashSet<>();
  zzdoc zzn;
  final Set<zzcav<zzyi>> zzc = new HashSet<>();
  final Set<zzcav<zzbuf>> zzd = new HashSet<>();
  final Set<zzcav<zzbux>> zze = new HashSet<>();
  final Set<zzcav<zzbwc>> zzf = new HashSet<>();
  final Set<zzcav<zzbvr>> zzg = new HashSet<>();
  final Set<zzcav<zzbui>> zzh = new HashSet<>();
  final Set<zzcav<zzdyp>> zzi = new HashSet<>();
  final Set<zzcav<zzic>> zzj = new HashSet<>();
  final Set<zzcav<zzbut>> zzk = new HashSet<>();
  final Set<zzcav<zzbwn>> zzl = new HashSet<>();
  final Set<zzcav<zzp>> zzm = new HashSet<>();

  /**
   * zzcav does not override equals, so adding the same listener twice gives two entries; zzbzc
   * then keeps one executor for that listener, the one put last.
   */
  public final zzbze zza(zzbuf adListener, Executor executor) {
    zzd.add(new zzcav<>(adListener, executor));
    return this;
  }

  public final zzbze zzb(zzbvr bannerListener, Executor executor) {
    zzg.add(new zzcav<>(bannerListener, executor));
    return this;
  }

  public final zzbze zzc(zzbui clickListener, Executor executor) {
    zzh.add(new zzcav<>(clickListener, executor));
    return this;
  }

  public final zzbze zzd(zzbut stateListener, Executor executor) {
    zzk.add(new zzcav<>(stateListener, executor));
    return this;
  }

  public final zzbze zze(zzic statsListener, Executor executor) {
    zzj.add(new zzcav<>(statsListener, executor));
    return this;
  }

  public final zzbze zzf(
      zzyi videoListener, Executor executor) {
    zzc.add(new zzcav<>(videoListener, executor));
    return this;
  }

  public final zzbze zzg(
      zzbux overlayListener, Executor executor) {
    zze.add(new zzcav<>(overlayListener, executor));
    return this;
  }

  public final zzbze zzh(zzbwc rewardListener, Executor executor) {
    zzf.add(new zzcav<>(rewardListener, executor));
    return this;
  }

  public final zzbze zzi(
      zzp overlayCloseListener, Executor executor) {
    zzm.add(new zzcav<>(overlayCloseListener, executor));
    return this;
  }

  public final zzbze zzj(zzbwn expiryListener, Executor executor) {
    zzl.add(new zzcav<>(expiryListener, executor));
    return this;
  }

  public final zzbze zzl(zzbww eventHandler, Executor executor) {
    zzb.add(new zzcav<>(eventHandler, executor));
    return this;
  }

  /**
   * The null fills the zzbzd-typed parameter of zzbzf's constructor.
   */
  public final zzbzf zzm() {
    return new zzbzf(this, null);
  }


  /**
   * zzbzf reads this field once, in its constructor, so a call made after zzm does not reach that
   * zzbzf.
   */
  public final zzbze zzk(zzdoc configuration) {
    this.zzn = configuration;
    return this;
  }
}
