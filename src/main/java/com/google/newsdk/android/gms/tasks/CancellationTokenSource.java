/*
 * Owns one token and cancels it; getToken always returns that same instance.
 */
package com.google.newsdk.android.gms.tasks;

public class CancellationTokenSource {
  private final CancellationTokenImpl token = new CancellationTokenImpl();

  public CancellationToken getToken() {
    return token;
  }

  public void cancel() {
    token.cancel();
  }
}
