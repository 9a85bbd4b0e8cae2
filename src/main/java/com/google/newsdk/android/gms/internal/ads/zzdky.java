/*
 * Read-only view over a zzawc request and an int index; each getter returns one field of the
 * request, and zzb looks up the "ms" string in the request's zza.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.pm.PackageInfo;

import java.util.List;

public final class zzdky {
  private final zzawc zza;
  private final int zzb;

  public zzdky(zzawc request, int index) {
    this.zza = request;
    this.zzb = index;
  }

  public final String zza() {
    return zza.zzd;
  }

  public final String zzb() {
    return zza.zza.getString("ms");
  }

  public final PackageInfo zzc() {
    return zza.zzf;
  }

  public final List<String> zzd() {
    return zza.zze;
  }

  public final String zze() {
    return zza.zzh;
  }

  public final int zzf() {
    return zzb;
  }
}
