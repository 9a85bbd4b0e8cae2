// Stand-in for the ads SDK's internal class zzdra, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.util.List;

public class zzdra extends com.google.newsdk.android.gms.internal.ads.zzdqr {
  public zzdra zzb;
  public List<zzdqy> zzc;
}
