// Stand-in for the ads SDK's view helpers that zzs.zze() hands back (its type is not in this slice).
package com.google.newsdk.android.gms.ads.internal;

import android.view.ViewGroup;

public class AdViewUtil {
  public ViewGroup.LayoutParams zzj() {
    return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }
  public <R> R zzk(Object... args) {
    return null;
  }
  public <R> R zzl(Object... args) {
    return null;
  }
}
