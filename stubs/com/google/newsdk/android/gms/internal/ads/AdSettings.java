// Stand-in for the ads SDK's internal class AdSettings, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdSettings {
  public static Object CREATOR;
  public Object id;
}
