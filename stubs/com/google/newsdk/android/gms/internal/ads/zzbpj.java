// Stand-in for the ads SDK's internal class zzbpj, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbpj {
  public <R> R zzd(Object... args) {
    return null;
  }
}
