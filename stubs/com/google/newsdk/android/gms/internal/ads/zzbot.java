// Stand-in for the ads SDK's internal class zzbot, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public class zzbot {
  public zzbot(Object... args) {}
  public zzbvp zze(Set<zzcav<zzbvr>> mutationEventDispatcher) {
    return null;
  }
}
