// Stand-in for the ads SDK's internal class TokenFactory, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class TokenFactory {
  public <R> R getToken(Object... args) {
    return null;
  }
}
