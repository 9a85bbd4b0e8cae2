// Stand-in for the ads SDK's internal class zzb, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.nonagon.signalgeneration;

import com.google.newsdk.android.gms.internal.ads.zzefw;

public class zzb {
  public zzefw<com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzab> zza() {
    return null;
  }
}
