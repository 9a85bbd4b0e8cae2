/*
 * Factory whose zzb builds a new zzcjt from the zzbvk provider's value and from the zzdqo obtained
 * by casting the other provider to zzbrb.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcju implements zzeyl {
    private final zzeyw<zzbvk> zza;
    private final zzeyw<zzdqo> zzb;

    public zzcju(zzeyw<zzbvk> overlayTargetProvider, zzeyw<zzdqo> adRequestProvider) {
        this.zza = overlayTargetProvider;
        this.zzb = adRequestProvider;
    }

    @Override
    public final Object zzb() {
        return new zzcjt(this.zza.zzb(), ((zzbrb) this.zzb).zza());
    }
}
