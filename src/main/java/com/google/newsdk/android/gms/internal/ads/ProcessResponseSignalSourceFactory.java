package com.google.newsdk.android.gms.internal.ads;

public final class ProcessResponseSignalSourceFactory implements Factory<SignalSource> {
  @Override
  public final SignalSource get() {
    return new SignalSource(
        RequestEvent.REQUEST_WILL_PROCESS_RESPONSE,
        RequestEvent.REQUEST_DID_PROCESS_RESPONSE,
        RequestEvent.REQUEST_FAILED_TO_PROCESS_RESPONSE);
  }

  /**
   * Returns the shared instance of {@link ProcessResponseSignalSourceFactory}.
   *
   * @return the shared instance of {@link ProcessResponseSignalSourceFactory}
   */
  public static ProcessResponseSignalSourceFactory getInstance() {
    return ProcessResponseSignalSourceFactoryHolder.INSTANCE;
  }
}
