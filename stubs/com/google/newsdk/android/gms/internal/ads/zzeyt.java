// Stand-in for the ads SDK's internal class zzeyt, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzeyt {
  public <R> R zza(Object... args) {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
  public <R> R zzc(Object... args) {
    return null;
  }
}
