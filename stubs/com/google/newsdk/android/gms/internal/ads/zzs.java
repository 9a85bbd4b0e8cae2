// Stand-in for the ads SDK's internal class zzs, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzs implements Runnable {
  public zzs(Object... args) {}
  public void run() {}
}
