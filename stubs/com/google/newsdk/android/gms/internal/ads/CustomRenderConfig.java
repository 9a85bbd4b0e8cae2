// Stand-in for the ads SDK's custom-render part of an ad config (zzdqo.zzr: template id and ad unit id), which this slice doesn't name.
package com.google.newsdk.android.gms.internal.ads;

public class CustomRenderConfig {
  public String zza;
  public String zzb;
}
