package com.google.newsdk.android.gms.tasks;

public final class R {
  private R() {}
}
