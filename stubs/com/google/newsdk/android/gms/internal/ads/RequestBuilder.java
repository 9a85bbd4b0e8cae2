// Stand-in for the ads SDK's internal class RequestBuilder, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class RequestBuilder {
  public <R> R addModifier(Object... args) {
    return null;
  }
  public RequestBuilder getBase(Object... args) {
    return null;
  }
  public RequestBuilder getRequest(Object... args) {
    return null;
  }
  public <R> R setParams(Object... args) {
    return null;
  }
  public <R> R setTag(Object... args) {
    return null;
  }
  public <R> R toBuilder(Object... args) {
    return null;
  }
}
