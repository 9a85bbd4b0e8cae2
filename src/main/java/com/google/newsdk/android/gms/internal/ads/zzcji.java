/*
 * Callback that, on success, hands the stored zzdqo and zzdqr to the received zzbgf's zzaC; it
 * does nothing on failure.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcji implements zzefk {
    final zzdqo zza;
    final zzdqr zzb;

    @Override
    public final void zza(Throwable th) {
    }

    @Override
    public final void zzb(Object obj) {
        ((zzbgf) obj).zzaC(this.zza, this.zzb);
    }

     zzcji(zzcjo configData, zzdqo adRequest, zzdqr adResponse) {
        this.zza = adRequest;
        this.zzb = adResponse;
    }
}
