/*
 * Callback on the cache-key future from zzbro.zze. It calls zzn on the loader's zzf with true on
 * success and false on failure, and ignores the value or the error itself.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class zzbrm implements zzefk {
    final zzbro zza;

    zzbrm(zzbro loader) {
        this.zza = loader;
    }

    @Override
    public final void zza(Throwable th) {
        this.zza.zzf.zzn(false);
    }

    @Override
    public final void zzb(@NullableDecl Object obj) {
        this.zza.zzf.zzn(true);
    }
}
