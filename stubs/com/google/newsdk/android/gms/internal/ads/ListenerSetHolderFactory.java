// Stand-in for the ads SDK's internal class ListenerSetHolderFactory, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class ListenerSetHolderFactory {
  public <R> R listenerSet(Object... args) {
    return null;
  }
}
