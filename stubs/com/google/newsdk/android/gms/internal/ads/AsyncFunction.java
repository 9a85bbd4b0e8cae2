// Stand-in for the ads SDK's asynchronous transform function that Futures.transformAsync takes (not in this slice).
package com.google.newsdk.android.gms.internal.ads;

public interface AsyncFunction<I, O> {
  ListenableFuture<O> apply(I input) throws Exception;
}
