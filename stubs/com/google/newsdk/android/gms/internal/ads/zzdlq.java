// Stand-in for the ads SDK's internal class zzdlq, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.widget.RelativeLayout;

public class zzdlq {
  public zzbql zza;
  public RelativeLayout zzd;
  public Registry zzh;
  public Size zzi;
  public static <R> R access$2700(Object... args) {
    return null;
  }
  public static Size access$2800(zzdlq container) {
    return null;
  }

  // Stand-in for the listener registry the container hands each new ad to (its type is not in this slice).
  public static class Registry {
    public void zzm(zzboi listener) {
    }
  }

  // Stand-in for the container's size settings (its type is not in this slice).
  public static class Size {
    public int zzc;
    public int zzf;
  }
}
