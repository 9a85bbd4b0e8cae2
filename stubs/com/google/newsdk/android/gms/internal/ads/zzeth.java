// Stand-in for the ads SDK's internal class zzeth, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzeth<T, U> {
  public <R> R getClass(Object... args) {
    return null;
  }
  public <R> R zzaB(Object... args) {
    return null;
  }
  public <R> R zzaE(Object... args) {
    return null;
  }
  public <R> R zzas(Object... args) {
    return null;
  }
  public static <R> R zzay(Object... args) {
    return null;
  }
  public static <R> R zzaz(Object... args) {
    return null;
  }
  protected Object zzb(int method, Object arg0, Object arg1) {
    return null;
  }
}
