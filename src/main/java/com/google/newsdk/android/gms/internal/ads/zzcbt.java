package com.google.newsdk.android.gms.internal.ads;

/**
 * Abstract zzbqm subtype that narrows zzd to return zzbuv and adds four further accessors.
 */
public abstract class zzcbt extends zzbqm {

  @Override
  public abstract zzbuv zzd();

  public abstract zzcbs zzh();

  public abstract zzbwi zzi();

  public abstract zzccm zzj();

  public abstract zzcks zzk();
}
