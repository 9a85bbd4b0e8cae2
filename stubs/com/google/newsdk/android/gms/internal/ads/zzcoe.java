// Stand-in for the ads SDK's internal class zzcoe, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public class zzcoe implements zzbuf, zzbui, zzbuy, zzbvr, zzbww, zzyi, zzbux, zzic, zzdvf {
  public zzcoe(Object... args) {}
  public void onAdClicked() {}
  public void zzb(Context context) {}
  public void zzbC(zzym error) {}
  public void zzbD() {}
  public void zzbn(Context context) {}
  public void zzbp() {}
  public void zzbq(Context context) {}
  public void zzc() {}
  public void zzd() {}
  public void zze() {}
  public void zzf(zzaws reward, String key, String value) {}
  public void zzg() {}
  public void zzh() {}
  public void zzj(zzawc value) {}
  public void zzq(zzdra value) {}
}
