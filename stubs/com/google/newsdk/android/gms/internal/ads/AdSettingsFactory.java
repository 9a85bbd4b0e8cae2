// Stand-in for the ads SDK's internal class AdSettingsFactory, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdSettingsFactory {
  public <R> R provideAdSettings(Object... args) {
    return null;
  }
}
