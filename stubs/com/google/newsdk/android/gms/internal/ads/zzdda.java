// Stand-in for the ads SDK's internal class zzdda, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdda {
  public <R> R zza(Object... args) {
    return null;
  }
  public <R> R zzi(Object... args) {
    return null;
  }
  public <R> R zzk(Object... args) {
    return null;
  }
}
