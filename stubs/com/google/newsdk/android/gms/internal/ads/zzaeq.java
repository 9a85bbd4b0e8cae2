// Stand-in for the ads SDK's internal class zzaeq, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaeq {
  public static Object zzF;
  public static zzaei<Integer> zzG;
  public static Object zzH;
  public static Object zzI;
  public static Object zzJ;
  public static zzaei<String> zza;
  public static Object zzaR;
  public static zzaei<Boolean> zzaS;
  public static zzaei<Boolean> zzaj;
  public static zzaei<Boolean> zzak;
  public static zzaei<Boolean> zzal;
  public static zzaei<Boolean> zzao;
  public static zzaei<String> zzaz;
  public static zzaei<Boolean> zzba;
  public static zzaei<Boolean> zzbj;
  public static zzaei<Boolean> zzbk;
  public static zzaei<Boolean> zzbm;
  public static zzaei<Boolean> zzcE;
  public static zzaei<Integer> zzcG;
  public static Object zzcn;
  public static zzaei<Boolean> zzdE;
  public static zzaei<Boolean> zzdG;
  public static zzaei<Integer> zzdH;
  public static zzaei<Boolean> zzdQ;
  public static zzaei<Boolean> zzdR;
  public static zzaei<Boolean> zzdS;
  public static zzaei<Boolean> zzdT;
  public static zzaei<Boolean> zzdX;
  public static zzaei<Boolean> zzdY;
  public static zzaei<Integer> zzdt;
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
