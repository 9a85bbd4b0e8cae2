/*
 * Abstract cancellation signal: query whether cancellation was requested, and register listeners
 * for it.
 */
package com.google.newsdk.android.gms.tasks;

public abstract class CancellationToken {
  public CancellationToken() {}

  public abstract boolean isCancellationRequested();

  public abstract CancellationToken onCanceledRequested(OnTokenCanceledListener listener);
}
