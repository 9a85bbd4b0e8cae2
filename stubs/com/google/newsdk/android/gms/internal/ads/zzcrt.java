// Stand-in for the ads SDK's internal class zzcrt, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcrt {
  public <R> R zza(Object... args) {
    return null;
  }
}
