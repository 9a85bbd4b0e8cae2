// Stand-in for the ads SDK's internal class ThreadPools, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class ThreadPools {
  public static ThreadPools DIRECT_EXECUTOR;
  public static ThreadPools MAIN_EXECUTOR;
  public static Object sharedExecutor;
}
