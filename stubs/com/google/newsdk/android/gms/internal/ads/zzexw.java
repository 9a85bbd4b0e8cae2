// Stand-in for the ads SDK's internal class zzexw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzexw {
  public Object zzd;
  public <R> R zze(Object... args) {
    return null;
  }
}
