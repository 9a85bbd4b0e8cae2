// Stand-in for the ads SDK's internal class zza, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class zza implements java.lang.Runnable {
  public zza(Object... args) {}
  public void run() {}
}
