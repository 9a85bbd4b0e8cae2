// Stand-in for the ads SDK's internal class zzavy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzavy {
  public <R> R zze(Object... args) {
    return null;
  }
  public <R> R zzf(Object... args) {
    return null;
  }
}
