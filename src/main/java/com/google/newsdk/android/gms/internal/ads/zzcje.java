/*
 * Callback that destroys the zzbgf it receives on success and ignores failures.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcje implements zzefk {
    @Override
    public final void zza(Throwable th) {
    }

    @Override
    public final void zzb(Object obj) {
        ((zzbgf) obj).destroy();
    }

     zzcje(zzcjo configData) {
    }
}
