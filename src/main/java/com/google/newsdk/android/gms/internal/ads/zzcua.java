package com.google.newsdk.android.gms.internal.ads;

final class zzcua
{
    final String zza;
    final zzduy zzb;
    final zzduy zzc;

    // The label argument is ignored; the name is always "ttc".
    zzcua(String label, zzduy source, zzduy target) {
        this.zza = "ttc";
        // Source and target are stored as given, with no null check.
        this.zzb = source;
        this.zzc = target;
    }
}
