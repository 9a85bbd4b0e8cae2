/*
 * Holds four independent values, an int and three longs, each read and written under its own lock
 * object, so updating one never waits on another. The accessors for the last two longs also
 * synchronize on the instance. zzcur stores a start time through zze and an elapsed time through
 * zzg. Every value starts at zero, which zzcur reads as no start recorded.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcuo
 {
  private int zza = 0;
  private long zzb = 0L;
  private long zzc = 0L;
  private long zzd = 0L;

  /**
   * Each lock covers one value only, so a reader can see one value updated while another is not
   * yet.
   */
  private final Object zze = new Object();
  private final Object zzf = new Object();
  private final Object zzg = new Object();
  private final Object zzh = new Object();


  public final void zza(int s)
  {
    synchronized (this.zze)
    {
      this.zza = s;
    }
  }

  public final int zzb()
  {
    synchronized (this.zze)
    {
      return this.zza;
    }
  }


  public final void zzc(long s)
  {
    synchronized (this.zzf)
    {
      this.zzb = s;
    }
  }

  public final long zzd()
  {
    synchronized (this.zzf)
    {
      return this.zzb;
    }
  }


  public final synchronized void zze(long start)
  {
    synchronized (this.zzg)
    {
      this.zzc = start;
    }
  }

  public final synchronized long zzf()
  {
    synchronized (this.zzg)
    {
      return this.zzc;
    }
  }

  public final synchronized void zzg(long elapsed)
  {
    synchronized (this.zzh)
    {
      this.zzd = elapsed;
    }
  }

  public final synchronized long zzh()
  {
    synchronized (this.zzh)
    {
      return this.zzd;
    }
  }

}
