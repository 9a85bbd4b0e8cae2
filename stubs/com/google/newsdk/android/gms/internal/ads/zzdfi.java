// Stand-in for the ads SDK's internal class zzdfi, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdfi implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdfi(Object... args) {}
}
