// Stand-in for the ads SDK's internal class zzetd, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzetd<T, U> {
  public Object zza;
  public boolean zzb;
  public zzetd(Object... args) {}
  public <R> R zzae(Object... args) {
    return null;
  }
  public <R> R zzah(Object... args) {
    return null;
  }
}
