// Stand-in for the ads SDK's internal class Futures, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class Futures {
  public static <R> R immediateFuture(Object... args) {
    return null;
  }
  public static <R> R transform(Object... args) {
    return null;
  }
  public static <I, O> ListenableFuture<O> transformAsync(
      ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> function, java.util.concurrent.Executor executor) {
    return null;
  }
}
