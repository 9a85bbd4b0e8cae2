/*
 * Relays callbacks to a zzbvk: zza goes to zzd and zzc goes to zzf, while zzb goes to zze with a
 * zzawp plus two strings that the constructor copies from the zzdqo.
 */
package com.google.newsdk.android.gms.internal.ads;

import javax.annotation.ParametersAreNonnullByDefault;

public final class zzcjt implements zzale {
    private final zzbvk zza;
    private final zzaxe zzb;
    private final String zzc;
    private final String zzd;

    @Override
    public final void zza() {
        this.zza.zzd();
    }

    @Override
    @ParametersAreNonnullByDefault
    public final void zzb(zzaxe item) {
        // When there is neither a configured item nor a given one, zze receives zzawp("", 1);
        // otherwise the chosen item's zza and zzb are used.
        String str = "";
        int i = 1;
        // A reward set in the ad configuration takes precedence over the given one.
        zzaxe configured = this.zzb;
        if (configured != null) {
            item = configured;
        }
        if (item != null) {
            str = item.zza;
            i = item.zzb;
        }
        this.zza.zze(new zzawp(str, i), this.zzc, this.zzd);
    }

    @Override
    public final void zzc() {
        this.zza.zzf();
    }

    public zzcjt(zzbvk overlayTarget, zzdqo adRequest) {
        this.zza = overlayTarget;
        this.zzb = adRequest.zzl;
        this.zzc = adRequest.zzj;
        this.zzd = adRequest.zzk;
    }
}
