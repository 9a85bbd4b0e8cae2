/*
 * Holds the listener sets and configuration taken from a zzbze, hands each one out through its own
 * getter, and lazily creates two shared objects, a zzbuh and a zzczk. The providers zzbzg to zzcab
 * read their values through these getters.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.overlay.zzp;
import com.google.newsdk.android.gms.common.util.Clock;

import java.util.Set;

public final class zzbzf {

  private final Set<zzcav<zzyi>> zza;
  private final Set<zzcav<zzbux>> zzc;
  private final Set<zzcav<zzbwc>> zzd;
  private final Set<zzcav<zzbuf>> zzb;
  private final Set<zzcav<zzbvr>> zze;
  private final Set<zzcav<zzbvv>> zzf;
  private final Set<zzcav<zzbui>> zzg;
  private final Set<zzcav<zzbut>> zzh;
  private final Set<zzcav<zzdyp>> zzi;
  private final Set<zzcav<zzic>> zzj;
  private final Set<zzcav<zzbwn>> zzk;
  private final zzdoc zzn;
  private final Set<zzcav<zzp>> zzl;
  private final Set<zzcav<zzbww>> zzm;

  /**
   * Both start null and are filled by the first call to zzo or zzp; each call after that returns
   * the same object.
   */
  private zzbuh zzo;
  private zzczk zzp;

  /**
   * Only the first call uses listeners; each later call ignores its argument and returns the zzbuh
   * built then.
   */
  public final zzbuh zzo(
      Set<zzcav<zzbui>> listeners) {
    if (zzo == null) {
      zzo = new zzbuh(listeners);
    }
    return zzo;
  }

  /**
   * As with zzo, the clock, config source and tracker are used only on the first call.
   */
  public final zzczk zzp(Clock clock, zzczl adsConfigSource,
      zzcwb impressionTracker) {
    if (zzp == null) {
      zzp = new zzczk(clock, adsConfigSource, impressionTracker);
    }
    return zzp;
  }


  /**
   * Sets are assigned by reference, so the builder and this object share them.
   */
  zzbzf(zzbze builder, zzbzd token) {
    this.zza = builder.zzc;
    this.zzc = builder.zze;
    this.zzd = builder.zzf;
    this.zzb = builder.zzd;
    this.zze = builder.zzg;
    this.zzf = builder.zza;
    this.zzg = builder.zzh;
    this.zzh = builder.zzk;
    this.zzi = builder.zzi;

    this.zzj = builder.zzj;
    this.zzk = builder.zzl;
    this.zzn = builder.zzn;
    this.zzl = builder.zzm;
    this.zzm = builder.zzb;
  }

  /**
   * Getter letters don't match field letters: zza returns field zzb, the zzbuf set, and zzg
   * returns field zza.
   */
  public final Set<zzcav<zzbuf>> zza() {
    return zzb;
  }

  public final Set<zzcav<zzbvr>> zzb() {
    return zze;
  }

  public final Set<zzcav<zzbui>> zzc() {
    return zzg;
  }

  public final Set<zzcav<zzbut>> zzd() {
    return zzh;
  }

  public final Set<zzcav<zzdyp>> zze() {
    return zzi;
  }

  public final Set<zzcav<zzic>> zzf() {
    return zzj;
  }

  public final Set<zzcav<zzyi>> zzg() {
    return zza;
  }

  public final Set<zzcav<zzbux>> zzh() {
    return zzc;
  }

  public final Set<zzcav<zzbwc>> zzi() {
    return zzd;
  }

  public final Set<zzcav<zzbwn>> zzj() {
    return zzk;
  }

  public final Set<zzcav<zzbww>> zzk() {
    return zzm;
  }

  final Set<zzcav<zzbvv>> zzl() {
    return zzf;
  }

  public final Set<zzcav<zzp>> zzm() {
    return zzl;
  }

  public final zzdoc zzn() {
    return zzn;
  }
}
