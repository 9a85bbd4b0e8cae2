/*
 * Dependency-injection factory that builds a new WebViewAdLoader on each get call, pulling the
 * app-open factory, context, executor and web client from their providers.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class WebViewAdLoaderFactory implements Factory {
  private final Provider<AppOpenAdFactory> factoryProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Executor> executorProvider;
  private final Provider<WebClient> webClientProvider;
  private final Provider<AdFormatInfo> adInfoProvider;
  private final Provider<AdSettings> settingsProvider;
  private final Provider<AdClickHandler> clickHandlerProvider;

  @Override
  public final Object get() {
    AppOpenAdFactory factory = factoryProvider.get();
    Context context = contextProvider.get();
    Executor executor = executorProvider.get();
    WebClient webClient = webClientProvider.get();
    // These two providers must be the concrete AdFormatInfoFactory and AdSettingsFactory, whose
    // provide methods are called directly instead of get.
    AdFormatInfo adInfo = ((AdFormatInfoFactory) adInfoProvider).provideAdFormatInfo();
    AdSettings settings = ((AdSettingsFactory) settingsProvider).provideAdSettings();
    // Each loader gets its own newly built click handler.
    AdClickHandler clickHandler = new AdClickHandler();
    return new WebViewAdLoader(
        factory, context, executor, webClient, adInfo, settings, clickHandler);
  }

  /**
   * Stores the providers only; nothing is resolved until get is called, so each call can see new
   * provider values.
   */
  public WebViewAdLoaderFactory(
      Provider<AppOpenAdFactory> factoryProvider,
      Provider<Context> contextProvider,
      Provider<Executor> executorProvider,
      Provider<WebClient> webClientProvider,
      Provider<AdFormatInfo> adInfoProvider,
      Provider<AdSettings> settingsProvider,
      Provider<AdClickHandler> clickHandlerProvider) {
    this.factoryProvider = factoryProvider;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.webClientProvider = webClientProvider;
    this.adInfoProvider = adInfoProvider;
    this.settingsProvider = settingsProvider;
    this.clickHandlerProvider = clickHandlerProvider;
  }
}
