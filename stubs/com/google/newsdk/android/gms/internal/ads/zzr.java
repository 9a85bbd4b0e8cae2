// Stand-in for the ads SDK's internal class zzr, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzr implements java.util.concurrent.Executor {
  public android.os.Handler zza;
  public zzr(zzt owner, android.os.Handler handler) {
    this.zza = handler;
  }
  public void execute(Runnable command) {
    zza.post(command);
  }
}
