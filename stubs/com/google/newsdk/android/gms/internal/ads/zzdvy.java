// Stand-in for the ads SDK's internal class zzdvy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdvy {
  public <R> R zza(Object... args) {
    return null;
  }
}
