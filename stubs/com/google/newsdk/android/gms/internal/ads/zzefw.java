// Stand-in for the ads SDK's internal class zzefw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzefw<T> {
  public <R> R get(Object... args) throws InterruptedException, java.util.concurrent.ExecutionException {
    return null;
  }
  public void zze(Runnable listener, java.util.concurrent.Executor executor) {}
  public <R> R zze(Object... args) {
    return null;
  }
}
