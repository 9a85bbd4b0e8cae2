// Stand-in for the ads SDK's internal class zzdup, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdup {
  public static zzdup zza(Object... args) {
    return null;
  }
  public static zzduv<Object> zzb(java.util.concurrent.Callable<?> body, zzduy stage, zzdve runner) {
    return new zzduv<>();
  }
  public static zzduv<Object> zzd(ThrowingRunnable body, java.util.concurrent.Executor executor, zzduy stage, zzdve runner) {
    return new zzduv<>();
  }
  public <R> R zzi(Object... args) {
    return null;
  }
}
