// Stand-in for the ads SDK's class AdError, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads;

public class AdError {
  /**
   * Keeps none of its arguments, while the SDK's AdError holds a code, a message and a domain.
   */
  public AdError(Object... args) {}
  public <R> R zza(Object... args) {
    return null;
  }
}
