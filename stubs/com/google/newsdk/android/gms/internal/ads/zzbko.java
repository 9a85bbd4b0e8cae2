// Stand-in for the ads SDK's internal class zzbko, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbko {
  public Object zzC;
  public Object zzD;
  public Object zzE;
  public Object zzJ;
  public Object zzL;
  public Object zzM;
  public Object zzW;
  public Object zzX;
  public Object zzY;
  public Object zzaa;
  public Object zzab;
  public Object zzad;
  public Object zzae;
  public Object zzai;
  public Object zzaj;
  public Object zzak;
  public Object zzf;
  public Object zzg;
  public Object zzl;
  public Object zzn;
  public Object zzp;
  public zzbko zzr;
  public Object zzt;
  public Object zzv;
  public Object zzw;
}
