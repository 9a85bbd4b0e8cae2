// Stand-in for the ads SDK's internal class zzaru (the banner callback's binder proxy), which this slice of the SDK uses but doesn't hold; the banner callback's transaction codes are not in the slice, so its calls go nowhere.
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public class zzaru extends zzhw implements zzarw {
  public zzaru(IBinder remote) {
    super(remote, "com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
  }
  public void zze(IObjectWrapper iObjectWrapper) {}
  public void zzf(String str) {}
  public void zzg(zzym adErrorParcel) {}
  public void zzh(zzaqk adSizeParcel) {}
}
