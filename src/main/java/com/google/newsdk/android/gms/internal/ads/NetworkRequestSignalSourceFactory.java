package com.google.newsdk.android.gms.internal.ads;

public final class NetworkRequestSignalSourceFactory implements Factory<SignalSource> {
  @Override
  public final SignalSource get() {
    return new SignalSource(
        RequestEvent.REQUEST_WILL_MAKE_NETWORK_REQUEST,
        RequestEvent.REQUEST_DID_RECEIVE_NETWORK_RESPONSE,
        RequestEvent.REQUEST_FAILED_TO_MAKE_NETWORK_REQUEST);
  }

  /**
   * Returns the shared instance of {@link NetworkRequestSignalSourceFactory}.
   *
   * @return the shared instance of {@link NetworkRequestSignalSourceFactory}
   */
  public static NetworkRequestSignalSourceFactory getInstance() {
    return NetworkRequestSignalSourceFactoryHolder.INSTANCE;
  }
}
