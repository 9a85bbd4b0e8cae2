// Stand-in for the ads SDK's internal class ResultSink, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class ResultSink<T> {
  public <R> R set(Object... args) {
    return null;
  }
}
