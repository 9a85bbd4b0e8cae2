// Stand-in for the ads SDK's internal class RequestLoader, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class RequestLoader {
  public RequestLoader(Object... args) {}
}
