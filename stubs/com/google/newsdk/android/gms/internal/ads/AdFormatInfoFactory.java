// Stand-in for the ads SDK's internal class AdFormatInfoFactory, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdFormatInfoFactory {
  public <R> R provideAdFormatInfo(Object... args) {
    return null;
  }
}
