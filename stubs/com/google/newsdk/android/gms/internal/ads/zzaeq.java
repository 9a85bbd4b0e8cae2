// Stand-in for the ads SDK's internal class zzaeq, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaeq {
  public static Object zzF;
  public static Object zzG;
  public static Object zzH;
  public static Object zzI;
  public static Object zzJ;
  public static zzaei<String> zza;
  public static Object zzaR;
  public static Object zzaS;
  public static Object zzaj;
  public static Object zzak;
  public static Object zzal;
  public static Object zzao;
  public Object zzaz;
  public static zzaei<Boolean> zzba;
  public static Object zzbj;
  public static Object zzbk;
  public static zzaei<Boolean> zzbm;
  public static Object zzcE;
  public static Object zzcG;
  public static Object zzcn;
  public static Object zzdE;
  public static Object zzdG;
  public static Object zzdH;
  public static Object zzdQ;
  public static Object zzdR;
  public static Object zzdS;
  public static Object zzdT;
  public static Object zzdX;
  public static Object zzdY;
  public static Object zzdt;
  public static zzaei<Boolean> zzeo;
  public static zzaei<Integer> zzep;
  public static zzaei<Boolean> zzfI;
  public static zzaei<Boolean> zzfa;
  public static zzaei<String> zzfr;
  public static <R> R zza(Object... args) {
    return null;
  }
  public static <R> R zzc(Object... args) {
    return null;
  }
}
