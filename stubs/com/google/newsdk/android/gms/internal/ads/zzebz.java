// Stand-in for the ads SDK's internal class zzebz, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzebz {
  public static java.nio.charset.Charset zzc;
}
