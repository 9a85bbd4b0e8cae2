// Stand-in for the ads SDK's internal class AdWebView, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdWebView extends android.view.View {
  public <R> R applyConfig(Object... args) {
    return null;
  }
  public AdWebView(android.content.Context context) {
    super(context);
  }
  public AdWebView getPauseListener(Object... args) {
    return null;
  }
  public <R> R onPause(Object... args) {
    return null;
  }
  public <R> R releaseResources(Object... args) {
    return null;
  }
  public <R> R suspendRendering(Object... args) {
    return null;
  }
}
