/*
 * Shared singleton zzccx whose zza ignores both of its arguments.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

final class zzdbp implements zzccx {

  static final zzccx zza = new zzdbp();

  private zzdbp() {}

  @Override
  public final void zza(boolean satisfied, Context context) {}
}
