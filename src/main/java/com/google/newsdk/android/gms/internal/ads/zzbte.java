/*
 * Callback on the Boolean future of a zzbtf: any successful value, even null, calls the parent's
 * listener zza(), while a failure is ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class zzbte implements zzefk<Boolean> {
  final zzbtf zza;

  zzbte(zzbtf parent) {
    this.zza = parent;
  }

  @Override
  public final void zzb(@NullableDecl Boolean bool) {
    this.zza.zza.zza();
  }

  @Override
  public final void zza(Throwable th) {
  }
}
