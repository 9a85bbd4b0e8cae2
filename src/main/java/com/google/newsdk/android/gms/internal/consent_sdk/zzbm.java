/*
 * Executor that runs each submitted task by posting it to a Handler; instances come only from the
 * static zza factory, since the constructor is private.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.os.Handler;

import java.util.concurrent.Executor;

final class zzbm implements Executor {
  private final Handler zza;

  private zzbm(Handler handler) {
    this.zza = handler;
  }

  static Executor zza(Handler handler) {
    return new zzbm(handler);
  }

  @Override
  public final void execute(Runnable runnable) {
    zza.post(runnable);
  }
}
