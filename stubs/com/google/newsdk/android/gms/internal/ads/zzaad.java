// Stand-in for the ads SDK's internal class zzaad, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaad {
  public void zzb() {}
}
