// Stand-in for the ads SDK's internal class zzefo, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzefo {
  public static <R> R zza(Object... args) {
    return null;
  }
  public static <R> R zzb(Object... args) {
    return null;
  }
  public static zzefw zzf(zzefw input, Class<? extends Throwable> type, zzeev fallback, java.util.concurrent.Executor executor) {
    return null;
  }
  public static <R> R zzf(Object... args) {
    return null;
  }
  public static <R> R zzg(Object... args) {
    return null;
  }
  public static zzefw zzh(zzefw input, zzeev function, java.util.concurrent.Executor executor) {
    return null;
  }
  public static <R> R zzh(Object... args) {
    return null;
  }
  public static <I, O> zzefw<O> zzi(zzefw<I> input, java.util.function.Function<? super I, ? extends O> function, java.util.concurrent.Executor executor) {
    return null;
  }
  public static <R> R zzi(Object... args) {
    return null;
  }
  public static <R> R zzo(Object... args) {
    return null;
  }
}
