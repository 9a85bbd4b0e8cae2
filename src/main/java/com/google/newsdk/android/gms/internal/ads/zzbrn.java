/*
 * Callback on the cache-hit future from zzbro.zzf. It calls zzo on the loader's zzf with true on
 * success and false on failure, and ignores the value or the error.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class zzbrn implements zzefk {
    final zzbro zza;

    zzbrn(zzbro loader) {
        this.zza = loader;
    }

    @Override
    public final void zza(Throwable th) {
        this.zza.zzf.zzo(false);
    }

    @Override
    public final void zzb(@NullableDecl Object obj) {
        this.zza.zzf.zzo(true);
    }
}
