// Stand-in for the ads SDK's internal class NetworkModuleProvider, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class NetworkModuleProvider {
  public <R> R networkModule(Object... args) {
    return null;
  }
}
