/*
 * A zzbcb that is also a zzah, so a result delivered to zza completes it through zzc.
 */
package com.google.newsdk.android.gms.ads.internal.util;

import com.google.newsdk.android.gms.internal.ads.zzah;
import com.google.newsdk.android.gms.internal.ads.zzbcb;

final class ResultFuture<T> extends zzbcb<T> implements zzah<T> {

  private ResultFuture() {

  }

  @Override
  public final void zza(T result) {
    super.zzc(result);
  }

  ResultFuture(NoOpCallback unused) {
  }
}
