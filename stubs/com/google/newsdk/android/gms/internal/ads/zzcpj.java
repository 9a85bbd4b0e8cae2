// Stand-in for the ads SDK's internal class zzcpj, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcpj {
  public <R> R zzb(Object... args) {
    return null;
  }
  public <R> R zzd(Object... args) {
    return null;
  }
  public boolean zze(Object... args) {
    return false;
  }
}
