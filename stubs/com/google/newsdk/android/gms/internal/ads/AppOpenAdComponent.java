// Stand-in for the ads SDK's internal class AppOpenAdComponent, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AppOpenAdComponent {
  public <R> R addListener(Object... args) {
    return null;
  }
  public <R> R configure(Object... args) {
    return null;
  }
  public <R> R getAdProvider(Object... args) {
    return null;
  }
  public AppOpenAdComponent getEventSource(Object... args) {
    return null;
  }
  public AppOpenAdComponent getSettings(Object... args) {
    return null;
  }
}
