// Stand-in for the ads SDK's internal class AppOpenAdController, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AppOpenAdController {
  public AppOpenAdController(Object... args) {}
}
