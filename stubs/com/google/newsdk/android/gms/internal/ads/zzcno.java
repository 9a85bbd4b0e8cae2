// Stand-in for the ads SDK's internal class zzcno, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcno implements java.lang.Runnable {
  public zzcno(Object... args) {}
  public void run() {}
}
