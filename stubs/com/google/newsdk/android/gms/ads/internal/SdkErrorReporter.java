// Stand-in for the ads SDK's process-wide reporter that zzs.zzg() hands back (its type is not in this slice).
package com.google.newsdk.android.gms.ads.internal;

public class SdkErrorReporter {
  public UrlPinger zza() {
    return new UrlPinger();
  }
  public <R> R zzg(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
  public <R> R zzl(Object... args) {
    return null;
  }
  public <R> R zzm(Object... args) {
    return null;
  }
}
