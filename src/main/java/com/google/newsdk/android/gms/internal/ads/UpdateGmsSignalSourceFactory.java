package com.google.newsdk.android.gms.internal.ads;

public final class UpdateGmsSignalSourceFactory implements Factory<SignalSource> {
  @Override
  public final SignalSource get() {
    return new SignalSource(
        RequestEvent.REQUEST_WILL_UPDATE_GMS_SIGNALS,
        RequestEvent.REQUEST_DID_UPDATE_GMS_SIGNALS,
        RequestEvent.REQUEST_FAILED_TO_UPDATE_GMS_SIGNALS);
  }

  /**
   * Returns the shared instance of {@link UpdateGmsSignalSourceFactory}.
   *
   * @return the shared instance of {@link UpdateGmsSignalSourceFactory}
   */
  public static UpdateGmsSignalSourceFactory getInstance() {
    return UpdateGmsSignalSourceFactoryHolder.INSTANCE;
  }
}
