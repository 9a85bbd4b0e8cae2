package com.google.newsdk.android.gms.internal.ads;

/**
 * Runs after impressions are tracked: suspends rendering if the config asks for it, releases and
 * pauses the web view, and returns the loaded ad.
 */
final class PostRenderFunction implements Function {
  private final WebViewAdLoader owner;
  private final AdWebView webView;
  private final AdResponseConfig request;
  private final AppOpenAdComponent adResult;

  /**
   * The impression result passed in is ignored; the ad always comes from adResult.
   */
  @Override
  public final Object apply(Object unused) {
    AdWebView webView = this.webView;
    AdResponseConfig request = this.request;
    AppOpenAdComponent adResult = this.adResult;
    // Suspension depends on the config, while releasing and pausing the web view happen every
    // time.
    if (request.pauseRendering) {
      webView.suspendRendering();
    }
    webView.releaseResources();
    webView.onPause();
    return adResult.getAdProvider();
  }

  PostRenderFunction(WebViewAdLoader owner, AdWebView webView, AdResponseConfig request,
      AppOpenAdComponent adResult) {
    this.owner = owner;
    this.webView = webView;
    this.request = request;
    this.adResult = adResult;
  }
}
