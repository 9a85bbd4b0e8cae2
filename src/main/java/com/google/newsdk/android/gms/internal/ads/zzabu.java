/*
 * Adapts a zzabt into the public MuteThisAdReason. It calls zze once at construction and caches
 * the result as the description. The zzabt itself is kept so that zza() can hand it back.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.newsdk.android.gms.ads.MuteThisAdReason;

public final class zzabu implements MuteThisAdReason {
    private final String zza;
    private final zzabt zzb;

    public zzabu(zzabt reason) {
        this.zzb = reason;
        String str = null;
        try {
            str = reason.zze();
        } catch (RemoteException e) {
            // A RemoteException is logged and leaves the description null instead of failing
            // construction.
            zzbbk.zzg("", e);
        }
        this.zza = str;
    }

    @Override // com.google.newsdk.android.gms.ads.MuteThisAdReason
    public final String getDescription() {
        return this.zza;
    }

    @Override
    public final String toString() {
        return this.zza;
    }

    public final zzabt zza() {
        return this.zzb;
    }
}
