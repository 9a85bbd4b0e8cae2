/*
 * Builds an app-open ad by rendering it in an ad web view attached to an offscreen popup, then
 * waits for impression tracking before handing back the ad provider. loadAd does the whole setup
 * on the injected executor: it creates and configures the web view, builds the ad component
 * through the factory, wires the render listener, pause forwarding and settings, and chains
 * PostRenderFunction after AdImpressionTracker. The popup is dismissed by a listener on the
 * returned future, whether loading succeeds or fails.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

/**
 * A {@link SourceAdLoader} that renders an ad in an ad web view and tracks its impressions before
 * returning the ad.
 */
public final class WebViewAdLoader implements SourceAdLoader<AppOpenAdProvider> {
  private final Context context;
  private final AppOpenAdFactory factory;
  private final Executor executor;
  private final WebClient webClient;
  private final AdFormatInfo adInfo;
  private final AdSettings clientCache;
  private final AdClickHandler adHelper;
  private final boolean useExecutorForJs;

  public WebViewAdLoader(AppOpenAdFactory factory, Context context, Executor executor,
      WebClient webClient, AdFormatInfo adInfo, AdSettings clientCache, AdClickHandler adHelper) {
    this.context = context;
    this.factory = factory;
    this.executor = executor;
    this.webClient = webClient;
    this.adInfo = adInfo;
    this.clientCache = clientCache;
    this.adHelper = adHelper;
    ConfigKey<Boolean> flag = ConfigKeys.USE_EXECUTOR_FOR_JS;
    // Read once per loader; when true, configure below receives the click handler instead of null.
    this.useExecutorForJs = ServiceLocator.getTertiaryRegistry().get(flag);
  }

  @Override
  public final boolean canLoad(AdLoadContext adContext, AdResponseConfig adConfig) {
    RequestTracking tracking = adConfig.tracking;
    // Loading needs an impression URL, since loadAd passes tracking.impressionUrl to the
    // impression tracker.
    return (tracking != null) && (tracking.impressionUrl != null);
  }

  @Override
  public final ListenableFuture<AppOpenAdProvider> loadAd(AdLoadContext adContext,
      AdResponseConfig adConfig) {
    final OffscreenPopup popup = new OffscreenPopup();
    // Starting from an immediate null future moves all web view setup onto the executor instead of
    // the calling thread.
    ListenableFuture<AppOpenAdProvider> future = Futures.transformAsync(
        Futures.immediateFuture(null),
        ignored -> {
          AdWebView webView = webClient.createAdWebView(
              adInfo.adFormat, adConfig, adContext.adRequest.adSpec);
          webView.applyConfig(adConfig.displayConfig);
          popup.attach(context, (View) webView);
          final ResultSink<AppOpenAdComponent> sink = new ResultSink<>();
          RenderListener renderListener = new RenderListener(clientCache, sink, adConfig, webView,
              adInfo, useExecutorForJs, adHelper);
          AdsModule adsModule = new AdsModule(renderListener, webView);
          IndexHolder indexHolder =  new IndexHolder(adConfig.adUnitId);
          final AppOpenAdComponent component = factory.createLoader(
              new AdAdapterConfig(adContext, adConfig, null), adsModule,
              indexHolder);
          component.getSettings().configure(
              webView, false, useExecutorForJs ? adHelper : null);
          // The render listener holds this sink, so it can reach the component only from this
          // point on.
          sink.set(component);
          component.getEventSource().addListener(new AdViewPauseListener(webView),
              ThreadPools.MAIN_EXECUTOR);
          component.getSettings();
          RequestTracking tracking = adConfig.tracking;
          return Futures.transform(
              AdImpressionTracker.trackImpressions(
                  webView, tracking.viewabilityUrl, tracking.impressionUrl),
              /* function= */ new PostRenderFunction(this, webView, adConfig, component),
              executor);
        },
        executor);

    // Release the offscreen popup once loading has finished.
    future.addListener(ReleaseTask.create(popup), executor);
    return future;
  }
}
