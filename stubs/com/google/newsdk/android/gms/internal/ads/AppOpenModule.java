// Stand-in for the ads SDK's internal class AppOpenModule, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AppOpenModule {
  public static <R> R provideCallback(Object... args) {
    return null;
  }
  public static <R> R provideCloseListenerSet(Object... args) {
    return null;
  }
  public <R> R provideCloseNotifier(Object... args) {
    return null;
  }
  public static <R> R provideCloseReporter(Object... args) {
    return null;
  }
  public <R> R provideSession(Object... args) {
    return null;
  }
  public <R> R provideSettings(Object... args) {
    return null;
  }
  public <R> R provideView(Object... args) {
    return null;
  }
}
