// Stand-in for the ads SDK's internal class zzduv (a staged task chain), which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.TimeUnit;

public class zzduv<T> {
  public <U> zzduv<U> zza(java.util.concurrent.Callable<? extends U> step) {
    return (zzduv) this;
  }
  public zzduv<Object> zzb(Object step) {
    return (zzduv) this;
  }
  public zzduv<Object> zzc(zzeev<? super T> step) {
    return (zzduv) this;
  }
  public zzduv<Object> zzc(zzczp step) {
    return (zzduv) this;
  }
  public zzduv<T> zze(Object result) {
    return this;
  }
  public zzduv<T> zzf(Class<? extends Throwable> type, Object fallback) {
    return this;
  }
  public zzduv<T> zzh(long timeout, TimeUnit unit) {
    return this;
  }
  public zzduv<T> zzj(zzduy stage) {
    return this;
  }
  public zzduk zzi() {
    return null;
  }
}
