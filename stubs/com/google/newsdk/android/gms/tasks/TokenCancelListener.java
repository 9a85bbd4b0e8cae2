/* Stand-in, missing from the com.google.newsdk slice: cancels a source's task with its token. */
package com.google.newsdk.android.gms.tasks;

final class TokenCancelListener implements OnTokenCanceledListener {
  private final TaskCompletionSource<?> source;

  TokenCancelListener(TaskCompletionSource<?> source) {
    this.source = source;
  }

  @Override
  public void onCanceled() {
    source.task.trySetCanceled();
  }
}
