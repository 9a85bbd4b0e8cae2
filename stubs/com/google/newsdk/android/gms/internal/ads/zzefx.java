// Stand-in for the ads SDK's internal class zzefx, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzefx implements java.util.concurrent.Executor {
  public void execute(Runnable command) {
    command.run();
  }
  public zzefw zzb(java.util.concurrent.Callable<?> task) {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
}
