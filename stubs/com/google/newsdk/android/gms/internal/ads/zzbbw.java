// Stand-in for the ads SDK's internal class zzbbw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class zzbbw extends com.google.newsdk.android.gms.internal.ads.zzefx {
  public static zzbbw zza;
  public static zzefx zzb;
  public static zzefx zzd;
  public static Executor zze;
  public static zzefx zzf;
  public <R> R execute(Object... args) {
    return null;
  }
  public <R> R zza(Object... args) {
    return null;
  }
  public static class zza {
    public static <R> R execute(Object... args) {
      return null;
    }
    public static <R> R zza(Object... args) {
      return null;
    }
  }
  public static class zze {
    public static <R> R execute(Object... args) {
      return null;
    }
  }
}
