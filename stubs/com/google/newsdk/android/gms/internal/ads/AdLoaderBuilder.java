// Stand-in for the ads SDK's internal class AdLoaderBuilder, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdLoaderBuilder {
  public AdLoaderBuilder build(Object... args) {
    return null;
  }
  public <R> R getLookup(Object... args) {
    return null;
  }
  public <R> R setAdConfigModule(Object... args) {
    return null;
  }
  public <R> R setContainer(Object... args) {
    return null;
  }
  public <R> R setListenerSet(Object... args) {
    return null;
  }
  public <R> R setNetworkModule(Object... args) {
    return null;
  }
  public <R> R setRendererModule(Object... args) {
    return null;
  }
  public <R> R setRequestParams(Object... args) {
    return null;
  }
}
