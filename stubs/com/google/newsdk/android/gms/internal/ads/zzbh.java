// Stand-in for the ads SDK's internal class zzbh, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbh extends zzac<String> {
  public zzbh(Object... args) {}
  public <R> R zzs(Object... args) {
    return null;
  }
}
