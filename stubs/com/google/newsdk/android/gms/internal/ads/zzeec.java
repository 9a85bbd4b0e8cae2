// Stand-in for the ads SDK's internal class zzeec, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzeec {
  public static byte[] zza(Object... args) {
    return null;
  }
}
