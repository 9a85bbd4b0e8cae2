/*
 * Holds the context, request config, Bundle and zzdrb copied from a zzbtq at construction, and
 * returns them through package-private getters.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public final class zzbtr {
    private final Context zza;
    private final zzdrg zzb;
    private final Bundle zzc;
	private final zzdrb zzd;

    /**
     * The new builder gets the context, config and Bundle but not zzd, so a zzbtr built from it
     * has a null zzdrb unless zze is called first.
     */
    final zzbtq zza() {
        zzbtq builder = new zzbtq();
        builder.zza(this.zza);
        builder.zzb(this.zzb);
        builder.zzc(this.zzc);
        return builder;
    }

    zzbtr(zzbtq builder, zzbtp token) {
        this.zza = builder.zza;
        this.zzb = builder.zzb;
        this.zzc = builder.zzc;
		this.zzd = builder.zzd;
    }

    final zzdrg zzb() {
        return this.zzb;
    }
	
	final zzdrb zzc() {
        return this.zzd;
    }

    final Bundle zzd() {
        return this.zzc;
    }

    /**
     * The argument is ignored; the context stored at construction is returned.
     */
    final Context zze(Context context) {
        return this.zza;
    }
}
