// Stand-in for the ads SDK's internal class zzm, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.overlay;

import android.os.Bundle;

public class zzm {
  public android.app.Activity zzb;
  public int zzn;
  public zzm(Object... args) {}
  public <R> R zzb(Object... args) {
    return null;
  }
  public void zzh(Bundle bundle) {}
}
