// Stand-in for the ads SDK's internal class zzcdc, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcdc implements zzcan {
  public void zza() {}
  public void zzj() {}
}
