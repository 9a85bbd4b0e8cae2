package com.google.newsdk.android.gms.measurement_base;

public final class R {
  private R() {}
}
