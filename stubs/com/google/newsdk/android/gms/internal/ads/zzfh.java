// Stand-in for the ads SDK's internal class zzfh, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzfh {
  public zzfh(Object... args) {}
  public ClickSignalEncoder zzb() {
    return new ClickSignalEncoder();
  }
}
