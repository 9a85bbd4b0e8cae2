// Stand-in for the ads SDK's internal class zzdqo, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.util.List;

public class zzdqo {
  public Object zzA;
  public Object zzB;
  public boolean zzR;
  public int zzS;
  public zzaup zzX;
  public zzyz zzZ;
  public Object zza;
  public int zzb;
  public String zzj;
  public String zzk;
  public zzaxe zzl;
  public List<String> zzo;
  public int zzp;
  public CustomRenderConfig zzr;
  public List<zzdqp> zzt;
  public String zzy;
  public zzayo zzz;
  public <R> R get(Object... args) {
    return null;
  }
}
