/*
 * Mutable builder whose four setters store a value and return this for chaining. zzd builds a
 * zzbtr that copies the fields at that moment, so later setter calls do not change instances
 * already built. Fields that were never set stay null.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public final class zzbtq {
    Context zza;
    zzdrg zzb;
    Bundle zzc;
    zzdrb zzd;

    public final zzbtr zzd() {
        return new zzbtr(this, null);
    }

    public final zzbtq zza(Context context) {
        this.zza = context;
        return this;
    }

    public final zzbtq zzb(zzdrg requestConfig) {
        this.zzb = requestConfig;
        return this;
    }

    public final zzbtq zzc(Bundle bundle) {
        this.zzc = bundle;
        return this;
    }

    public final zzbtq zze(zzdrb requestParams) {
		this.zzd = requestParams;
        return this;
    }
}
