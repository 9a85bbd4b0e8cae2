/*
 * Holds a file and returns it from zza, ignoring the zzay argument.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.io.File;

final class zzau implements zzax {
  final File zza;

  zzau(zzay diskCache, File file) {
    this.zza = file;
  }

  @Override
  public final File zza() {
    return zza;
  }
}
