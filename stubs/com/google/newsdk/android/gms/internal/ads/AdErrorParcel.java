// Stand-in for the ads SDK's internal class AdErrorParcel, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdErrorParcel {
  public static Object CREATOR;
  public Object message;
  public <R> R toAdError(Object... args) {
    return null;
  }
}
