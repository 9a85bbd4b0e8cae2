package com.google.newsdk.android.gms.internal.ads;

public final class BuildUrlSignalSourceFactory implements Factory<SignalSource> {
  @Override
  public final SignalSource get() {
    return new SignalSource(
        RequestEvent.REQUEST_WILL_BUILD_URL,
        RequestEvent.REQUEST_DID_BUILD_URL,
        RequestEvent.REQUEST_FAILED_TO_BUILD_URL);
  }

  /**
   * Returns the shared instance of {@link BuildUrlSignalSourceFactory}.
   *
   * @return the shared instance of {@link BuildUrlSignalSourceFactory}
   */
  public static BuildUrlSignalSourceFactory getInstance() {
    return BuildUrlSignalSourceFactoryHolder.INSTANCE;
  }
}
