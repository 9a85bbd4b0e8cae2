// Stand-in for the ads SDK's internal class SettingsFactory, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class SettingsFactory {
  public <R> R provideSettings(Object... args) {
    return null;
  }
}
