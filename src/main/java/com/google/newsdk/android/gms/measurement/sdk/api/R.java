package com.google.newsdk.android.gms.measurement.sdk.api;

public final class R {
  private R() {}
}
