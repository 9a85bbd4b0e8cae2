/*
 * Holds a replaceable set of zzbaq values for a zzbaz. zzb swaps the set. zzbC hands the set to
 * the zzbaz for any error code except 3. zzc asks the zzbaz for a Bundle, passing the context and
 * this object.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;

public final class zzdsg implements zzbui
{
    private final zzbaz zzc;
    private final Context zzb;
    private final HashSet<zzbaq> zza;

    public zzdsg(final Context context, final zzbaz service) {
        this.zza = new HashSet<zzbaq>();
        this.zzb = context;
        this.zzc = service;
    }
    
    public final synchronized void zzb(final HashSet<zzbaq> collection) {
        // Clearing and then copying keeps this set separate from the caller's collection.
        this.zza.clear();
        this.zza.addAll(collection);
    }
    
    @Override
    public final synchronized void zzbC(final zzym error) {
        if (error.zza != 3) {
            this.zzc.zzc(this.zza);
        }
    }
    
    public final Bundle zzc() {
        return this.zzc.zzj(this.zzb, this);
    }
}
