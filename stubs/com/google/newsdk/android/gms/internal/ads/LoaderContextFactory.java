// Stand-in for the ads SDK's internal class LoaderContextFactory, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class LoaderContextFactory {
  public <R> R getContext(Object... args) {
    return null;
  }
}
