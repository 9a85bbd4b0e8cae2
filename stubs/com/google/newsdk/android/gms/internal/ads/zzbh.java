// Stand-in for the ads SDK's internal class zzbh, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public class zzbh extends zzac<String> {
  public zzbh(Object... args) {}
  public Map<String, String> zzm() throws zzk {
    return null;
  }
  public byte[] zzn() throws zzk {
    return null;
  }
  public <R> R zzs(Object... args) {
    return null;
  }
  protected void zzs(String url) {}
}
