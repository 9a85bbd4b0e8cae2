/*
 * Abstract type that declares seven accessors, each for a different component type; subclasses
 * decide how each one is supplied.
 */
package com.google.newsdk.android.gms.internal.ads;

public abstract class zzbqm {
    public abstract zzbvc zza();

    public abstract zzbvk zzb();

    public abstract zzbud zzc();

    public abstract zzbuv zzd();

    public abstract zzcba zze();

    public abstract zzdaz zzf();

    public abstract zzdat zzg();
}
