/*
 * Assembles an ad loader from five injected providers and returns the renderer lookup it exposes.
 * Each call to get builds a fresh loader: it takes a builder from the fetcher and feeds it the
 * built request parameters, the listener set and the network module. It then adds new config,
 * renderer and container modules, with the scheduler going to the renderer module, before it
 * builds and extracts the lookup.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class AdRequestSupplier implements Factory<RendererLookup<AdPresenter>> {
   private final Provider<AdFetcher> bidderProvider;
   private final Provider<AdRequestBuilder> configProvider;
   private final Provider<ListenerSet> signalsProvider;
   private final Provider<NetworkModule> renderProvider;
   private final Provider<ResumableScheduler> trackerProvider;

   public AdRequestSupplier(Provider<AdFetcher> bidderProvider, Provider<AdRequestBuilder> configProvider, Provider<ListenerSet> signalsProvider, Provider<NetworkModule> renderProvider, Provider<ResumableScheduler> trackerProvider) {
      this.bidderProvider = bidderProvider;
      this.configProvider = configProvider;
      this.signalsProvider = signalsProvider;
      this.renderProvider = renderProvider;
      this.trackerProvider = trackerProvider;
   }

   @Override
   public final RendererLookup<AdPresenter> get() {
      AdFetcher adFetcher = this.bidderProvider.get();
      // The last four providers must be the concrete provider types they are cast to, and their
      // own accessors are called rather than get.
      AdRequestBuilder provider = ((RequestBuilderProvider)this.configProvider).requestBuilder();
      ListenerSet holderFactory = ((ListenerSetHolderFactory)this.signalsProvider).listenerSet();
      NetworkModule moduleProvider = ((NetworkModuleProvider)this.renderProvider).networkModule();
      ResumableScheduler timedExecutorProvider = ((TimedExecutorProvider)this.trackerProvider).get();
      AdLoaderBuilder builder = adFetcher.createBuilder();
      builder.setRequestParams(provider.build());
      builder.setListenerSet(holderFactory);
      builder.setNetworkModule(moduleProvider);
      builder.setAdConfigModule(new AdConfigModule(null));
      builder.setRendererModule(new RendererModule(timedExecutorProvider));
      builder.setContainer(new AdContainer(null));
      RendererLookup<AdPresenter> lookup = builder.build().getLookup();
      // A null lookup fails here instead of reaching callers.
      Preconditions2.checkNotNull(lookup);
      return lookup;
   }
}
