// Stand-in for the ads SDK's class QueryInfoGenerationCallback, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.query;

public class QueryInfoGenerationCallback {
  public <R> R onFailure(Object... args) {
    return null;
  }
  public <R> R onSuccess(Object... args) {
    return null;
  }
}
