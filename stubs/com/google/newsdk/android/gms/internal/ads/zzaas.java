// Stand-in for the ads SDK's internal class zzaas, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaas extends com.google.newsdk.android.gms.internal.ads.zzaau {
  public zzaas(Object... args) {}
}
