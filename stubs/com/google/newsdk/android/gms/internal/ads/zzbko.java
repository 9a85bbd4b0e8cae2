// Stand-in for the ads SDK's internal class zzbko, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbko {
  public zzeyw zzC;
  public zzeyw zzD;
  public zzeyw zzE;
  public zzeyw zzJ;
  public zzeyw zzL;
  public zzeyw zzM;
  public zzeyw zzW;
  public zzeyw zzX;
  public zzeyw zzY;
  public zzeyw zzaa;
  public zzeyw zzab;
  public zzeyw zzad;
  public zzeyw zzae;
  public zzeyw zzai;
  public zzeyw zzaj;
  public zzeyw zzak;
  public zzeyw zzf;
  public zzeyw zzg;
  public zzeyw zzl;
  public zzeyw zzn;
  public zzeyw zzp;
  public zzbko zzr;
  public zzeyw zzt;
  public zzeyw zzv;
  public zzeyw zzw;
}
