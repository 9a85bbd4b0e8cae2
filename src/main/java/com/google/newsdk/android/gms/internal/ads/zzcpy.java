/*
 * zzabw subclass that ignores its zzcpz argument; zze does nothing.
 */
package com.google.newsdk.android.gms.internal.ads;

import javax.annotation.Nullable;

final class zzcpy extends zzabw {
  zzcpy(zzcpz config) {}

  @Override
  public final void zze(@Nullable zzym adErrorParcel) {}
}
