// Stand-in for the ads SDK's internal class zzui, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzui {
  public static zzui REQUEST_DID_RENDER;
  public static zzui REQUEST_DID_UPDATE_SIGNALS;
  public static zzui REQUEST_FAILED_TO_RENDER;
  public static zzui REQUEST_FAILED_TO_UPDATE_SIGNALS;
  public static zzui REQUEST_WILL_RENDER;
  public static zzui REQUEST_WILL_UPDATE_SIGNALS;
}
