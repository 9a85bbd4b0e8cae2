// Stand-in for the ads SDK's internal class zza, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.nonagon.signalgeneration;

import com.google.newsdk.android.gms.internal.ads.zzbtr;
import com.google.newsdk.android.gms.internal.ads.zzt;

public interface zza {
  default com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzb zza() {
    return null;
  }
  default com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zza zzb(com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzt signalModule) {
    return null;
  }
  default com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zza zzc(zzbtr requestComponent) {
    return null;
  }
}
